/*
 * Share board popup. Each platform tile logs an analytics event and shares one prebuilt web link,
 * while the help and feedback tiles open their screens through ARouter. initViews runs from the
 * constructor: it wires all seven tiles to onClick and builds the listener and UMWeb link that
 * every share call reuses. The WeChat and QQ paths first check that the app is available; if it is
 * not, the board closes and a hint toast appears.
 */
package com.beltedor.watermark.mvp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.beltedor.watermark.R;
import com.beltedor.watermark.app.image.ChannelUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import razerdp.basepopup.BasePopupWindow;

/**
 * description: 分享到
 */
public class ShareBoardPopup extends BasePopupWindow implements View.OnClickListener {

	/**
	 * Shared by every share call; its onStart closes the board once sharing begins.
	 */
	private UMShareListener shareListener;
	/**
	 * Link, title, description and thumbnail all come from app resources, so changing the shared
	 * text means editing strings, not code.
	 */
	private UMWeb shareMedia;

	private LinearLayout wechatLayout;
	private LinearLayout wechatCircleLayout;
	private LinearLayout qqLayout;
	private LinearLayout qzoneLayout;
	private LinearLayout sinaLayout;
	private LinearLayout helpLayout;
	private LinearLayout suggestLayout;

	public ShareBoardPopup(Context context) {
		super(context);

		this.initViews();
	}

	@Override
	public View onCreatePopupView() {
		return createPopupById(R.layout.popup_share_board);
	}

	@Override
	public View getClickToDismissView() {
		return findViewById(R.id.fl_share);
	}

	@Override
	public View initAnimaView() {
		return findViewById(R.id.ll_share_board);
	}

	@Override
	protected Animation initShowAnimation() {
		// Vertical translation from 1.0 to 0.0 over 500 ms on ll_share_board; initExitAnimation
		// plays the reverse.
		return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
	}

	@Override
	protected Animation initExitAnimation() {
		return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each case logs its own event name before acting; WEIXIN and WEIXIN_CIRCLE use one
			// helper, and QQ and QZONE use another.
			case R.id.ll_weixin:
				MobclickAgent.onEvent(getContext(), "share_wechat_friend");
				this.shareWechat(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.ll_weixin_circle:
				MobclickAgent.onEvent(getContext(), "share_wechat_circle");
				this.shareWechat(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.ll_qq:
				MobclickAgent.onEvent(getContext(), "share_qq_friend");
				this.shareQq(SHARE_MEDIA.QQ);
				break;
			case R.id.ll_qzone:
				MobclickAgent.onEvent(getContext(), "share_qq_qzone");
				this.shareQq(SHARE_MEDIA.QZONE);
				break;
			case R.id.ll_sina:
				MobclickAgent.onEvent(getContext(), "share_weibo");
				this.shareSina();
				break;
			case R.id.ll_help:
				MobclickAgent.onEvent(getContext(), "share_help");
				// /app/suggest is SuggestActivity's route; in both navigation cases the board is
				// dismissed after the route is opened.
				ARouter.getInstance().build("/app/help")
						.navigation();
				dismiss();
				break;
			case R.id.ll_suggest:
				MobclickAgent.onEvent(getContext(), "share_feedback");
				ARouter.getInstance().build("/app/suggest")
						.navigation();
				dismiss();
				break;
		}
	}

	private void initViews() {
		wechatLayout = (LinearLayout) findViewById(R.id.ll_weixin);
		wechatCircleLayout = (LinearLayout) findViewById(R.id.ll_weixin_circle);
		qqLayout = (LinearLayout) findViewById(R.id.ll_qq);
		qzoneLayout = (LinearLayout) findViewById(R.id.ll_qzone);
		sinaLayout = (LinearLayout) findViewById(R.id.ll_sina);
		helpLayout = (LinearLayout) findViewById(R.id.ll_help);
		suggestLayout = (LinearLayout) findViewById(R.id.ll_suggest);

		wechatLayout.setOnClickListener(this);
		wechatCircleLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		qzoneLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);

		// onResult and onCancel do nothing; onError shows a long failure toast, which can appear
		// after onStart has already dismissed the board.
		shareListener = new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
				dismiss();
			}

			@Override
			public void onResult(SHARE_MEDIA share_media) {

			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				ToastUtils.showLong("分享失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {

			}
		};

		UMImage image = new UMImage(getContext(), R.mipmap.ic_launcher);
		shareMedia = new UMWeb(getContext().getString(R.string.share_url));
		shareMedia.setTitle(getContext().getString(R.string.share_title));
		shareMedia.setThumb(image);
		shareMedia.setDescription(getContext().getString(R.string.share_description));

	}

	private void shareWechat(SHARE_MEDIA platform) {
		// When ChannelUtils reports the app as unavailable, the board closes and a hint toast is
		// shown instead of sharing.
		if (ChannelUtils.isWeixinAvailable(getContext())) {
			// Throws ClassCastException unless getContext() returns an Activity, since ShareAction is
			// constructed from one.
			new ShareAction(((Activity) getContext())).setPlatform(platform)
					.withMedia(shareMedia)
					.setCallback(shareListener)
					.share();
		} else {
			dismiss();
			ToastUtils.showShort(R.string.weixin_unable_hint);
		}
	}

	private void shareSina() {
		// Goes straight to sharing, with no availability check unlike the other two helpers, and
		// relies on the same Activity cast.
		new ShareAction(((Activity) getContext())).setPlatform(SHARE_MEDIA.SINA)
				.withMedia(shareMedia)
				.setCallback(shareListener)
				.share();
	}

	private void shareQq(SHARE_MEDIA platform) {
		// Same flow as shareWechat, but uses ChannelUtils.isQqAvailable and the QQ hint string.
		if (ChannelUtils.isQqAvailable(getContext())) {
			new ShareAction(((Activity) getContext())).setPlatform(platform)
					.withMedia(shareMedia)
					.setCallback(shareListener)
					.share();
		} else {
			dismiss();
			ToastUtils.showShort(R.string.qq_unable_hint);
		}
	}
}
