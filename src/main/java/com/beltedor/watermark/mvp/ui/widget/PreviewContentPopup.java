/*
 * Bottom popup for editing text during preview. It inflates popup_preview_content, slides in from
 * the bottom, and brings up the keyboard for the et_content field returned by getEditText;
 * tv_cancel closes it.
 */
package com.beltedor.watermark.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.beltedor.watermark.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * description: 预览时修改文字内容
 */
public class PreviewContentPopup extends BasePopupWindow {

	public PreviewContentPopup(Context context) {
		super(context);

		setAutoShowInputMethod(true);
	}

	@Override
	public View onCreatePopupView() {
		return createPopupById(R.layout.popup_preview_content);
	}

	@Override
	protected Animation initShowAnimation() {
		// No view animation here; the show motion is defined by initShowAnimator below.
		return null;
	}

	@Override
	public Animator initShowAnimator() {
		return getDefaultSlideFromBottomAnimationSet();
	}

	@Override
	public Animator initExitAnimator() {
		AnimatorSet animatorSet = null;
		// Below HONEYCOMB this returns null. Otherwise ll_preview_content moves down 250 pixels
		// over 400 ms while fading to 40% opacity over 375 ms; if that view is missing, an empty
		// set is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animatorSet = new AnimatorSet();
			if (initAnimaView() != null) {
				animatorSet.playTogether(
						ObjectAnimator.ofFloat(initAnimaView(), "translationY", 0, 250).setDuration(400),
						ObjectAnimator.ofFloat(initAnimaView(), "alpha", 1f, 0.4f).setDuration(375)
				);
			}
		}
		return animatorSet;
	}

	@Override
	public EditText getEditText() {
		return (EditText) findViewById(R.id.et_content);
	}

	@Override
	public View getClickToDismissView() {
		return findViewById(R.id.tv_cancel);
	}

	@Override
	public View initAnimaView() {
		return findViewById(R.id.ll_preview_content);
	}
}
