/*
 * Update prompt that shows the release note from a VersionBean.DataBean and offers two choices.
 * Ignoring saves the version code as an integer under config_ignore_version in the default
 * preferences; updating starts UpdateService. Back press is disabled and no click-to-dismiss view
 * is set, so within this class only the two text views close it, and each logs an analytics event
 * first.
 */
package com.beltedor.watermark.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.beltedor.watermark.R;
import com.beltedor.watermark.mvp.model.entity.VersionBean;
import com.beltedor.watermark.service.UpdateService;
import com.umeng.analytics.MobclickAgent;

import razerdp.basepopup.BasePopupWindow;

/**
 * description: 版本更新计划提示
 */
public class UpdateVersionPopup extends BasePopupWindow implements View.OnClickListener {

	private VersionBean.DataBean versionInfo;

	public UpdateVersionPopup(Context context, VersionBean.DataBean versionInfo) {
		super(context);

		this.setBackPressEnable(false);
		// versionInfo must be assigned before initViews, which reads its note; a null versionInfo
		// fails there.
		this.versionInfo = versionInfo;
		this.initViews();
	}

	@Override
	protected Animation initShowAnimation() {
		return null;
	}

	@Override
	public Animator initShowAnimator() {
		return getDefaultSlideFromBottomAnimationSet();
	}

	@Override
	public Animator initExitAnimator() {
		// Below HONEYCOMB this returns null; otherwise ll_update moves down 250 pixels over 400 ms
		// and fades to 40% over 375 ms.
		AnimatorSet animatorSet = null;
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
	public View getClickToDismissView() {
		return null;
	}

	@Override
	public View initAnimaView() {
		return findViewById(R.id.ll_update);
	}

	@Override
	public View onCreatePopupView() {
		return createPopupById(R.layout.popup_update_version);
	}

	private void initViews() {
		TextView noteView = (TextView) findViewById(R.id.tv_update_note);
		TextView notUpdateView = (TextView) findViewById(R.id.tv_not_update);
		TextView updateView = (TextView) findViewById(R.id.tv_update);

		noteView.setText(versionInfo.getNote());
		notUpdateView.setOnClickListener(this);
		updateView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_not_update:
				MobclickAgent.onEvent(getContext(), "version_reject");
				this.ignoreVersion();
				break;
			case R.id.tv_update:
				MobclickAgent.onEvent(getContext(), "version_accept");
				this.startUpdate();
				break;
		}
	}

	/**
	 * Example: a code of "1.2.10" keeps only "1210" and is stored as the integer 1210.
	 */
	private void ignoreVersion() {
		// 版本号只留数字后作为整数保存
		SPUtils.getInstance().put("config_ignore_version", Integer.parseInt(versionInfo.getCode().replaceAll("\\D", "")));

		dismiss();
	}

	private void startUpdate() {
		// Starts UpdateService with a plain intent carrying no extras, then closes the popup.
		getContext().startService(new Intent(getContext(), UpdateService.class));

		dismiss();
	}

}
