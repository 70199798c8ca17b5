/*
 * Lets the user place a tiled text watermark over one chosen photo inside a centred,
 * A4-proportioned crop box, then export either the bare photo or the photo with the watermark.
 * Once the layout is measured, adjustLayout sizes both gesture views and allocates a canvas.
 * applyRubberStamp then reads the stored watermark settings and renders the tile off the main
 * thread into ivRubber. The preview screen is opened with the watermark offset rescaled to the
 * configured image height, and its result triggers a fresh render. saveAndNext either saves
 * ivSingle's drawing cache directly or crops the visible watermark and composites it onto that
 * cache before saving and routing to the output screen.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@Route(path = "/app/crop")
public class CropActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.mv_preview)
    MaskView mvPreview;
    @BindView(R.id.iv_single)
    GestureImageView ivSingle;
    @BindView(R.id.iv_rubber)
    GestureImageView ivRubber;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rl_single)
    RelativeLayout rlSingle;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_crop)
    ImageView ivCrop;
    @BindView(R.id.checkbox_eye)
    CheckBox checkboxEye;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Size of rlSingle as measured in adjustLayout; both stay 0 until the posted layout pass runs.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Crop box size in pixels. It is also the layout size of ivSingle and ivRubber, and cropHeight
     * is the reference height for scaling the stored offsets and font size.
     */
    private int cropWidth;
    private int cropHeight;

    private GestureController singleController;
    private GestureController rubberController;
    /**
     * Set after the first render so the initial 3x zoom is applied only once; later re-renders
     * keep whatever zoom the user chose.
     */
    private boolean rubberScaled;

    /**
     * Watermark settings filled by loadRubberConfig; they keep their previous values (initially 0
     * or null) when no config parses.
     */
    private int alpha;
    private int color;
    private String rubberText;
    private int fontSize;
    private int rotation;
    /**
     * Height of the image that the stored offsets and font size were measured against; cropHeight
     * divided by it gives the scale to this screen.
     */
    private float ivHeight;
    private float offsetX;
    private float offsetY;

    /**
     * singleBitmap comes from ivSingle's drawing cache and rubberBitmap from cropping ivRubber;
     * onDestroy recycles both along with canvasBitmap.
     */
    private Bitmap rubberBitmap;
    private Bitmap singleBitmap;
    private RubberStampRenderer rubberGenerator;
    private Bitmap canvasBitmap;
    private boolean canceled;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_crop;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        // Posted so the size is read after rlSingle has been laid out; read immediately, the width
        // and height would still be 0.
        rlSingle.post(new Runnable() {
            @Override
            public void run() {
                adjustLayout();
            }
        });
        // Runs before the posted adjustLayout, so the controllers and rubberGenerator exist by the
        // time the first stamp is rendered.
        setupGestures();
    }

    private void adjustLayout() {
        viewHeight = rlSingle.getHeight();
        viewWidth = rlSingle.getWidth();
        // Crop area keeps the A4 aspect ratio (210 x 297)
        cropWidth = viewWidth - ConvertUtils.dp2px(10) * 2;
        cropHeight = cropWidth * 297 / 210;
        // Falls back to fitting by height when the A4 box is too tall. For example, width 1080
        // with 30 px margins gives 1020 x 1442; if the view is only 1200 high and 8 dp is 24 px,
        // the height becomes 1152 and the width 1152*210/297 = 814 after integer truncation.
        if (viewHeight < cropHeight) {
            cropHeight = viewHeight - ConvertUtils.dp2px(8) * 2;
            cropWidth = cropHeight * 210 / 297;
        }
        // The mask highlights the same centred rectangle that the two image views occupy.
        mvPreview.setCenterRect(RectCalculator.centerRect(viewWidth, viewHeight, cropWidth, cropHeight));
        // One LayoutParams instance sizes and centres both views identically, so the watermark
        // crop later lines up with the photo's top-left corner.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cropWidth, cropHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivSingle.setLayoutParams(layoutParams);
        ivRubber.setLayoutParams(layoutParams);
        // Hidden to match the eye checkbox, which starts checked, and checked means the watermark
        // is hidden.
        ivRubber.setVisibility(View.INVISIBLE);

        // Tiling canvas three times the crop box in each dimension; ARGB_8888 keeps an alpha
        // channel for the transparent background the stamp is drawn on.
        canvasBitmap = Bitmap.createBitmap(cropWidth * 3, cropHeight * 3, Bitmap.Config.ARGB_8888);
        applyRubberStamp();
    }

    private void setupGestures() {
        tvTitle.setText(R.string.choose_from_albums_single);
        tvRight.setText(R.string.next);
        tvRight.setTextSize(24);
        tvRight.setVisibility(View.VISIBLE);

        // Optional starting photo. Without it, ivSingle stays empty until one is picked, and
        // saveAndNext and openPreview check getDrawable for that case.
        Uri singleUri = getIntent().getParcelableExtra("extra_uri");
        if (singleUri != null) {
            Glide.with(this)
                    .load(singleUri)
                    .into(ivSingle);
            ivDelete.setVisibility(View.VISIBLE);
            // The guide popup is considered only when a starting photo is present.
            showGifGuide();
        }

        singleController = ivSingle.getController();
        // Only the photo enables rotation; the watermark view is capped at 3x zoom and ignores
        // double taps.
        singleController.getSettings().setRotationEnabled(true);

        rubberController = ivRubber.getController();
        rubberController.getSettings().setMaxZoom(3.0f).setDoubleTapEnabled(false);

        // Shared by applyRubberStamp and applyWatermark; renderStamp calls it on a computation
        // thread.
        rubberGenerator = new RubberStampRenderer(getApplicationContext());

        checkboxEye.setChecked(true);
        checkboxEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked hides ivRubber and unchecked shows it; saveAndNext likewise exports the
                // photo alone while the box is checked.
                if (isChecked) {
                    MobclickAgent.onEvent(CropActivity.this, "album_single_hide_watermark");
                    ivRubber.setVisibility(View.INVISIBLE);
                } else {
                    MobclickAgent.onEvent(CropActivity.this, "album_single_show_watermark");
                    ivRubber.setVisibility(View.VISIBLE);
                }
            }
        });
        rubberController.setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(@NonNull MotionEvent event) {
                // A touch on the watermark may show the one-time hint.
                showHint();
            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent event) {

            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent event) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
                return false;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent event) {

            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent event) {
                return false;
            }
        });
        rubberController.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                // Fires the event for any non-origin position, including the programmatic
                // translate in applyRubberStamp when the stored offset is non-zero.
                if (state.getX() != 0 || state.getY() != 0) {
                    MobclickAgent.onEvent(CropActivity.this, "album_single_move_watermark");
                }
            }

            @Override
            public void onStateReset(State state, State newState) {

            }
        });
        singleController.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                if (state.getZoom() != 0 || state.getX() != 0 || state.getY() != 0) {
                    MobclickAgent.onEvent(CropActivity.this, "album_single_move_photo");
                }
            }

            @Override
            public void onStateReset(State state, State newState) {

            }
        });
    }

    private void loadRubberConfig() {
        // Settings are stored as JSON under config_rubber and parsed with the app's shared Gson.
        String rubberConfigs = SPUtils.getInstance().getString("config_rubber");
        RubberConfigBean rubberConfigBean = ArmsUtils.obtainAppComponentFromContext(this).gson().fromJson(rubberConfigs,
                RubberConfigBean.class);
        if (rubberConfigBean != null) {
            alpha = rubberConfigBean.getAlpha();
            color = rubberConfigBean.getColor();
            rubberText = rubberConfigBean.getContent();
            fontSize = rubberConfigBean.getFontSize();
            rotation = rubberConfigBean.getRotation();
            ivHeight = rubberConfigBean.getIvHeight();
            offsetX = rubberConfigBean.getOffestX();
            offsetY = rubberConfigBean.getOffestY();
        }
    }

    /**
     * Called once after layout and again on every return from the preview screen, so edits made
     * there are picked up.
     */
    private void applyRubberStamp() {
        loadRubberConfig();
        RubberStampPosition position = RubberStampPosition.TILE;
        // Font size is scaled from the configured image height to the crop box. For example,
        // fontSize 20 with ivHeight 1440 and cropHeight 1152 gives 16 sp before conversion to
        // pixels; ivHeight is a float, so the ratio is not truncated.
        RubberStamp stamp = new RubberStamp.RubberStampBuilder()
                .base(canvasBitmap)

                .alpha(alpha)
                .rotation(rotation)
                .rubberStampPosition(position)
                .stampText(rubberText)
                .textColor(color)
                .backgroundColor(0)
                .textSize(ConvertUtils.sp2px(fontSize * (cropHeight / ivHeight)))
                .build();
        // Rendering runs on a computation thread and the result is applied on the main thread; the
        // lifecycle binding drops the result if the activity ends first.
        renderStamp(rubberGenerator, stamp)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Consumer<Bitmap>() {

                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        ivRubber.setImageBitmap(bitmap);

                        // Offsets are stored relative to the configured image height
                        State currentState = rubberController.getState()
                                .copy();
                        // Inverse of the conversion in openPreview: a stored offset of 125 with
                        // ivHeight 1440 and cropHeight 1152 moves the view to 100 px.
                        currentState.translateTo(offsetX * cropHeight / ivHeight, offsetY * cropHeight / ivHeight);
                        rubberController.getState()
                                .set(currentState);
                        // updateState pushes the modified state to the view and notifies the state
                        // listeners.
                        rubberController.updateState();

                        if (!rubberScaled) {
                            rubberScaled = true;
                            // Zooms around the view centre; 3 is also the maximum zoom set in
                            // setupGestures.
                            currentState.zoomBy(3, ivRubber.getWidth() / 2, ivRubber.getHeight() / 2);
                            rubberController.getState()
                                    .set(currentState);
                            rubberController.updateState();
                        }
                    }
                });
    }

    /**
     * Draws the cropped watermark onto the captured photo at the top left, then
     * saves the result and opens the output screen.
     */
    private void applyWatermark(Bitmap canvas, Bitmap watermark) {
        // TOP_LEFT lines up because ivRubber and ivSingle share size and position, so the cropped
        // visible watermark matches the photo cache.
        RubberStampPosition position = RubberStampPosition.TOP_LEFT;
        RubberStamp stamp = new RubberStamp.RubberStampBuilder()
                .base(canvas)
                .rubberStampPosition(position)
                .stampBitmap(watermark)
                .backgroundColor(0)
                .build();
        renderStamp(rubberGenerator, stamp)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Consumer<Bitmap>() {

                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // Saved to the media store with no title or description.
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                        // A failed insert opens nothing.
                        if (path != null) {
                            ARouter.getInstance().build("/app/output")
                                    .withParcelable("extra_uri", Uri.parse(path))
                                    .navigation();
                        }
                        // The drawing cache behind the base bitmap is released only after
                        // compositing has used it.
                        ivSingle.setDrawingCacheEnabled(false);
                    }
                });
    }

    private Observable<Bitmap> renderStamp(final RubberStampRenderer renderer, final RubberStamp stamp) {
        // defer postpones renderer.render until subscription, so it runs on the subscribeOn
        // scheduler; Observable.just on its own would render on the calling main thread while the
        // chain is built.
        return Observable.defer(new Callable<ObservableSource<? extends Bitmap>>() {
            @Override
            public ObservableSource<? extends Bitmap> call() throws Exception {
                return renderObservable();
            }

            public Observable<Bitmap> renderObservable() {
                return Observable.just(renderer.render(stamp));
            }
        });
    }

    /**
     * The popup keeps appearing until config_show_gif is true; nothing in this class sets that
     * flag.
     */
    private void showGifGuide() {
        boolean isShowGifGuide = SPUtils.getInstance().getBoolean("config_show_gif");
        if (!isShowGifGuide) {
            new ShowGifPopup(this)
                    .show();
        }
    }

    private void showHint() {
        boolean isShowHint = SPUtils.getInstance().getBoolean("config_show_hint");
        boolean isGif = SPUtils.getInstance().getBoolean("config_show_gif");
        // Shown only once the gif guide flag is set and the hint flag is not. After 3 seconds the
        // hint hides and is marked shown, so it stops appearing once that timer has completed.
        if (!isShowHint && isGif) {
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

    private void saveAndNext() {
        MobclickAgent.onEvent(this, "album_single_next");
        // The drawing cache captures ivSingle as displayed, including the user's zoom, pan and
        // rotation inside the crop box.
        ivSingle.setDrawingCacheEnabled(true);
        singleBitmap = ivSingle.getDrawingCache();

        // With the watermark hidden and a photo present, the photo is saved as is; otherwise the
        // watermark is cropped and composited onto the cache, even when ivSingle is empty.
        if (checkboxEye.isChecked() && ivSingle.getDrawable() != null) {
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), singleBitmap, null, null);
            Uri uri = path != null ? Uri.parse(path) : null;
            if (uri != null) {
                ARouter.getInstance().build("/app/output")
                        .withParcelable("extra_uri", uri)
                        .navigation();
                ivSingle.setDrawingCacheEnabled(false);
            }
        } else {
            // crop yields the part of the watermark canvas visible in ivRubber.
            rubberBitmap = ivRubber.crop();
            applyWatermark(singleBitmap, rubberBitmap);
        }
    }

    private void openPreview() {
        MobclickAgent.onEvent(this, "album_single_setting");
        float x = rubberController.getState()
                .getX();
        float y = rubberController.getState()
                .getY();

        // Converts view pixels to the configured image height; for example, x 100 with cropHeight
        // 1152 and ivHeight 1440 becomes 125.
        x = x * ivHeight / cropHeight;
        y = y * ivHeight / cropHeight;
        if (ivSingle.getDrawable() != null) {
            ivSingle.setDrawingCacheEnabled(true);
            singleBitmap = ivSingle.getDrawingCache();
            // The photo is saved so the preview receives a content URI.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), singleBitmap, null, null);
            Uri uri = path != null ? Uri.parse(path) : null;
            if (uri != null) {
                // Request code 5 is matched in onActivityResult, which re-renders the stamp.
                ARouter.getInstance().build("/app/preview")
                        .withParcelable("extra_uri", uri)
                        .withFloat("extra_x", x)
                        .withFloat("extra_y", y)
                        .navigation(this, 5);
            }
            ivSingle.setDrawingCacheEnabled(false);
        } else {
            // Without a photo, the preview opens with only the offsets and a page extra.
            ARouter.getInstance().build("/app/preview")
                    .withInt("extra_page", 9)
                    .withFloat("extra_x", x)
                    .withFloat("extra_y", y)
                    .navigation(this, 5);
        }
    }

    private void pickPhoto() {
        MobclickAgent.onEvent(this, "album_single_take_photo");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 1 is matched in onActivityResult, which loads the chosen image.
        startActivityForResult(intent, 1);
    }

    @OnClick({R.id.iv_delete, R.id.iv_setting, R.id.iv_crop, R.id.tv_right, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                pickPhoto();
                break;
            case R.id.iv_setting:
                openPreview();
                break;
            case R.id.iv_crop:
                // Only records the event; no crop step runs here.
                MobclickAgent.onEvent(this, "album_single_cut_photo");
                break;
            case R.id.tv_right:
                saveAndNext();
                break;
            default:
                break;
        }
    }

    @OnTouch(R.id.iv_rubber)
    public boolean onTouch(View v, MotionEvent event) {
        // Only single-finger gestures move the watermark
        if (v.getId() == R.id.iv_rubber && event.getPointerCount() == 1) {
            rubberController.onTouch(ivRubber, event);
        }
        // Returning true consumes every touch, so multi-finger events reach neither the controller
        // nor the views below.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled pick or missing data leaves the current photo in place.
                if (data != null && resultCode == RESULT_OK) {
                    MobclickAgent.onEvent(this, "album_single_remove_photo");
                    Glide.with(this)
                            .load(data.getData())
                            .into(ivSingle);
                }
                break;
            case 5:
                if (resultCode == RESULT_CANCELED) {
                    canceled = true;
                } else {
                    canceled = false;
                }
                // Re-rendered whether or not the preview was cancelled.
                applyRubberStamp();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The bitmaps are recycled before super.onDestroy; canvasBitmap is also nulled.
        rubberGenerator = null;
        if (rubberBitmap != null && !rubberBitmap.isRecycled()) {
            rubberBitmap.recycle();
        }
        if (singleBitmap != null && !singleBitmap.isRecycled()) {
            singleBitmap.recycle();
        }
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        super.onDestroy();
    }
}
