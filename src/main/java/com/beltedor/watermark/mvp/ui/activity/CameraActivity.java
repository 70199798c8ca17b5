/*
 * Runs a single-document camera screen. A live preview is framed by a mask given a centred
 * A4-shaped page rectangle, and a tiled text watermark built from saved settings lies over it; a
 * captured photo then replaces the preview inside the same page frame. The page size is worked out
 * after the first layout pass, the watermark is rendered on a computation thread, and it is shown,
 * offset and zoomed, on the main thread. Export either stamps the watermark onto a snapshot of the
 * photo view or saves the snapshot alone, then routes to the output screen with the gallery URI.
 * The preview route receives the watermark offset in saved units, and on return the stamp is
 * rebuilt from storage.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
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

@Route(path = "/app/camera")
public class CameraActivity extends BaseActivity {
    @BindView(R.id.fl_preview)
    FrameLayout flPreview;
    @BindView(R.id.iv_capture)
    ImageView ivCapture;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.checkbox_eye)
    CheckBox checkboxEye;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.preview_view)
    CameraView previewView;
    @BindView(R.id.rl_single)
    RelativeLayout rlSingle;
    @BindView(R.id.mv_preview)
    MaskView mvPreview;
    @BindView(R.id.iv_single)
    GestureImageView ivSingle;
    @BindView(R.id.iv_rubber)
    GestureImageView ivRubber;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Size of the photo container and of the A4 page fitted inside it, in pixels; set in
     * layoutPage and read when placing photos and converting watermark offsets.
     */
    private int containerHeight, containerWidth;
    private int pageWidth, pageHeight;
    /**
     * Watermark settings loaded from storage by loadRubberConfig; when nothing can be read they
     * keep their earlier values, which are zero at first.
     */
    private String rubberContent;
    private int rubberFontSize;
    private int rubberRotation;
    private int rubberColor;
    private int rubberAlpha;


    private RubberStampRenderer rubberRenderer;
    /**
     * Set after the first display so the 3x zoom is applied only once, not again each time the
     * stamp is rebuilt after the preview route returns.
     */
    private boolean rubberScaled;
    private Bitmap rubberBitmap;
    private Bitmap singleBitmap;
    /**
     * Blank canvas, three times the page in each dimension, on which the watermark text is drawn.
     */
    private Bitmap stampBitmap;
    private GestureController singleController;
    private boolean previewCanceled;
    /**
     * Page height that the saved offsets and font size refer to; dividing the live page height by
     * it gives the scale factor.
     */
    private float rubberIvHeight;


    private float rubberOffsetX;
    private float rubberOffsetY;
    private GestureController rubberController;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_camera;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initialize();
    }

    private void initialize() {
        setupViews();


        // Posted so that it runs after rlSingle has been measured; before layout its width and
        // height are still 0.
        rlSingle.post(new Runnable() {
            @Override
            public void run() {
                layoutPage();
            }
        });
    }

    private void layoutPage() {
        containerHeight = rlSingle.getHeight();
        containerWidth = rlSingle.getWidth();


        // A4 纸张比例 210:297
        pageWidth = containerWidth - ConvertUtils.dp2px(10) * 2;
        // Integer math that multiplies before dividing. A 1080 px container at 3x density gives a
        // width of 1080 - 60 = 1020 and a height of 1020 * 297 / 210 = 1442.
        pageHeight = pageWidth * 297 / 210;


        // If the page is taller than the container, it is fitted by height instead: a 1200 px
        // container minus 2 * 24 px gives 1152, and the width is 1152 * 210 / 297 = 814.
        if (containerHeight < pageHeight) {
            pageHeight = containerHeight - ConvertUtils.dp2px(8) * 2;
            pageWidth = pageHeight * 210 / 297;
        }


        mvPreview.setCenterRect(RectCalculator.centerRect(containerWidth, containerHeight, pageWidth, pageHeight));

        // 单张
        RelativeLayout.LayoutParams singleParams = new RelativeLayout.LayoutParams(pageWidth, pageHeight);
        singleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        ivSingle.setLayoutParams(singleParams);
        // Hidden until a photo is captured; showCapturedPhoto makes it visible.
        ivSingle.setVisibility(View.INVISIBLE);

        // Reusing the same params gives the watermark view exactly the photo view's size and
        // centred position.
        ivRubber.setLayoutParams(singleParams);


        // ARGB_8888 uses 4 bytes per pixel, so a 1020 x 1442 page gives 3060 x 4326 pixels, about
        // 53 MB. The canvas must exist before applyRubberStamp uses it as the base.
        stampBitmap = Bitmap.createBitmap(pageWidth * 3, pageHeight * 3, Bitmap.Config.ARGB_8888);
        applyRubberStamp();

    }


    private void setupViews() {

        //初始化基本信息
        tvTitle.setText(R.string.camera_single_document);
        tvRight.setText(R.string.next);
        tvRight.setTextSize(24);

        singleController = ivSingle.getController();//预览图像控制
        singleController.getSettings().setRotationEnabled(true);

        rubberController = ivRubber.getController();//水印控制
        // Watermark zoom is capped at 3x, the same factor as the stamp canvas and the
        // first-display zoom, and double-tap zoom is off.
        rubberController.getSettings().setMaxZoom(3f).setDoubleTapEnabled(false);


        rubberRenderer = new RubberStampRenderer(getApplicationContext());

        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);


        previewView.addCameraListener(new CameraListener() {//拍照回调
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // The JPEG bytes are decoded into a Bitmap, and the callback places it in the page
                // frame, replacing the live preview.
                CameraUtils.decodeBitmap(jpeg, new CameraUtils.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        showCapturedPhoto(bitmap);
                    }
                });
            }
        });


        //水印显示开关
        checkboxEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means hidden: the watermark is made invisible, and when a photo is held
                // exportPhoto leaves the watermark off.
                if (isChecked) {
                    MobclickAgent.onEvent(CameraActivity.this, "single_hide_watermark");
                    ivRubber.setVisibility(View.INVISIBLE);
                } else {
                    MobclickAgent.onEvent(CameraActivity.this, "single_show_watermark");
                    ivRubber.setVisibility(View.VISIBLE);
                }
            }
        });

        //拖动显示提示
        rubberController.setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(@NonNull MotionEvent e) {
                // Any touch on the watermark may show the drag hint; showHint decides whether it
                // appears.
                showHint();
            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {

            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                return false;
            }
        });

        //拖动事件
        rubberController.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                // Fires on every state update while the watermark is away from its origin, not
                // once per drag.
                if (state.getX() != 0 || state.getY() != 0) {
                    MobclickAgent.onEvent(CameraActivity.this, "single_move_watermark");
                }
            }

            @Override
            public void onStateReset(State state, State stateEnd) {

            }
        });

        singleController.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                // Reports a photo adjustment on each state update where the zoom or the position
                // is nonzero.
                if (state.getZoom() != 0
                        || state.getX() != 0 || state.getY() != 0) {
                    MobclickAgent.onEvent(CameraActivity.this, "single_move_photo");
                }
            }

            @Override
            public void onStateReset(State state, State stateEnd) {

            }
        });
    }

    /**
     * ================================================
     * 显示GIF 帮助说明
     * ================================================
     */
    private void showGifDialog() {
        // The popup appears whenever the stored flag is false or absent, since getBoolean defaults
        // to false.
        boolean showGif = SPUtils.getInstance().getBoolean("config_show_gif");
        if (!showGif) {
            ShowGifPopup popup = new ShowGifPopup(this);
            popup.show();
        }
    }

    /**
     * 显示控件
     */
    private void showHint() {
        boolean showHint = SPUtils.getInstance().getBoolean("config_show_hint");
        boolean showGif = SPUtils.getInstance().getBoolean("config_show_gif");
        // Shown only when the help GIF flag is already true and the hint flag is not. After 3
        // seconds the label hides and the hint flag is stored, so the hint appears once.
        if (!showHint && showGif) {
            tvHint.setVisibility(View.VISIBLE);
            // Because it is bound to the lifecycle, the timer is disposed if the activity ends
            // first, which leaves the hint flag unset for the next visit.
            Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            hideHintLabel(aLong);
                        }

                        public void hideHintLabel(Long aLong) throws Exception {
                            tvHint.setVisibility(View.GONE);
                            SPUtils.getInstance().put("config_show_hint", true);
                        }
                    });
        }
    }

    private void loadRubberConfig() {
        // When Gson yields no object, the watermark fields keep their current values.
        String configJson = SPUtils.getInstance().getString("config_rubber");
        RubberConfigBean configBean = ArmsUtils.obtainAppComponentFromContext(this).gson()
                .fromJson(configJson, RubberConfigBean.class);
        if (configBean != null) {
            rubberAlpha = configBean.getAlpha();
            rubberColor = configBean.getColor();
            rubberContent = configBean.getContent();
            rubberFontSize = configBean.getFontSize();
            rubberRotation = configBean.getRotation();
            rubberOffsetX = configBean.getOffestX();
            rubberOffsetY = configBean.getOffestY();
            // ivHeight is an int in the bean but is held as a float here, so later divisions by it
            // are done in floating point.
            rubberIvHeight = configBean.getIvHeight();
        }
    }

    private void applyRubberStamp() {

        loadRubberConfig();
        RubberStampPosition position = RubberStampPosition.TILE;

        // The text paint takes the stored alpha as it is. The font size is scaled like the
        // offsets: size 12 saved at ivHeight 1000 is drawn at 12*1.252 sp on a 1252 px page.
        RubberStamp stamp = new RubberStamp.RubberStampBuilder()
                .base(stampBitmap)
                .alpha(rubberAlpha)
                .rotation(rubberRotation)
                .rubberStampPosition(position)
                .stampText(rubberContent)
                .textColor(rubberColor)
                .backgroundColor(0)
                .textSize(
                        ConvertUtils.sp2px(rubberFontSize * (pageHeight / rubberIvHeight)))
                .build();

        // Rendering runs on a computation thread, and the bitmap is delivered on the main thread
        // only while the activity's lifecycle binding is still active.
        renderAsync(rubberRenderer, stamp)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap value) {
                        showRubber(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A render error is only logged, which leaves the previous watermark image
                        // in place.
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void showRubber(Bitmap value) {
                        ivRubber.setImageBitmap(value);

                        // 回显水印

                        State rubberState = rubberController.getState().copy();

                        // Stored offsets are rescaled to this page: an x of 100 saved at ivHeight
                        // 1000 becomes 100 * 1442 / 1000 = 144.2 px on a 1442 px page.
                        rubberState.translateTo(
                                rubberOffsetX * pageHeight / rubberIvHeight,
                                rubberOffsetY * pageHeight / rubberIvHeight);


                        // Writing the copy back and calling updateState makes the view apply the
                        // new position.
                        rubberController.getState().set(rubberState);
                        rubberController.updateState();

                        // 首次显示时缩放水印
                        if (!rubberScaled) {
                            rubberScaled = true;
                            // Zooms 3x about the view centre on top of the translated state.
                            // Because each rebuild copies the current state, the flag is what
                            // keeps later rebuilds from compounding the zoom to 9x and beyond.
                            rubberState.zoomBy(3f,
                                    ivRubber.getWidth() / 2,
                                    ivRubber.getHeight() / 2);

                            rubberController.getState().set(rubberState);
                            rubberController.updateState();
                        }
                    }


                });

    }

    /**
     * Draws the overlay onto the photo from its top-left corner, so both align at
     * the origin. The result is then saved and shown on the output screen.
     */
    private void exportStamped(Bitmap out, Bitmap overlay) {
        RubberStampPosition position = RubberStampPosition.TOP_LEFT;
        RubberStamp stamp = new RubberStamp.RubberStampBuilder()
                .base(out)
                .rubberStampPosition(position)
                .stampBitmap(overlay)
                .backgroundColor(0)
                .build();
        renderAsync(rubberRenderer, stamp)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        saveAndOpen(bitmap);
                    }

                    public void saveAndOpen(Bitmap value) throws Exception {
                        // The rendered image goes into the system gallery, and its content URI is
                        // handed to the output screen. A failed insert opens nothing.
                        String path = MediaStore.Images.Media.insertImage(
                                getContentResolver(),
                                value,
                                null, null);

                        if (path != null) {
                            ARouter.getInstance()
                                    .build("/app/output")
                                    .withParcelable("extra_uri", Uri.parse(path))
                                    .navigation();
                        }
                        // The photo view's cache is switched off only after the render has used
                        // the snapshot that exportPhoto took from it.
                        ivSingle.setDrawingCacheEnabled(false);
                    }
                });
    }

    private Observable<Bitmap> renderAsync(RubberStampRenderer renderer, RubberStamp stamp) {
        // defer postpones renderer.render until subscription, so the render runs on the scheduler
        // set by subscribeOn. With just alone, the argument would be evaluated at once on the
        // calling main thread.
        return Observable.defer(new Callable<ObservableSource<? extends Bitmap>>() {
            @Override
            public ObservableSource<? extends Bitmap> call() throws Exception {
                return renderNow();
            }


            public Observable<Bitmap> renderNow() {
                return Observable.just(renderer.render(stamp));
            }
        });
    }


    /**
     * 原图出现在camera view下方
     *
     * @param bitmap 图片
     */
    private void showCapturedPhoto(Bitmap bitmap) {
        // Inset of the page inside the container: 1080 x 1600 with a 1020 x 1442 page gives (30,
        // 79) after integer halving.
        int offsetX = containerWidth / 2 - pageWidth / 2;
        int offsetY = containerHeight / 2 - pageHeight / 2;

        // The camera stops while a photo is shown; onResume restarts it only when the photo view
        // is empty.
        previewView.stop();
        ivSingle.setImageBitmap(bitmap);


        // 回显图片

        // 比例=预览图片比实际图片的 高度比例计算
        State singleState = singleController.getState().copy();

        // About the top-left origin, the photo is zoomed by preview height over page height (1600
        // / 1442 ≈ 1.11) and then shifted left and up by the page's inset.
        singleState.zoomBy(previewView.getHeight() / (float) pageHeight,
                0, 0);
        singleState.translateTo(-offsetX, -offsetY);

        singleController.getState().set(singleState);
        singleController.updateState();

        ivSingle.setVisibility(View.VISIBLE);

        ivDelete.setVisibility(View.VISIBLE);//删除照片
        tvRight.setVisibility(View.VISIBLE);//下一步
        // Capture stays disabled while a photo is held, and removePhoto re-enables it.
        ivCapture.setEnabled(false);//关闭拍照按钮


        // 显示GIF
        showGifDialog();


    }

    /**
     * 删除 拍摄照片
     */
    private void removePhoto() {
        MobclickAgent.onEvent(this, "single_remove_photo");

        // Restores the live state: camera running, photo cleared and hidden, delete and next
        // hidden, and capture enabled again.
        previewView.start();
        ivSingle.setImageDrawable(null);
        ivSingle.setVisibility(View.GONE);

        ivDelete.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        ivCapture.setEnabled(true);

    }


    private void openPreview() {
        MobclickAgent.onEvent(this, "single_setting");
        //要计算真实位置 比例计算
        float rubberX = rubberController.getState().getX()
                * rubberIvHeight / pageHeight;
        float rubberY = rubberController.getState().getY()
                * rubberIvHeight / pageHeight;


        // With a photo, a snapshot of the photo view is saved to the gallery and its URI is passed
        // along. Without one, the preview route is opened with a page extra instead.
        if (ivSingle.getDrawable() != null) {// 拍摄

            ivSingle.setDrawingCacheEnabled(true);

            singleBitmap = ivSingle.getDrawingCache();

            String path = MediaStore.Images.Media.insertImage(
                    getContentResolver(),
                    singleBitmap,
                    null,
                    null);
            Uri uri = path != null ? Uri.parse(path) : null;

            // A null path from a failed insert leaves uri null, and nothing is opened.
            if (uri != null) {
                // Request code 5 is matched in onActivityResult, which rebuilds the stamp on
                // return.
                ARouter.getInstance()
                        .build("/app/preview")
                        .withParcelable("extra_uri", uri)
                        .withFloat("extra_x", rubberX)
                        .withFloat("extra_y", rubberY)
                        .navigation(this, 5);
            }
            ivSingle.setDrawingCacheEnabled(false);
        } else {
            ARouter.getInstance()
                    .build("/app/preview")
                    .withInt("extra_page", 9)
                    .withFloat("extra_x", rubberX)
                    .withFloat("extra_y", rubberY)
                    .navigation(this, 5);
        }
    }

    /**
     * 输出照片
     */
    private void exportPhoto() {

        MobclickAgent.onEvent(this, "single_next");

        ivSingle.setDrawingCacheEnabled(true);

        singleBitmap = ivSingle.getDrawingCache();

        // The watermark is stamped unless the eye box is checked; when there is no photo it is
        // stamped even if hidden.
        if (!checkboxEye.isChecked() || ivSingle.getDrawable() == null) {

            // The watermark bitmap is kept in rubberBitmap so that onDestroy can recycle it.
            rubberBitmap = ivRubber.crop();

            exportStamped(singleBitmap, rubberBitmap);

        } else {// 隐藏水印时直接输出照片


            // With the watermark hidden, the snapshot goes to the gallery as it is, and only a
            // successful insert leads to the output screen.
            String path = MediaStore.Images.Media.insertImage(
                    getContentResolver(),
                    singleBitmap,
                    null, null);
            Uri uri = path != null ? Uri.parse(path) : null;


            if (uri != null) {
                ARouter.getInstance()
                        .build("/app/output")
                        .withParcelable("extra_uri", uri)
                        .navigation();

                ivSingle.setDrawingCacheEnabled(false);


            }
        }
    }


    @OnClick({R.id.tv_back, R.id.iv_delete, R.id.iv_capture, R.id.iv_setting, R.id.tv_right})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            // Capture is asynchronous; the picture arrives through the camera listener set up in
            // setupViews.
            case R.id.iv_capture:
                MobclickAgent.onEvent(this, "single_take_photo");
                previewView.capturePicture();
                break;
            case R.id.iv_delete:
                removePhoto();
                break;
            case R.id.iv_setting:
                openPreview();
                break;
            case R.id.tv_right:
                exportPhoto();
                break;
            default:
                break;
        }
    }


    @OnTouch({R.id.iv_rubber})
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.iv_rubber:
                // Only single-finger events reach the controller, so with double-tap off the
                // watermark can be dragged but not pinched, and its zoom comes only from the code.
                // Returning true consumes every touch on the watermark.
                if (event.getPointerCount() == 1) {
                    rubberController.onTouch(ivRubber, event);
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:// 预览返回
                // Both outcomes rebuild the stamp from storage, so settings saved on the preview
                // route show up here; previewCanceled only records which outcome it was.
                if (resultCode == RESULT_CANCELED) {
                    previewCanceled = true;
                } else {
                    previewCanceled = false;
                }
                applyRubberStamp();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera restarts only while no photo is shown, so a captured photo survives leaving
        // the screen and returning.
        if (ivSingle.getDrawable() == null) {

            previewView.start();
        }
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        // Paired with onResume: the camera is stopped on every pause and restarted there only when
        // no photo is held.
        previewView.stop();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Camera resources are released first, then each held bitmap is recycled once, guarded
        // against null and against recycling twice.
        previewView.destroy();
        rubberRenderer = null;
        if (rubberBitmap != null && !rubberBitmap.isRecycled()) {
            rubberBitmap.recycle();
            rubberBitmap = null;
        }
        if (singleBitmap != null && !singleBitmap.isRecycled()) {
            singleBitmap.recycle();
            singleBitmap = null;
        }
        if (stampBitmap != null && !stampBitmap.isRecycled()) {
            stampBitmap.recycle();
            stampBitmap = null;
        }

        super.onDestroy();
    }

    /**
     * Empty because this screen takes no injected dependencies.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
