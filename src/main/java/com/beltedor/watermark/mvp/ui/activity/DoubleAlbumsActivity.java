/*
 * Lets the user pick two gallery images into stacked, card-shaped gesture views and lay a
 * draggable tiled text watermark over them. It then saves the stacked result with or without that
 * watermark. Once the container is laid out, computeLayout sizes both photo views and the
 * watermark view, then renders the watermark from the stored config through applyRubberStamp.
 * Picked images come back through onActivityResult under request codes 2 and 3; a return from the
 * preview route (code 5) reloads the config and renders the watermark again. On "next",
 * composeMergedBitmap captures both views, and the plain merge or a watermarked copy is inserted
 * into the media store and its URI sent to the output route.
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
import com.bumptech.glide.Glide;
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
 * Registered with ARouter under this path; its views are bound by ButterKnife, and the click and
 * touch handlers further down are wired the same way.
 */
@Route(path = "/app/doubleAlbums")

public class DoubleAlbumsActivity extends BaseActivity {

    @BindView(R.id.fl_albums)
    FrameLayout flAlbums;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_mask)
    LinearLayout llMask;
    @BindView(R.id.checkbox_eye)
    CheckBox checkboxEye;
    @BindView(R.id.rl_top_hint)
    RelativeLayout rlTopHint;
    @BindView(R.id.iv_top)
    GestureImageView ivTop;
    @BindView(R.id.rl_top_mask)
    RelativeLayout rlTopMask;
    @BindView(R.id.mv_top)
    MaskView mvTop;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_bottom_hint)
    RelativeLayout rlBottomHint;
    @BindView(R.id.iv_bottom)
    GestureImageView ivBottom;
    @BindView(R.id.rl_bottom_mask)
    RelativeLayout rlBottomMask;
    @BindView(R.id.mv_bottom)
    MaskView mvBottom;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.iv_rubber)
    GestureImageView ivRubber;
    @BindView(R.id.rl_activity_bottom)
    RelativeLayout rlActivityBottom;
    @BindView(R.id.iv_top_delete)
    ImageView ivTopDelete;
    @BindView(R.id.iv_bottom_delete)
    ImageView ivBottomDelete;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_crop)
    ImageView ivCrop;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;

    /**
     * Taken from the three gesture views in setupGestures; rubberController's translation is what
     * the preview receives, and it is rewritten on every watermark render.
     */
    private GestureController topController;
    private GestureController bottomController;
    private GestureController rubberController;

    /**
     * Pixel sizes written once in computeLayout after layout; until then they are 0.
     */
    private int viewWidth;
    private int viewHeight;
    private int cardWidth;
    private int cardHeight;
    /**
     * Vertical gap above the two stacked cards: half of what the container leaves after two card
     * heights, e.g. (1600 - 2 * 643) / 2 = 157.
     */
    private int topOffset;
    /**
     * Gap plus both cards (157 + 1286 = 1443); it is the on-screen side of the rubberHeight /
     * rubberIvHeight ratio that converts offsets and font size between this screen and the stored
     * config.
     */
    private int rubberHeight;

    /**
     * Becomes true on the first watermark render so the 3x zoom happens once; later renders keep
     * whatever zoom the state already has and only reset the position.
     */
    private boolean rubberPlaced;
    private boolean resultCancelled;
    /**
     * mergedBitmap holds the last merge of both photos, rubberBitmap the last crop of the
     * watermark view, and canvasBitmap the transparent base the tiled text is rendered on;
     * onDestroy recycles all three.
     */
    private Bitmap mergedBitmap;
    private Bitmap rubberBitmap;
    private Bitmap canvasBitmap;
    private RubberStampRenderer stampRenderer;

    /**
     * Copied from the JSON stored under "config_rubber"; when nothing parses they keep their
     * previous values, which are Java defaults (null or 0) before any successful load.
     */
    private String rubberContent;
    private int rubberColor;
    private int rubberAlpha;
    private int rubberFontSize;
    private int rubberRotation;
    /**
     * Height stored with the config; stored offsets and font size are in this scale. Because the
     * ratios divide floats, a zero here yields infinity or NaN rather than an exception.
     */
    private float rubberIvHeight;
    private float rubberOffsetX;
    private float rubberOffsetY;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_double_albums;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        //flAlbums 拿不到宽高, 需要在view渲染之后获取
        flAlbums.post(new Runnable() {
            @Override
            public void run() {
                computeLayout();
            }
        });
        setupGestures();
    }

    /**
     * 初始化标题栏、图片和水印的手势控制器以及水印显示开关
     */
    private void setupGestures() {
        tvTitle.setText(R.string.choose_from_albums_double);
        tvRight.setText(R.string.next);
        // Cropping stays disabled until a photo is set; the clear methods disable it again only
        // once both photo views are empty.
        ivCrop.setEnabled(false);
        tvRight.setTextSize(24);

        topController = ivTop.getController();
        bottomController = ivBottom.getController();

        // Both photo views can be rotated and fill their viewport; composeMergedBitmap captures
        // them in whatever transform these controllers hold.
        topController.getSettings().setRotationEnabled(true).setFillViewport(true);
        bottomController.getSettings().setRotationEnabled(true).setFillViewport(true);

        //水印的手势控制器
        rubberController = ivRubber.getController();
        // The watermark zoom is capped at 3x, the same factor applied on first display, and
        // double-tap zoom is off.
        rubberController.getSettings().setMaxZoom(3f).setDoubleTapEnabled(false);

        //橡皮章
        stampRenderer = new RubberStampRenderer(getApplicationContext());

        // Checked means hidden: the listener maps checked to INVISIBLE, and saveAndNext treats a
        // checked box as "save without watermark". Setting it before the listener is attached
        // sends no analytics event for the initial state.
        checkboxEye.setChecked(true);
        checkboxEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MobclickAgent.onEvent(DoubleAlbumsActivity.this,"album_double_hide_watermark");
                    ivRubber.setVisibility(View.INVISIBLE);
                } else {
                    MobclickAgent.onEvent(DoubleAlbumsActivity.this,"album_double_show_watermark");
                    ivRubber.setVisibility(View.VISIBLE);
                }
            }
        });

        rubberController.setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent event) {
                return false;
            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent event) {

            }

            @Override
            public void onDown(@NonNull MotionEvent event) {
                // Any touch-down on the watermark may show the one-time hint.
                showHintThenHide();
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent event) {
                return false;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent event) {

            }
        });

        rubberController.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                //有移动时记录埋点
                if (state.getX() != 0 || state.getY() != 0) {
                    MobclickAgent.onEvent(DoubleAlbumsActivity.this, "album_double_move_watermark");
                }
            }

            @Override
            public void onStateReset(State state, State toState) {
            }
        });

        topController.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                //有移动或缩放时记录埋点
                if (state.getZoom() != 0 || state.getX() != 0 || state.getY() != 0) {
                    MobclickAgent.onEvent(DoubleAlbumsActivity.this, "album_double_move_photo_a");
                }
            }

            @Override
            public void onStateReset(State state, State toState) {
            }
        });

        bottomController.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                //有移动或缩放时记录埋点
                if (state.getZoom() != 0 || state.getX() != 0 || state.getY() != 0) {
                    MobclickAgent.onEvent(DoubleAlbumsActivity.this, "album_double_move_photo_b");
                }
            }

            @Override
            public void onStateReset(State state, State toState) {
            }
        });
    }

    /**
     * Shows the GIF tutorial whenever "config_show_gif" reads false, which SPUtils returns for a
     * missing key; this method never writes that flag.
     */
    private void showGifGuide() {
        boolean showGif = SPUtils.getInstance().getBoolean("config_show_gif");
        if (!showGif) {
            new ShowGifPopup(this).show();
        }
    }

    /**
     * The hint appears only after the GIF flag is true and until "config_show_hint" is written
     * true, which happens when the 3-second timer fires. If the lifecycle binding ends the
     * subscription first, the flag stays false and the next touch can show the hint again.
     */
    private void showHintThenHide() {
        boolean showHint = SPUtils.getInstance().getBoolean("config_show_hint");
        boolean showGif = SPUtils.getInstance().getBoolean("config_show_gif");
        if (!showHint && showGif) {
            tvHint.setVisibility(View.VISIBLE);
            Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            tvHint.setVisibility(View.GONE);
                            SPUtils.getInstance().put("config_show_hint", true);
                        }
                    });
        }

    }

    /**
     * 根据 flAlbums 的实际宽高计算两张图片和水印区域的尺寸，并生成水印位图
     */
    private void computeLayout() {
        viewHeight = flAlbums.getHeight();
        viewWidth = flAlbums.getWidth();
        //单张图片宽高比 85.6 : 54
        cardWidth = viewWidth - ConvertUtils.dp2px(10) * 2;
        cardHeight = (int) (cardWidth * 54 / 85.6);

        // One params object is shared by both photo views; each is centred in its own parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        ivTop.setLayoutParams(layoutParams);
        // Each mask gets a rect computed from the full width, half the container height and the
        // card size, so each half of the container is treated as holding one card.
        mvTop.setCenterRect(RectCalculator.centerRect(viewWidth, viewHeight / 2, cardWidth, cardHeight));


        ivBottom.setLayoutParams(layoutParams);
        mvBottom.setCenterRect(RectCalculator.centerRect(viewWidth, viewHeight / 2, cardWidth, cardHeight));

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.CENTER);
        rlTopMask.setLayoutParams(frameLayoutParams);
        rlBottomMask.setLayoutParams(frameLayoutParams);

        // If the container is shorter than two cards, topOffset goes negative: with a height of
        // 1200, (1200 - 1286) / 2 = -43 and rubberHeight becomes 1243.
        topOffset = (viewHeight - cardHeight * 2) / 2;
        rubberHeight = topOffset + cardHeight * 2;
        FrameLayout.LayoutParams rubberLayoutParams = new FrameLayout.LayoutParams(cardWidth, rubberHeight, Gravity.CENTER);

        ivRubber.setLayoutParams(rubberLayoutParams);
        // Hidden here to match the eye box, which setupGestures has already checked.
        ivRubber.setVisibility(View.INVISIBLE);

        //创建水印位图
        canvasBitmap = Bitmap.createBitmap(cardWidth * 3, rubberHeight * 3, Bitmap.Config.ARGB_8888);
        applyRubberStamp();
    }

    /**
     * The request code marks the slot: 2 for the top photo, 3 for the bottom, dispatched in
     * onActivityResult.
     */
    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    private void composeMergedBitmap() {
        // Caching is enabled only around the capture, so the merge records each photo view as it
        // is currently zoomed and rotated; topOffset is passed through to the merge.
        ivTop.setDrawingCacheEnabled(true);
        Bitmap topMerge = ivTop.getDrawingCache();
        ivBottom.setDrawingCacheEnabled(true);
        Bitmap bottomMerge = ivBottom.getDrawingCache();
        mergedBitmap = BitmapProcessor.mergeVertically(topMerge, bottomMerge, this.topOffset);
        ivTop.setDrawingCacheEnabled(false);
        ivBottom.setDrawingCacheEnabled(false);
    }

    private void openPreview() {
        MobclickAgent.onEvent(this,"album_double_setting");
        // Converts the on-screen translation into the config's scale, the inverse of
        // applyRubberStamp: with rubberIvHeight 1000 and rubberHeight 1443, an x of 288.6 becomes
        // 200.
        float targetX = rubberController.getState().getX() * rubberIvHeight / rubberHeight;
        float targetY = rubberController.getState().getY() * rubberIvHeight / rubberHeight;
        // With a photo missing, the preview gets only a page value and the offsets; otherwise each
        // call inserts a new merged image into the media store and passes its URI. Both paths use
        // request code 5, so returning re-renders the watermark; a null insert path opens nothing.
        if (ivTop.getDrawable() == null || ivBottom.getDrawable() == null) {
            ARouter.getInstance().build("/app/preview")
                    .withInt("extra_page", 10)
                    .withFloat("extra_x", targetX)
                    .withFloat("extra_y", targetY)
                    .navigation(this, 5);
        } else {
            composeMergedBitmap();
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), mergedBitmap, null, null);
            Uri uri = path != null ? Uri.parse(path) : null;
            if (uri != null) {
                ARouter.getInstance().build("/app/preview")
                        .withParcelable("extra_uri", uri)
                        .withFloat("extra_x", targetX)
                        .withFloat("extra_y", targetY)
                        .navigation(this, 5);
            }
        }
    }


    private void saveAndNext() {
        MobclickAgent.onEvent(this,"album_double_next");
        // The merge runs on both branches because outputWithRubber stamps onto mergedBitmap.
        composeMergedBitmap();
        // The unstamped save needs a checked box and both photos; every other combination,
        // including a checked box with a photo missing, crops the watermark view and stamps that
        // crop.
        if (checkboxEye.isChecked() && ivTop.getDrawable() != null && ivBottom.getDrawable() != null) {
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), mergedBitmap, null, null);
            Uri uri = path != null ? Uri.parse(path) : null;
            if (uri != null) {
                ARouter.getInstance().build("/app/output")
                        .withParcelable("extra_uri", uri)
                        .navigation();
            }
        } else {
            rubberBitmap = ivRubber.crop();
            outputWithRubber(mergedBitmap, rubberBitmap);
        }
    }

    /**
     * 隐藏加号
     * 展示删除icon
     * 展示cut
     *
     * @param uri 图片地址
     */

    private void setTopPhoto(Uri uri) {
        MobclickAgent.onEvent(this,"album_double_take_photo_a");
        // Glide loads asynchronously, so only the other view's drawable is checked; the next
        // button appears once both slots have been filled.
        Glide.with(this).load(uri).into(ivTop);
        rlTopHint.setVisibility(View.INVISIBLE);
        ivTopDelete.setVisibility(View.VISIBLE);
        ivCrop.setEnabled(true);
        if (ivBottom.getDrawable() != null) {
            tvRight.setVisibility(View.VISIBLE);
        }
        showGifGuide();
    }

    private void setBottomPhoto(Uri uri) {
        MobclickAgent.onEvent(this,"album_double_take_photo_b");
        Glide.with(this).load(uri).into(ivBottom);
        ivBottomDelete.setVisibility(View.VISIBLE);
        rlBottomHint.setVisibility(View.INVISIBLE);
        ivCrop.setEnabled(true);
        if (ivTop.getDrawable() != null) {
            tvRight.setVisibility(View.VISIBLE);
        }
        //gif教程
        showGifGuide();
    }

    private void loadRubberConfig() {
        String rubberConfig = SPUtils.getInstance().getString("config_rubber");
        // SPUtils returns an empty string for a missing key, and Gson yields null for empty input,
        // so the null check keeps the previous values in that case.
        RubberConfigBean rubberConfigBean = ArmsUtils.obtainAppComponentFromContext(this).gson().fromJson(rubberConfig, RubberConfigBean.class);
        if (rubberConfigBean != null) {
            rubberAlpha = rubberConfigBean.getAlpha();
            rubberColor = rubberConfigBean.getColor();
            rubberContent = rubberConfigBean.getContent();
            rubberFontSize = rubberConfigBean.getFontSize();
            rubberRotation = rubberConfigBean.getRotation();
            rubberIvHeight = rubberConfigBean.getIvHeight();
            rubberOffsetX = rubberConfigBean.getOffestX();
            rubberOffsetY = rubberConfigBean.getOffestY();
        }
    }

    /**
     * Reloads the config, then tiles the text over canvasBitmap. The font size is scaled before sp
     * conversion: size 20 with a ratio of 1443 / 1000 becomes sp2px(28.86). Rendering runs on the
     * computation scheduler and the result is applied on the main thread.
     */
    private void applyRubberStamp() {
        loadRubberConfig();
        RubberStamp stamp = new RubberStamp.RubberStampBuilder()
                .base(canvasBitmap)
                .alpha(rubberAlpha)
                .rotation(rubberRotation)
                .rubberStampPosition(RubberStampPosition.TILE)
                .stampText(rubberContent)
                .textColor(rubberColor)
                .backgroundColor(0)
                .textSize(ConvertUtils.sp2px(rubberFontSize * (rubberHeight / rubberIvHeight)))
                .build();
        rubberStampObservable(stampRenderer, stamp)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        ivRubber.setImageBitmap(bitmap);
                        //按配置的偏移定位水印，首次显示时放大 3 倍
                        State state = rubberController.getState().copy();
                        state.translateTo(rubberOffsetX * rubberHeight / rubberIvHeight, rubberOffsetY * rubberHeight / rubberIvHeight);
                        rubberController.getState().set(state);
                        rubberController.updateState();
                        if (!rubberPlaced) {
                            rubberPlaced = true;
                            state.zoomBy(3, ivRubber.getWidth() / 2, ivRubber.getHeight() / 2);
                            rubberController.getState().set(state);
                            rubberController.updateState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Render failures are only logged; the watermark view keeps its previous
                        // bitmap.
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stamps the watermark crop onto the merged bitmap at the top-left on the computation
     * scheduler, then inserts the result on the main thread and opens the output route with its
     * URI.
     */
    private void outputWithRubber(Bitmap bitmap, Bitmap rubber) {
        RubberStamp stamp = new RubberStamp.RubberStampBuilder()
                .base(bitmap)
                .rubberStampPosition(RubberStampPosition.TOP_LEFT)
                .stampBitmap(rubber)
                .backgroundColor(0)
                .build();
        rubberStampObservable(stampRenderer, stamp)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                        // A failed insert opens nothing.
                        if (path != null) {
                            ARouter.getInstance().build("/app/output")
                                    .withParcelable("extra_uri", Uri.parse(path))
                                    .navigation();
                        }
                    }
                });
    }

    private Observable<Bitmap> rubberStampObservable(final RubberStampRenderer renderer, final RubberStamp stamp) {
        // Without defer, Observable.just would call render on the caller's thread while the chain
        // is built; deferring moves the call to subscription time, so subscribeOn takes it off the
        // main thread and an exception from render reaches the subscriber's error path.
        return Observable.defer(new Callable<ObservableSource<? extends Bitmap>>() {
            @Override
            public ObservableSource<? extends Bitmap> call() throws Exception {
                return renderNow();
            }

            private Observable<Bitmap> renderNow() {
                return Observable.just(renderer.render(stamp));
            }
        });
    }

    /**
     * 隐藏删除icon
     * 展示加号
     */
    private void clearTopPhoto() {
        MobclickAgent.onEvent(this,"album_remove_photo_a");
        ivTop.setImageDrawable(null);
        rlTopHint.setVisibility(View.VISIBLE);
        // Both photos are needed for "next", so clearing either hides it; crop is disabled only
        // when the other view is empty too.
        tvRight.setVisibility(View.GONE);
        ivTopDelete.setVisibility(View.GONE);
        if (ivBottom.getDrawable() == null) {
            ivCrop.setEnabled(false);
        }
    }

    private void clearBottomPhoto() {
        MobclickAgent.onEvent(this,"album_double_remove_photo_b");
        ivBottom.setImageDrawable(null);
        rlBottomHint.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivBottomDelete.setVisibility(View.GONE);
        if (ivTop.getDrawable() == null) {
            ivCrop.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_bottom_delete, R.id.tv_back, R.id.tv_right, R.id.rl_top_hint, R.id.iv_setting, R.id.iv_top_delete, R.id.rl_bottom_hint, R.id.iv_crop})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bottom_delete:
                clearBottomPhoto();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                saveAndNext();
                break;
            case R.id.rl_top_hint:
                pickImage(2);
                break;
            case R.id.rl_bottom_hint:
                pickImage(3);
                break;
            case R.id.iv_setting:
                openPreview();
                break;
            case R.id.iv_top_delete:
                clearTopPhoto();
                break;
            case R.id.iv_crop:
                // The crop button only records analytics for both photos.
                MobclickAgent.onEvent(this,"album_double_cut_photo_a");
                MobclickAgent.onEvent(this,"album_double_cut_photo_b");
                break;
            default:
                break;
        }
    }

    /**
     * 单指触摸时交给水印的手势控制器处理，返回 true 消费事件
     */
    @OnTouch({R.id.iv_rubber})
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true from the touch listener keeps the view's own touch handling from running,
        // so gestures come only through this forwarding. Only single-pointer events are forwarded,
        // so pinch zoom and rotation never reach the watermark, and all events are consumed either
        // way.
        if (view.getId() == R.id.iv_rubber && event.getPointerCount() == 1) {
            rubberController.onTouch(ivRubber, event);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // A cancelled picker comes back without data; a non-OK result that carries data is
                // ignored as well.
                if (data == null) { //cancel choosing image
                    return;
                }
                if (resultCode == RESULT_OK) {
                    setTopPhoto(data.getData());
                }
                break;
            case 3:
                if (data == null) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    setBottomPhoto(data.getData());
                }
                break;
            case 5:
                // Whatever the preview returns, the stored config is reloaded and the watermark
                // rendered again.
                if (resultCode == RESULT_CANCELED) {
                    resultCancelled = true;
                } else {
                    resultCancelled = false;
                }
                applyRubberStamp();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause to bracket the analytics session for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        stampRenderer = null;
        // Each bitmap is checked for null and for an earlier recycle before being recycled and
        // cleared, and this happens before super.onDestroy.
        if (mergedBitmap != null && !mergedBitmap.isRecycled()) {
            mergedBitmap.recycle();
            mergedBitmap = null;
        }
        if (rubberBitmap != null && !rubberBitmap.isRecycled()) {
            rubberBitmap.recycle();
            rubberBitmap = null;
        }

        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        super.onDestroy();
    }
}
