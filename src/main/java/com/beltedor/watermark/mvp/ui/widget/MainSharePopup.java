/*
 * Share prompt popup: it shows popup_main_share, fades in its rl_share_hint view, and closes when
 * iv_cancel or the not-share-now button is tapped.
 */
package com.beltedor.watermark.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.beltedor.watermark.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * description: 首页分享Dialog
 */
public class MainSharePopup extends BasePopupWindow implements View.OnClickListener {

	public MainSharePopup(Context context) {
		super(context);

		// Runs after super(context) so that findViewById can reach the button inside the popup
		// layout.
		initButton();
	}

	@Override
	public View onCreatePopupView() {
		return createPopupById(R.layout.popup_main_share);
	}

	@Override
	protected Animation initShowAnimation() {
		return getDefaultAlphaAnimation();
	}

	@Override
	public View getClickToDismissView() {
		return findViewById(R.id.iv_cancel);
	}

	@Override
	public View initAnimaView() {
		return findViewById(R.id.rl_share_hint);
	}

	@Override
	public void onClick(View v) {
		// Only the not-share-now button is registered with this listener, so no other id arrives
		// here.
		switch (v.getId()) {
			case R.id.btn_not_share_now:
				dismiss();
				break;
		}
	}

	private void initButton() {
		Button notShareNowButton = (Button) findViewById(R.id.btn_not_share_now);

		notShareNowButton.setOnClickListener(this);
	}
}
