/*
 * Runs a two-sided capture screen: each camera picture is placed in a card-shaped gesture image
 * view in the top or bottom half of the container, and pickState picks which one (11 top, 12
 * bottom, 0 once both are filled). Once the container is measured, layoutCards sizes both cards
 * and renders a tiled text stamp onto an oversized canvas shown in a pannable overlay. The stamp's
 * settings come from the "config_rubber" preference. A filled slot is recognised by its image view
 * having a non-null drawable; filling both stops the camera and shows the next button. saveAndNext
 * merges the two views' drawing caches, either saves that merge as it is or composites the cropped
 * overlay onto it, and then opens the output page. openPreview opens the preview page with request
 * code 5, and its return rebuilds the stamp.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;
import com.beltedor.watermark.app.image.BitmapProcessor;
import com.beltedor.watermark.app.image.RectCalculator;
import com.beltedor.watermark.mvp.model.entity.RubberConfigBean;
import com.beltedor.watermark.mvp.ui.widget.MaskView;
import com.beltedor.watermark.mvp.ui.widget.ShowGifPopup;
import com.beltedor.watermark.rubber.RubberStamp;
import com.beltedor.watermark.rubber.RubberStampPosition;
import com.beltedor.watermark.rubber.RubberStampRenderer;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.CameraLogger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * @descrip 双面拍摄页面
 */
