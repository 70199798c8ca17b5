/*
 * Full-screen popup that plays a gesture GIF once and then closes itself. Back press is disabled,
 * so tv_pass or the timer closes it, and every dismissal stores config_show_gif as true in the
 * default preferences.
 */
package com.beltedor.watermark.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.beltedor.watermark.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import razerdp.basepopup.BasePopupWindow;

public class ShowGifPopup extends BasePopupWindow {
	public ShowGifPopup(Context context) {
		super(context);

		setPopupWindowFullScreen(true);
		setBackPressEnable(false);
		initGif();

	}

	@Override
	public View onCreatePopupView() {
		return createPopupById(R.layout.popup_show_gif);
	}

	@Override
	public View initAnimaView() {
		return null;
	}

	@Override
	protected Animation initShowAnimation() {
		return null;
	}

	@Override
	public View getClickToDismissView() {
		return findViewById(R.id.tv_pass);
	}

	private void initGif() {
		ImageView imageView = (ImageView) findViewById(R.id.iv_gif);

		// The listener runs when the GIF has loaded; both callbacks return false, so Glide still
		// puts the result into imageView.
		Glide.with(getContext())
				.asGif()
				.load(R.drawable.gesture)
				.listener(new RequestListener<GifDrawable>() {
					@Override
					public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
						resource.setLoopCount(1);

						// 动画播放一次后自动关闭弹窗
						Observable.timer(6, TimeUnit.SECONDS)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										// The timer still fires after an earlier dismissal through
										// tv_pass; this check skips a second dismiss in that case.
										if (isShowing()) {
											dismiss();
										}
									}
								});
						return false;
					}

					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
						return false;
					}
				})
				.into(imageView);
	}


	@Override
	public void onDismiss() {
		super.onDismiss();
		// Runs on every dismissal, from tv_pass or the timer, so the flag is set once the popup
		// has closed by either path.
		SPUtils.getInstance().put("config_show_gif", true);
	}
}
