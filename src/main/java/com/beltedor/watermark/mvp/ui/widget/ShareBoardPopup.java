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
import com.umeng.socialize.media.k;

import razerdp.basepopup.BasePopupWindow;

/**
 * description: 分享到
 */
public class ShareBoardPopup extends BasePopupWindow implements View.OnClickListener {

	private UMShareListener shareListener;
	private k shareMedia;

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
	public View a() {
		return c(R.layout.popup_share_board);
	}

	@Override
	public View c() {
		return d(R.id.fl_share);
	}

	@Override
	public View d() {
		return d(R.id.ll_share_board);
	}

	@Override
	protected Animation b() {
		return a(1.0f, 0.0f, 500);
	}

	@Override
	protected Animation h() {
		return a(0.0f, 1.0f, 500);
	}

	/**
	 * Each analytics event is sent before its action, so it is counted even when the target app is
	 * missing and nothing is shared.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_weixin:
				MobclickAgent.c(r(), "share_wechat_friend");
				this.shareWechat(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.ll_weixin_circle:
				MobclickAgent.c(r(), "share_wechat_circle");
				this.shareWechat(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.ll_qq:
				MobclickAgent.c(r(), "share_qq_friend");
				this.shareQq(SHARE_MEDIA.QQ);
				break;
			case R.id.ll_qzone:
				MobclickAgent.c(r(), "share_qq_qzone");
				this.shareQq(SHARE_MEDIA.QZONE);
				break;
			case R.id.ll_sina:
				MobclickAgent.c(r(), "share_weibo");
				this.shareSina();
				break;
			case R.id.ll_help:
				MobclickAgent.c(r(), "share_help");
				// Help and feedback open routed pages. "/app/suggest" must match the @Route path
				// on SuggestActivity.
				ARouter.getInstance().build("/app/help")
						.navigation();
				C();
				break;
			case R.id.ll_suggest:
				MobclickAgent.c(r(), "share_feedback");
				ARouter.getInstance().build("/app/suggest")
						.navigation();
				C();
				break;
		}
	}

	private void initViews() {
		wechatLayout = (LinearLayout) d(R.id.ll_weixin);
		wechatCircleLayout = (LinearLayout) d(R.id.ll_weixin_circle);
		qqLayout = (LinearLayout) d(R.id.ll_qq);
		qzoneLayout = (LinearLayout) d(R.id.ll_qzone);
		sinaLayout = (LinearLayout) d(R.id.ll_sina);
		helpLayout = (LinearLayout) d(R.id.ll_help);
		suggestLayout = (LinearLayout) d(R.id.ll_suggest);

		wechatLayout.setOnClickListener(this);
		wechatCircleLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		qzoneLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);

		// One listener is shared by all platforms. Only start and error are handled; result and
		// cancel do nothing.
		shareListener = new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
				C();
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

		// Built once per popup and reused for every platform, so all shares carry the same link,
		// title, image and text.
		UMImage image = new UMImage(r(), R.mipmap.ic_launcher);
		shareMedia = new k(r().getString(R.string.share_url));
		shareMedia.b(r().getString(R.string.share_title));
		shareMedia.a(image);
		shareMedia.a(r().getString(R.string.share_description));

	}

	private void shareWechat(SHARE_MEDIA platform) {
		if (ChannelUtils.isWeixinAvailable(r())) {
			// Throws ClassCastException unless r() returns an Activity, since ShareAction is
			// constructed from one.
			new ShareAction(((Activity) r())).setPlatform(platform)
					.withMedia(shareMedia)
					.setCallback(shareListener)
					.share();
		} else {
			// Without WeChat nothing is shared; only a hint is shown.
			C();
			ToastUtils.showShort(R.string.weixin_unable_hint);
		}
	}

	private void shareSina() {
		new ShareAction(((Activity) r())).setPlatform(SHARE_MEDIA.SINA)
				.withMedia(shareMedia)
				.setCallback(shareListener)
				.share();
	}

	private void shareQq(SHARE_MEDIA platform) {
		if (ChannelUtils.isQqAvailable(r())) {
			new ShareAction(((Activity) r())).setPlatform(platform)
					.withMedia(shareMedia)
					.setCallback(shareListener)
					.share();
		} else {
			// Without QQ nothing is shared; only a hint is shown.
			C();
			ToastUtils.showShort(R.string.qq_unable_hint);
		}
	}
}