@Route(path = "/app/doubleCamera")
public class DoubleCameraActivity extends BaseActivity {
    @BindView(R.id.tv_back) TextView tvBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.tv_hint) TextView tvHint;
    @BindView(R.id.preview_view) CameraView previewView;
    @BindView(R.id.fl_camera) FrameLayout flCamera;
    @BindView(R.id.ll_mask) LinearLayout llMask;
    /**
     * Holds the top photo. Whether getDrawable() is null is how every other method decides if this
     * slot is still empty.
     */
    @BindView(R.id.iv_top) GestureImageView ivTop;
    @BindView(R.id.mv_top) MaskView mvTop;
    @BindView(R.id.rl_top) RelativeLayout rlTop;
    @BindView(R.id.rl_top_mask) RelativeLayout rlTopMask;
    @BindView(R.id.iv_top_delete) ImageView ivTopDelete;
    @BindView(R.id.rl_top_hint) RelativeLayout rlTopHint;
    @BindView(R.id.iv_bottom) GestureImageView ivBottom;
    @BindView(R.id.mv_bottom) MaskView mvBottom;
    @BindView(R.id.rl_bottom) RelativeLayout rlBottom;
    @BindView(R.id.rl_bottom_mask) RelativeLayout rlBottomMask;
    @BindView(R.id.iv_bottom_delete) ImageView ivBottomDelete;
    @BindView(R.id.rl_bottom_hint) RelativeLayout rlBottomHint;
    @BindView(R.id.rl_activity_bottom) RelativeLayout rlActivityBottom;
    @BindView(R.id.checkbox_eye) CheckBox checkboxEye;
    @BindView(R.id.iv_setting) ImageView ivSetting;
    @BindView(R.id.iv_capture) ImageView ivCapture;
    /**
     * Stamp overlay spanning both cards; saveAndNext crops its visible content for the final
     * composite.
     */
    @BindView(R.id.iv_rubber) GestureImageView ivRubber;
    @BindView(R.id.fl_activity) FrameLayout flActivity;
    @BindView(R.id.toolbar) AutoToolbar toolbar;
    // 手势管理器
    private GestureController topGestures;
    private GestureController bottomGestures;
    private GestureController rubberGestures;

    // 裁剪框宽高
    private int cardHeight, cardWidth;
    // canvas容器的宽高
    private int containerHeight, containerWidth;
    // 拼接后上下的间隔
    private int verticalMargin;
    // 裁剪框之和拼接之后的高度
    private int stampHeight;
    // 事件状态
    private int pickState = 11;
    //拼接后的bitmap
    private Bitmap mergedBitmap;
    /**
     * Cropped overlay image kept so onDestroy can recycle it.
     */
    private Bitmap rubberBitmap;
    /**
     * Transparent base for the tiled stamp, three times the overlay's width and height. It is
     * created once in layoutCards and reused by every applyStamp call.
     */
    private Bitmap stampCanvas;
    /**
     * Used both for the tiled stamp render and for the final composite; nulled in onDestroy.
     */
    private RubberStampRenderer stampRenderer;
    /**
     * Stamp settings filled by loadStampConfig.
     */
    private String stampText;
    private int fontSize, rotation, color;
    private int alpha;
    /**
     * Height the stored settings were made against. Font size and offsets are scaled by
     * stampHeight / configHeight, so with configHeight 500 and stampHeight 1443 a font size of 16
     * becomes about 46.2 before sp2px.
     */
    private float configHeight;
    /**
     * Set by the first showStamp so the threefold zoom is applied only once.
     */
    private boolean rubberScaled;
    /**
     * True when the preview page returned RESULT_CANCELED, false for any other result.
     */
    private boolean settingResult;
    /**
     * Overlay translation in config-height units, as stored in preferences and as sent to the
     * preview page.
     */
    private float offsetX, offsetY;


    /**
     * Injects nothing; none of this activity's fields is injected.
     */
    @Override public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override public int initView(Bundle savedInstanceState) {
        return R.layout.activity_double_camera;
    }

    /**
     * All setup starts here from the base activity's data hook.
     */
    @Override public void initData(Bundle savedInstanceState) {
        setupContent();
    }

    private void setupContent() {
        // Deferred until flCamera has been laid out, because layoutCards reads its width and
        // height and these are still 0 before the first layout pass.
        flCamera.post(new Runnable() {
            @Override public void run() {
                layoutCards();
            }
        });

        // Runs right away, before layoutCards, so gesture settings and the camera callback are in
        // place before any picture can arrive.
        setupViews();
    }

    /**
     * Configures the three gesture controllers, the hide-stamp checkbox, the analytics listeners
     * and the camera callback that routes each picture to a slot.
     */
    private void setupViews() {
        tvTitle.setText(R.string.camera_double_title);
        tvRight.setText(R.string.next);
        tvRight.setTextSize(24);

        topGestures = ivTop.getController();
        bottomGestures = ivBottom.getController();
        // Rotation is allowed on the photos, and fill-viewport keeps each photo covering its card
        // at minimum zoom.
        topGestures.getSettings().setRotationEnabled(true).setFillViewport(true);
        bottomGestures.getSettings().setRotationEnabled(true).setFillViewport(true);

        rubberGestures = ivRubber.getController();
        // The stamp overlay may zoom up to 3x, and double tap is off so a tap never changes its
        // zoom.
        rubberGestures.getSettings().setMaxZoom(3.0F).setDoubleTapEnabled(false);
        stampRenderer = new RubberStampRenderer(this.getApplicationContext());

        // A checked box hides the overlay. saveAndNext reads the same box to skip the stamp
        // composite when both photos are present.
        checkboxEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //隐藏水印
                    MobclickAgent.onEvent(DoubleCameraActivity.this, "double_hide_watermark");
                    ivRubber.setVisibility(View.INVISIBLE);
                } else {
                    //显示水印
                    MobclickAgent.onEvent(DoubleCameraActivity.this, "double_show_watermark");
                    ivRubber.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only onDown does anything: each touch on the overlay may trigger the short hint. The
        // other callbacks return false and so consume nothing.
        rubberGestures.setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override public void onDown(@NonNull MotionEvent event) {
                // 显示操作提示
                showHintBriefly();
            }

            @Override public void onUpOrCancel(@NonNull MotionEvent event) {

            }

            @Override public boolean onSingleTapUp(@NonNull MotionEvent event) {
                return false;
            }

            @Override public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
                return false;
            }

            @Override public void onLongPress(@NonNull MotionEvent event) {

            }

            @Override public boolean onDoubleTap(@NonNull MotionEvent event) {
                return false;
            }
        });

        rubberGestures.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override public void onStateChanged(State state) {
                // Logs an analytics event whenever the overlay sits away from the origin.
                if (state.getX() != 0 || state.getY() != 0) {
                    MobclickAgent.onEvent(DoubleCameraActivity.this, "double_move_watermark");
                }
            }

            @Override public void onStateReset(State state, State newState) {

            }
        });
        topGestures.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override public void onStateChanged(State state) {
                // Logs an analytics move event for the top photo when its state reports a zoom or
                // an offset.
                if (state.getZoom() != 0 || state.getX() != 0 || state.getY() != 0) {
                    //移动a层
                    MobclickAgent.onEvent(DoubleCameraActivity.this, "double_move_photo_a");
                }
            }

            @Override public void onStateReset(State state, State newState) {

            }
        });
        bottomGestures.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override public void onStateChanged(State state) {
                if (state.getZoom() != 0 || state.getX() != 0 || state.getY() != 0) {
                    //移动b层
                    MobclickAgent.onEvent(DoubleCameraActivity.this, "double_move_photo_b");
                }
            }

            @Override public void onStateReset(State state, State newState) {

            }
        });

        // Turns on the camera library's most detailed logging.
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);
        // 拍摄回调
        previewView.addCameraListener(new CameraListener() {
            @Override public void onPictureTaken(byte[] picture) {
                // Decodes the picture bytes and hands over the bitmap in a callback. With
                // pickState 0 no case matches, so pictures taken after both slots are filled are
                // dropped.
                CameraUtils.decodeBitmap(picture, new CameraUtils.BitmapCallback() {
                    @Override public void onBitmapReady(Bitmap bitmap) {
                        switch (pickState) {
                            case 11:
                                showTopPhoto(bitmap);
                                break;
                            case 12:
                                showBottomPhoto(bitmap);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 图片居中并对齐
     */
    private void layoutCards() {
        // Worked example: container 1080x1600 at 3x density gives dp2px(10) = 30, cardWidth 1020
        // and cardHeight 1020*54/85.6 = 643, the 85.6:54 proportion of an ID-1 card.
        containerHeight = flCamera.getHeight();
        containerWidth = flCamera.getWidth();
        cardWidth = containerWidth - ConvertUtils.dp2px(10) * 2;
        cardHeight = (int) (cardWidth * 54 / 85.6);

        // top card
        RelativeLayout.LayoutParams cardLayout =
                new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        // One params object centers both card views in their RelativeLayouts.
        cardLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivTop.setLayoutParams(cardLayout);
        // Each mask is given the card rectangle centered within half the container height,
        // matching where its card sits in its half.
        mvTop.setCenterRect(
                RectCalculator.centerRect(containerWidth, containerHeight / 2, cardWidth,
                        cardHeight));

        // bottom card
        ivBottom.setLayoutParams(cardLayout);
        mvBottom.setCenterRect(
                RectCalculator.centerRect(containerWidth, containerHeight / 2, cardWidth,
                        cardHeight));

        // Cards stay hidden until a photo is placed; removals hide them again.
        ivTop.setVisibility(View.INVISIBLE);
        ivBottom.setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams maskLayout =
                new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.CENTER);
        rlTopMask.setLayoutParams(maskLayout);
        rlBottomMask.setLayoutParams(maskLayout);

        // pickState starts at 11 (top slot active), so only the bottom slot's hint stays visible
        // as the alternative.
        rlTopHint.setVisibility(View.GONE);

        // Each card is centered in its half, so the gap between the cards is H/2 - cardHeight.
        // With H 1600 and cardHeight 643 that is 157, and stampHeight is 643*2 + 157 = 1443, the
        // span from the top card's top edge to the bottom card's bottom edge.
        verticalMargin = (containerHeight - 2 * cardHeight) / 2;
        stampHeight = 2 * cardHeight + verticalMargin;

        FrameLayout.LayoutParams canvasLayout =
                new FrameLayout.LayoutParams(cardWidth, stampHeight, Gravity.CENTER);
        // The overlay covers exactly that span, matching the merged image the stamp is later
        // composited onto.
        ivRubber.setLayoutParams(canvasLayout);
        // With the numbers above this is 3060x4329 pixels at 4 bytes each, about 53 MB.
        stampCanvas = Bitmap.createBitmap(3 * cardWidth, 3 * stampHeight, Bitmap.Config.ARGB_8888);
        // Rendered only here or later, because the canvas and stampHeight must exist first.
        applyStamp();
    }

    /**
     * Reloads the stored settings on every call, so changes made on the preview page take effect.
     * It then tiles the text onto stampCanvas on the computation scheduler and shows the result on
     * the main thread.
     */
    private void applyStamp() {
        loadStampConfig();
        RubberStampPosition position = RubberStampPosition.TILE;
        RubberStamp stamp =
                new RubberStamp.RubberStampBuilder().base(stampCanvas).alpha(alpha).rotation(rotation)
                        .rubberStampPosition(position).stampText(stampText).textColor(color).backgroundColor(0)
                        .textSize(ConvertUtils.sp2px(fontSize * (stampHeight / configHeight))).build();
        // The stream is bound to this activity's lifecycle through the framework's helper.
        createStampObservable(stampRenderer, stamp).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Observer<Bitmap>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(Bitmap value) {
                        showStamp(value);
                    }

                    @Override public void onError(Throwable e) {
                        // A failed render is only logged, and the overlay keeps its previous
                        // image.
                        Timber.e(e);
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    /**
     * Places a rendered stamp. Stored offsets are scaled to screen units, so offset 20 with
     * configHeight 500 and stampHeight 1443 becomes 57.72. The change is applied through a copied
     * state, then set and updateState, so the view redraws.
     */
    private void showStamp(Bitmap value) {
        ivRubber.setImageBitmap(value);
        State newState = rubberGestures.getState().copy();
        newState.translateTo(offsetX * stampHeight / configHeight,
                offsetY * stampHeight / configHeight);
        rubberGestures.getState().set(newState);
        rubberGestures.updateState();
        // Guarded by rubberScaled so this second adjustment runs only on the first render.
        // Later calls from onActivityResult only reapply the offsets.
        if (!rubberScaled) {
            rubberScaled = true;
            // The zoom is around the overlay's center, so it is applied after the translation and
            // changes the final position as well.
            newState.zoomBy(3f, ivRubber.getWidth() / 2, ivRubber.getHeight() / 2);
            rubberGestures.getState().set(newState);
            rubberGestures.updateState();
        }
    }

    /**
     * Draws the cropped overlay onto the merged photo at its top-left corner with no background
     * fill, then hands the result to saveStamp on the main thread.
     */
    private void exportStamp(Bitmap bgBmp, Bitmap fgBmp) {
        RubberStampPosition position = RubberStampPosition.TOP_LEFT;
        RubberStamp stamp =
                new RubberStamp.RubberStampBuilder().base(bgBmp).rubberStampPosition(position).stampBitmap(fgBmp).backgroundColor(0).build();
        createStampObservable(stampRenderer, stamp).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this)).subscribe(new Consumer<Bitmap>() {
            @Override public void accept(@NonNull Bitmap bitmap) throws Exception {
                saveStamp(bitmap);
            }
        });
    }

    private void saveStamp(Bitmap bitmap) throws Exception {
        // 保存图片到相册; a failed insert opens nothing
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
        if (path != null) {
            ARouter.getInstance()
                    .build("/app/output")
                    .withParcelable("extra_uri", Uri.parse(path))
                    .navigation();
        }
    }

    /**
     * defer puts off the render until subscription, so renderer.render runs on the computation
     * scheduler. Observable.just on its own would run it right away on the calling (main) thread.
     */
    private Observable<Bitmap> createStampObservable(final RubberStampRenderer renderer, final RubberStamp stamp) {
        return Observable.defer(new Callable<ObservableSource<? extends Bitmap>>() {
            @Override public ObservableSource<? extends Bitmap> call() throws Exception {
                return stampObservable();
            }

            private Observable<Bitmap> stampObservable() {
                return Observable.just(renderer.render(stamp));
            }
        });
    }

    /**
     * Parses the JSON stored under "config_rubber" with the app's Gson. When parsing yields null,
     * every stamp field keeps its previous value.
     */
    private void loadStampConfig() {
        String configJson = SPUtils.getInstance().getString("config_rubber");
        RubberConfigBean config = ArmsUtils.obtainAppComponentFromContext(this).gson().fromJson(configJson, RubberConfigBean.class);
        if (config != null) {
            alpha = config.getAlpha();
            color = config.getColor();
            stampText = config.getContent();
            fontSize = config.getFontSize();
            rotation = config.getRotation();
            configHeight = config.getIvHeight();
            offsetX = config.getOffestX();
            offsetY = config.getOffestY();
        }
    }

    /**
     * 引导1，水印长展示
     */
    private void showGifGuide() {
        // Shows the animated guide after every photo until the "config_show_gif" flag becomes
        // true.
        if (!SPUtils.getInstance().getBoolean("config_show_gif")) {
            new ShowGifPopup(this).show();
        }
    }

    /**
     * 引导2，水印短时间显示
     */
    private void showHintBriefly() {
        // The short hint appears only after the animated guide has been seen and before the hint
        // itself has been seen once.
        boolean isHintShow = SPUtils.getInstance().getBoolean("config_show_hint");
        boolean isGifShow = SPUtils.getInstance().getBoolean("config_show_gif");

        if (!isHintShow && isGifShow) {
            tvHint.setVisibility(View.VISIBLE);
            // After 3 seconds the hint is hidden and recorded as seen. Observing on the main
            // thread is required because the callback touches views.
            Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new Consumer<Long>() {
                        @Override public void accept(Long aLong) throws Exception {
                            tvHint.setVisibility(View.GONE);
                            SPUtils.getInstance().put("config_show_hint", true);
                        }
                    });
        }
    }

    /**
     * Places a photo in the top card so the card shows the part of the photo that lay under it in
     * the preview. Example with the numbers above: left = 540 - 510 = 30, top = 400 - 321 = 79
     * (integer division), and with a preview height of 1600 the scale is 1600/643 ≈ 2.49. The
     * photo is zoomed about its origin, then shifted by (-30, -79).
     */
    private void showTopPhoto(Bitmap bitmap) {
        //拍摄a层
        MobclickAgent.onEvent(this, "double_take_photo_a");
        ivTop.setImageBitmap(bitmap);
        ivTopDelete.setVisibility(View.VISIBLE);
        float left = containerWidth / 2 - cardWidth / 2;
        float top = containerHeight / 4 - cardHeight / 2;
        float scale = previewView.getHeight() / (float) cardHeight;
        State newState = topGestures.getState().copy();
        newState.zoomBy(scale, 0, 0);
        newState.translateTo(-left, -top);
        topGestures.getState().set(newState);
        topGestures.updateState();
        ivTop.setVisibility(View.VISIBLE);

        // Both slots are filled: the next button appears, the camera stops and pickState 0 blocks
        // further pictures. Otherwise the bottom slot becomes the target.
        if (ivBottom.getDrawable() != null) {
            tvRight.setVisibility(View.VISIBLE);
            previewView.stop();
            pickState = 0;
        } else {
            refreshBottomHint();
        }
        showGifGuide();
    }

    private void showBottomPhoto(Bitmap bitmap) {
        //拍摄b层
        MobclickAgent.onEvent(this, "double_take_photo_b");
        ivBottom.setImageBitmap(bitmap);
        ivBottomDelete.setVisibility(View.VISIBLE);
        float left = containerWidth / 2 - cardWidth / 2;
        // The bottom card's top edge in full-container coordinates: 1600*3/4 - 321 = 879 with the
        // example numbers.
        float top = containerHeight * 3 / 4 - cardHeight / 2;
        float scale = previewView.getHeight() / (float) cardHeight;
        State newState = bottomGestures.getState().copy();
        newState.zoomBy(scale, 0, 0);
        newState.translateTo(-left, -top);
        bottomGestures.getState().set(newState);
        bottomGestures.updateState();
        ivBottom.setVisibility(View.VISIBLE);

        if (ivTop.getDrawable() != null) {
            tvRight.setVisibility(View.VISIBLE);
            previewView.stop();
            pickState = 0;
        } else {
            refreshTopHint();
        }
        showGifGuide();
    }

    /**
     * Empties the top slot. Clearing the drawable is what marks it empty for the other methods.
     * The camera restarts, the next pictures go to the top, and if the bottom slot is also empty
     * its hint is shown as the alternative choice.
     */
    private void removeTopPhoto() {
        MobclickAgent.onEvent(this, "double_remove_photo_a");
        ivTopDelete.setVisibility(View.GONE);
        previewView.start();
        ivTop.setImageDrawable(null);
        ivTop.setVisibility(View.INVISIBLE);
        pickState = 11;
        tvRight.setVisibility(View.GONE);

        if (ivBottom.getVisibility() == View.INVISIBLE) {
            rlBottomHint.setVisibility(View.VISIBLE);
        }
    }

    private void removeBottomPhoto() {
        MobclickAgent.onEvent(this, "double_remove_photo_b");
        ivBottomDelete.setVisibility(View.GONE);
        previewView.start();
        ivBottom.setImageDrawable(null);
        ivBottom.setVisibility(View.INVISIBLE);
        pickState = 12;
        tvRight.setVisibility(View.GONE);

        if (ivTop.getVisibility() == View.INVISIBLE) {
            rlTopHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the top slot the capture target and hides its hint. The bottom hint appears only while
     * the bottom slot is empty. It is called after a bottom photo is taken or when the top hint is
     * tapped.
     */
    private void refreshTopHint() {
        pickState = 11;
        rlTopHint.setVisibility(View.GONE);
        if (ivBottom.getDrawable() == null) {
            rlBottomHint.setVisibility(View.VISIBLE);
        }
    }

    private void refreshBottomHint() {
        pickState = 12;
        rlBottomHint.setVisibility(View.GONE);
        if (ivTop.getDrawable() == null) {
            rlTopHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds mergedBitmap from what the two card views currently draw, so pans, zooms and
     * rotations made by gestures are included. verticalMargin, the same gap as on screen,
     * separates the two images. The caches are turned off again afterwards.
     */
    private void mergeDrawingCaches() {
        ivTop.setDrawingCacheEnabled(true);
        Bitmap topBitmap = ivTop.getDrawingCache();
        ivBottom.setDrawingCacheEnabled(true);

        // 上下两张图片按间隔拼接
        mergedBitmap = BitmapProcessor.mergeVertically(topBitmap, ivBottom.getDrawingCache(),
                verticalMargin);

        ivTop.setDrawingCacheEnabled(false);
        ivBottom.setDrawingCacheEnabled(false);
    }

    @OnClick({ R.id.iv_bottom_delete, R.id.iv_capture, R.id.iv_setting, R.id.iv_top_delete,
            R.id.rl_bottom_hint, R.id.rl_top_hint, R.id.tv_back, R.id.tv_right })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bottom_delete:
                removeBottomPhoto();
                break;
            case R.id.iv_capture:
                // Triggers the picture; the result arrives asynchronously in onPictureTaken.
                previewView.capturePicture();
                break;
            case R.id.iv_setting:
                openPreview();
                break;
            case R.id.iv_top_delete:
                removeTopPhoto();
                break;
            case R.id.rl_bottom_hint:
                refreshBottomHint();
                break;
            case R.id.rl_top_hint:
                refreshTopHint();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                saveAndNext();
                break;
            default:
                break;
        }
    }

    @OnTouch(R.id.iv_rubber)
    public boolean onTouch(View view, MotionEvent event) {
        // Only single-pointer events reach the overlay's controller, so the stamp can be dragged
        // but not pinched.
        if (view.getId() == R.id.iv_rubber && event.getPointerCount() == 1) {
            rubberGestures.onTouch(ivRubber, event);
        }
        // Returning true consumes every touch on the overlay, including multi-pointer ones that
        // are not forwarded.
        return true;
    }

    /**
     * Converts the overlay translation back to config units, the inverse of showStamp: 57.72 * 500
     * / 1443 = 20.
     */
    private void openPreview() {
        MobclickAgent.onEvent(this, "double_setting");
        float offestX = rubberGestures.getState().getX();
        float offestY = rubberGestures.getState().getY();
        offestX = offestX * this.configHeight / this.stampHeight;
        offestY = offestY * this.configHeight / this.stampHeight;

        //判断水印拼接图片
        if (ivTop.getDrawable() == null || ivBottom.getDrawable() == null) {
            //水印预览
            ARouter.getInstance()
                    .build("/app/preview")
                    .withInt("extra_page", 10)
                    .withFloat("extra_x", offestX)
                    .withFloat("extra_y", offestY)
                    .navigation(this, 5);
        } else {
            //水印拼接图片预览
            mergeDrawingCaches();
            // With both photos present, the merged image is saved to the media store and its URI
            // is passed to the preview page. If the insert fails nothing opens.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                    mergedBitmap, null, null);
            Uri uri = path != null ? Uri.parse(path) : null;
            if (uri != null) {
                ARouter.getInstance()
                        .build("/app/preview")
                        .withParcelable("extra_uri", uri)
                        .withFloat("extra_x", offestX)
                        .withFloat("extra_y", offestY)
                        .navigation(this, 5);
            }
        }
    }

    /**
     * Always merges first. With the stamp hidden and both photos present, the plain merge is
     * saved. Otherwise the overlay's visible crop is composited onto the merge and saved by
     * saveStamp.
     */
    private void saveAndNext() {
        MobclickAgent.onEvent(this, "double_next");
        mergeDrawingCaches();

        if (checkboxEye.isChecked() && ivTop.getDrawable() != null
                && ivBottom.getDrawable() != null) {
            String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                    mergedBitmap, null, null);
            Uri uri = path != null ? Uri.parse(path) : null;
            if (uri != null) {
                ARouter.getInstance()
                        .build("/app/output")
                        .withParcelable("extra_uri", uri)
                        .navigation();
            }
        } else {
            rubberBitmap = ivRubber.crop();
            exportStamp(mergedBitmap, rubberBitmap);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                // Request code 5 matches openPreview. The stamp
                // is rebuilt from the stored config whatever the result, so settings saved on the
                // preview page show up here.
                if (resultCode == RESULT_CANCELED) {
                    settingResult = true;
                } else {
                    settingResult = false;
                }
                applyStamp();
                break;
            default:
                break;
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // previewView.start() runs here while either slot is empty. Removals call it too,
        // and stop() runs on pause and once both slots are filled.
        if (ivBottom.getDrawable() == null || ivTop.getDrawable() == null) {
            previewView.start();
        }
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        // The camera stops before the superclass pause; onResume restarts it only while a slot is
        // empty.
        previewView.stop();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onDestroy() {
        // Releases the camera, then recycles each bitmap this activity holds. Each is checked for
        // null and for already being recycled.
        previewView.destroy();
        stampRenderer = null;
        if (mergedBitmap != null && !mergedBitmap.isRecycled()) {
            mergedBitmap.recycle();
            mergedBitmap = null;
        }
        if (rubberBitmap != null && !rubberBitmap.isRecycled()) {
            rubberBitmap.recycle();
            rubberBitmap = null;
        }
        if (stampCanvas != null && !stampCanvas.isRecycled()) {
            stampCanvas.recycle();
            stampCanvas = null;
        }
        super.onDestroy();
    }
}
