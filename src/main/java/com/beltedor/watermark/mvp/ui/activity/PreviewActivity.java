/*
 * Lets the user style a tiled text watermark over a preview image and keeps the chosen style as
 * JSON in shared preferences. Start-up shows either the passed image or a built-in sample. It then
 * reads or seeds the saved config into fields and mirrors those fields in the controls. Once the
 * preview is laid out, it creates an off-screen base bitmap and renders the first stamp. Each
 * control change updates one field and calls refreshStamp, which renders off the main thread and
 * shows the result in a pannable gesture view. Leaving by back or by the save button records the
 * pan offset and writes the whole config before finishing.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;
import com.beltedor.watermark.mvp.model.entity.RubberConfigBean;
import com.beltedor.watermark.mvp.ui.widget.PreviewContentPopup;
import com.beltedor.watermark.rubber.RubberStamp;
import com.beltedor.watermark.rubber.RubberStampPosition;
import com.beltedor.watermark.rubber.RubberStampRenderer;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * Reached through the router at this path; the caller may pass an image uri, a sample page number
 * and starting x/y offsets as intent extras, all read in initContent.
 */
@Route(path = "/app/preview")
public class PreviewActivity extends BaseActivity {
    @BindView(R.id.rb_content) RadioButton rbContent;
    @BindView(R.id.rb_style) RadioButton rbStyle;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rb_small) RadioButton rbSmall;
    @BindView(R.id.rb_middle) RadioButton rbMiddle;
    @BindView(R.id.rb_big) RadioButton rbBig;
    @BindView(R.id.rb_bigger) RadioButton rbBigger;
    @BindView(R.id.rg_font) RadioGroup rgFont;
    @BindView(R.id.iv_tilt) ImageView ivTilt;
    @BindView(R.id.tv_tilt) TextView tvTilt;
    @BindView(R.id.ll_tilt) LinearLayout llTilt;
    @BindView(R.id.iv_aspect) ImageView ivAspect;
    @BindView(R.id.tv_aspect) TextView tvAspect;
    @BindView(R.id.ll_aspect) LinearLayout llAspect;
    @BindView(R.id.iv_black) ImageView ivBlack;
    @BindView(R.id.iv_orange) ImageView ivOrange;
    @BindView(R.id.iv_blue) ImageView ivBlue;
    @BindView(R.id.iv_green) ImageView ivGreen;
    @BindView(R.id.iv_red) ImageView ivRed;
    @BindView(R.id.iv_white) ImageView ivWhite;
    @BindView(R.id.tv_rotation) TextView tvRotation;
    @BindView(R.id.sb_alpha) SeekBar sbAlpha;
    @BindView(R.id.tv_alpha) TextView tvAlpha;
    @BindView(R.id.tv_current_content) TextView tvCurrentContent;
    @BindView(R.id.tv_quick_one) TextView tvQuickOne;
    @BindView(R.id.tv_quick_two) TextView tvQuickTwo;
    @BindView(R.id.tv_quick_three) TextView tvQuickThree;
    @BindView(R.id.ll_style) LinearLayout llStyle;
    @BindView(R.id.ll_content) LinearLayout llContent;
    @BindView(R.id.tv_back) TextView tvBack;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.rl_preview) RelativeLayout rlPreview;
    @BindView(R.id.rg_title) RadioGroup rgTitle;
    @BindView(R.id.iv_preview) ImageView ivPreview;
    @BindView(R.id.iv_rubber) GestureImageView ivRubber;
    @BindView(R.id.toolbar) AutoToolbar toolbar;
    @BindView(R.id.ll_setting) LinearLayout llSetting;
    @BindView(R.id.ll_activity) LinearLayout llActivity;

    /**
     * Offsets supplied by the caller; 0 means none was given, and loadConfig then falls back to
     * the saved offset.
     */
    private float extraX;
    private float extraY;
    //文字内容
    private String currentContent;
    //快捷文字一
    private String quickOne;
    //快捷文字二
    private String quickTwo;
    //快捷文字三
    private String quickThree;
    //颜色
    private int color;
    //字体大小
    private int fontSize;
    //倾斜角度及方向
    private int rotation;
    //透明度
    private int alpha;
    //x偏移
    private float offsetX;
    //y偏移
    private float offsetY;
    //图片高度
    private int ivHeight;

    /**
     * Nothing is injected for this screen, so the component hook stays empty.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Layout resource for this screen.
     */
    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_preview;
    }

    @Override
    public void initData(Bundle bundle) {
        initViews();
    }

    private void initViews() {
        // initContent runs before bindListeners, so the font button and seek bar values it sets
        // fire no listener, and no render starts before the base bitmap exists.
        initContent();
        bindListeners();
        // Posting defers this to a later turn of the UI thread, after the preview has been laid
        // out, so its width and height are measured sizes.
        rlPreview.post(new Runnable() {
            @Override
            public void run() {
                ivHeight = ivPreview.getHeight();
                // The base is three times the preview in each dimension. For example, a 360×640
                // preview gives 1080×1920 ARGB pixels at 4 bytes each, about 8 MB. It is reused as
                // the base of every render and recycled in onDestroy.
                stampBitmap = Bitmap.createBitmap(ivPreview.getWidth() * 3, ivPreview.getHeight() * 3, Bitmap.Config.ARGB_8888);
                refreshStamp();
            }
        });
    }

    /**
     * Text-entry popup, built once in initContent and reopened by showEditDialog.
     */
    private PreviewContentPopup inputDialog;
    private GestureController gestureController;
    /**
     * Set once the first rendered bitmap has received its starting zoom and offset, so later
     * renders keep the user's pan.
     */
    private boolean gestureInitialized;

    private void initContent() {
        // With a uri, the image is set on the preview first, and then its MediaStore row and file
        // are deleted. Without a uri, extra_page selects a built-in sample, and pages other than 9
        // and 10 leave the preview as the layout defines it.
        Uri uri = getIntent().getParcelableExtra("extra_uri");
        extraX = getIntent().getFloatExtra("extra_x", 0);
        extraY = getIntent().getFloatExtra("extra_y", 0);
        if (uri != null) {
            ivPreview.setImageURI(uri);
            String tempPath = getPathFromUri(uri);
            deleteImage(tempPath);
        } else {
            int page = getIntent().getIntExtra("extra_page", 0);
            switch (page) {
                case 9://单张
                    ivPreview.setImageDrawable(getResources().getDrawable(R.drawable.ic_preview_single));
                    break;
                case 10://两张
                    ivPreview.setImageDrawable(getResources().getDrawable(R.drawable.ic_preview_double));
                    break;
                default:
                    break;
            }
        }
        inputDialog = new PreviewContentPopup(PreviewActivity.this);
        // Must run before the lines below, which all read the fields it fills.
        loadConfig();
        showQuickTexts();
        tvTitle.setText(R.string.preview_content);
        tvRight.setText(R.string.preview_save_config);
        tvRight.setVisibility(View.VISIBLE);
        llTilt.setSelected(true);
        tvCurrentContent.setText(currentContent);
        // Integer percent of alpha against 255, e.g. the default 0x33 = 51 gives 51 * 100 / 255 =
        // 20.
        tvAlpha.setText(MessageFormat.format(getString(R.string.preview_alpha), alpha * 100 / 255));
        sbAlpha.setProgress(alpha);
        gestureController = ivRubber.getController();
        // The maximum zoom equals the starting zoom applied in showBitmap, so the user can pan but
        // not zoom further in; double-tap zoom is off.
        gestureController.getSettings().setMaxZoom(3.0F).setDoubleTapEnabled(false);
        // Only the four sizes the radio group offers check a button; any other stored size leaves
        // all four unchecked.
        switch (fontSize) {
            case 10:
                rbSmall.setChecked(true);
                break;
            case 14:
                rbMiddle.setChecked(true);
                break;
            case 20:
                rbBig.setChecked(true);
                break;
            case 32:
                rbBigger.setChecked(true);
                break;
            default:
                break;
        }
        // The tilt label shows rotation + 90 (-45 shows 45, 45 shows 135), while the aspect label
        // shows the raw angle. An angle outside these four cases leaves the labels as laid out,
        // with tilt still selected from above.
        switch (rotation) {
            case -45://左倾斜
                llTilt.setSelected(true);
                llAspect.setSelected(false);
                tvTilt.setText(R.string.left_tilt);
                ivTilt.setImageDrawable(getResources().getDrawable(R.drawable.selector_font_left));
                tvRotation.setText(MessageFormat.format(getString(R.string.preview_rotation), rotation + 90));
                break;
            case 45://右倾斜

                llTilt.setSelected(true);
                llAspect.setSelected(false);
                tvTilt.setText(R.string.right_tilt);
                ivTilt.setImageDrawable(getResources().getDrawable(R.drawable.selector_font_right));
                tvRotation.setText(MessageFormat.format(getString(R.string.preview_rotation), rotation + 90));
                break;
            case 0://横放
                llTilt.setSelected(false);
                llAspect.setSelected(true);
                tvAspect.setText(R.string.horizontal);
                ivAspect.setImageDrawable(getResources().getDrawable(R.drawable.selector_font_horizontal));
                tvRotation.setText(MessageFormat.format(getString(R.string.preview_rotation), rotation));
                break;
            case 90://竖放

                llTilt.setSelected(false);
                llAspect.setSelected(true);
                tvAspect.setText(R.string.vertical);
                ivAspect.setImageDrawable(getResources().getDrawable(R.drawable.selector_font_vertical));
                tvRotation.setText(MessageFormat.format(getString(R.string.preview_rotation), rotation));
                break;
            default:
                break;
        }
        // The content tab is the one shown first, so the style panel starts hidden.
        llStyle.setVisibility(View.GONE);

        stampGenerator = new RubberStampRenderer(getApplicationContext());
    }

    private void showQuickTexts() {
        tvQuickOne.setText(quickOne);
        tvQuickTwo.setText(quickTwo);
        tvQuickThree.setText(quickThree);
    }

    /*** 删除单个文件
     * @param filePath 要删除的文件的文件名
     */
    public void deleteImage(String filePath) {
        // Removes the MediaStore entry whose data column equals the path, then the file at that
        // path, so the image leaves both the media index and the disk.
        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{filePath});
        FileUtils.delete(filePath);
    }

    private String getPathFromUri(Uri uri) {
        // Returns the data column of the first row the uri query yields; managedQuery hands the
        // cursor's lifetime to the activity.
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(columnIndex);
        return imagePath;
    }

    private void bindListeners() {
        // Switching tabs swaps which settings panel is visible and updates the title to match.
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_content:
                        tvTitle.setText(R.string.preview_content);
                        llContent.setVisibility(View.VISIBLE);
                        llStyle.setVisibility(View.GONE);
                        break;
                    case R.id.rb_style:
                        tvTitle.setText(R.string.preview_style);
                        llContent.setVisibility(View.GONE);
                        llStyle.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Sizes are in sp; refreshStamp converts them to pixels for the screen density.
        rgFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_big:
                        fontSize = 20;
                        refreshStamp();
                        break;
                    case R.id.rb_bigger:
                        fontSize = 32;
                        refreshStamp();
                        break;
                    case R.id.rb_middle:
                        fontSize = 14;
                        refreshStamp();
                        break;
                    case R.id.rb_small:
                        fontSize = 10;
                        refreshStamp();
                        break;
                }
            }
        });

        // The label follows every move, but the costly render runs only when the finger lifts.
        sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alpha = progress;
                tvAlpha.setText(MessageFormat.format(getString(R.string.preview_alpha), alpha * 100 / 255));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                refreshStamp();
            }
        });
    }

    /**
     * Opens the popup prefilled with the shown text, trimmed, with the cursor at its end.
     */
    private void showEditDialog() {
        String prevContent = tvCurrentContent.getText().toString().trim();
        final EditText editText = inputDialog.getEditText();
        editText.setText(prevContent);
        editText.setFocusable(true);
        editText.setSelection(prevContent.length());
        final TextView tvConfirm = inputDialog.getContentView().findViewById(R.id.tv_confirm);
        // setOnClickListener replaces the listener set by any earlier opening, so each tap runs a
        // single handler.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quick texts act as a most-recently-used list. With [A, B, C], typing D gives
                // [D, A, B] and drops C, and typing C gives [C, A, B]. Typing the current text,
                // compared after trimming, changes nothing.
                String text = editText.getText().toString().trim();
                if (!TextUtils.equals(currentContent, text)) {
                    if (TextUtils.equals(quickThree, text)) {
                        applyQuickThree();
                    } else if (TextUtils.equals(quickTwo, text)) {
                        applyQuickTwo();
                    } else if (TextUtils.equals(quickOne, text)) {
                        applyQuickOne();
                    } else {
                        quickThree = quickTwo;
                        quickTwo = quickOne;
                        quickOne = text;
                        showQuickTexts();
                        currentContent = text;
                        tvCurrentContent.setText(text);
                        refreshStamp();
                    }
                }
                // Cleared on every confirm; the next opening refills it from the displayed text.
                editText.setText("");
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
    }

    /**
     * stampBitmap is the base passed to each stamp, and stampRender is the handle of the render in
     * flight.
     */
    private RubberStampRenderer stampGenerator;
    private Bitmap stampBitmap;
    private Disposable stampRender;

    private void refreshStamp() {
        // Only the latest settings may show, so a render still running for older ones is dropped.
        if (stampRender != null) {
            stampRender.dispose();
        }
        // Every render tiles the text across the whole base on a transparent background; for
        // example, fontSize 20 becomes 20 sp in pixels.
        RubberStampPosition position = RubberStampPosition.TILE;
        RubberStamp stamp = new RubberStamp.RubberStampBuilder()
                .base(stampBitmap)
                .alpha(alpha)
                .rotation(rotation)
                .rubberStampPosition(position)
                .stampText(currentContent)
                .textColor(color)
                .backgroundColor(0)
                .textSize(ConvertUtils.sp2px(fontSize))
                .build();
        // The deferred render runs on the computation pool and the result arrives on the main
        // thread. The lifecycle binding ends the stream along with the activity.
        createStampObservable(stampGenerator, stamp)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next refreshStamp call can dispose this render before
                        // starting its own.
                        stampRender = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        showBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed render is only logged, so the view keeps the previous bitmap.
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showBitmap(Bitmap bitmap) {
        ivRubber.setImageBitmap(bitmap);
        // The zoom of 3 about the view center and the saved offset are applied only to the first
        // bitmap. Later renders swap the image without resetting the user's pan.
        if (!gestureInitialized) {
            gestureInitialized = true;
            State state = gestureController.getState().copy();
            state.zoomBy(3.0f, ivRubber.getWidth() / 2, ivRubber.getHeight() / 2);
            state.translateTo(offsetX, offsetY);
            gestureController.getState().set(state);
            gestureController.updateState();
        }
    }

    private void loadConfig() {
        // A saved config is read back into the fields. With none, defaults are set and written at
        // once, so the key holds a config after the first visit.
        String json = SPUtils.getInstance().getString("config_rubber");
        if (!TextUtils.isEmpty(json)) {
            RubberConfigBean rubberConfigBean = ArmsUtils.obtainAppComponentFromContext(this).gson().fromJson(json, RubberConfigBean.class);
            alpha = rubberConfigBean.getAlpha();
            color = rubberConfigBean.getColor();
            currentContent = rubberConfigBean.getContent();
            fontSize = rubberConfigBean.getFontSize();
            rotation = rubberConfigBean.getRotation();
            List<String> quickList = rubberConfigBean.getQuickList();
            // The stored list is read by index, so it must hold at least three entries.
            quickOne = quickList.get(0);
            quickTwo = quickList.get(1);
            quickThree = quickList.get(2);
            // A nonzero offset from the caller wins over the saved one, e.g. extraX = 120 uses
            // 120, while extraX = 0 uses the stored x.
            offsetX = extraX == 0 ? rubberConfigBean.getOffestX() : extraX;
            offsetY = extraY == 0 ? rubberConfigBean.getOffestY() : extraY;
        } else {
            alpha = 0x33;
            fontSize = 20;
            color = Color.BLACK;
            currentContent = getString(R.string.preview_current_content_hint);
            rotation = -45;
            offsetX = 0f;
            offsetY = 0f;
            ivHeight = ivPreview.getHeight();
            quickOne = getString(R.string.preview_quick_hint_one);
            quickTwo = getString(R.string.preview_quick_hint_two);
            quickThree = getString(R.string.preview_quick_hint_three);
            List<String> quickList = new ArrayList<>();
            quickList.add(quickOne);
            quickList.add(quickTwo);
            quickList.add(quickThree);
            RubberConfigBean rubberConfigBean = new RubberConfigBean(currentContent, fontSize, rotation, color, alpha, offsetX, offsetY, ivHeight, quickList);
            String configJson = ArmsUtils.obtainAppComponentFromContext(this).gson().toJson(rubberConfigBean);
            SPUtils.getInstance().put("config_rubber", configJson);
        }
    }

    private void saveAndExit() {
        String json = SPUtils.getInstance().getString("config_rubber");
        RubberConfigBean rubberConfigBean = ArmsUtils.obtainAppComponentFromContext(this).gson().fromJson(json, RubberConfigBean.class);
        List<String> quickList = new ArrayList<>();
        quickList.add(quickOne);
        quickList.add(quickTwo);
        quickList.add(quickThree);
        rubberConfigBean.setQuickList(quickList);
        rubberConfigBean.setContent(currentContent);
        rubberConfigBean.setIvHeight(ivHeight);
        String newJson = ArmsUtils.obtainAppComponentFromContext(this).gson().toJson(rubberConfigBean);
        SPUtils.getInstance().put("config_rubber", newJson);
        finish();
    }

    private void saveOffsetAndExit() {
        // The controller's current translation becomes the saved offset, which loadConfig and
        // showBitmap restore on the next visit.
        offsetX = gestureController.getState().getX();
        offsetY = gestureController.getState().getY();
        List<String> quickList = new ArrayList<>();
        quickList.add(quickOne);
        quickList.add(quickTwo);
        quickList.add(quickThree);
        // Builds a fresh config from every field and replaces the stored JSON rather than merging
        // with it.
        RubberConfigBean rubberConfigBean = new RubberConfigBean(currentContent, fontSize, rotation, color, alpha, offsetX, offsetY, ivHeight, quickList);
        String json = ArmsUtils.obtainAppComponentFromContext(this).gson().toJson(rubberConfigBean);
        SPUtils.getInstance().put("config_rubber", json);
        finish();
    }

    private void applyQuickOne() {
        // The first quick text already leads the list, so applying it reorders nothing.
        tvCurrentContent.setText(quickOne);
        currentContent = quickOne;
        refreshStamp();
    }

    private void applyQuickTwo() {
        tvCurrentContent.setText(quickTwo);
        currentContent = quickTwo;
        refreshStamp();
        // After applying, the first two entries trade places so the chosen text leads, e.g. [A, B,
        // C] becomes [B, A, C].
        String swapTemp = quickTwo;
        quickTwo = quickOne;
        quickOne = swapTemp;
        showQuickTexts();
    }

    private void applyQuickThree() {
        tvCurrentContent.setText(quickThree);
        currentContent = quickThree;
        refreshStamp();
        // The chosen third text moves to the front and the others shift down, e.g. [A, B, C]
        // becomes [C, A, B].
        String swapTemp = quickThree;
        quickThree = quickTwo;
        quickTwo = quickOne;
        quickOne = swapTemp;
        showQuickTexts();
    }

    @OnClick({R.id.ll_tilt, R.id.ll_aspect, R.id.iv_black, R.id.iv_orange, R.id.iv_blue, R.id.iv_green, R.id.iv_red,
            R.id.iv_white, R.id.tv_current_content, R.id.tv_quick_one, R.id.tv_quick_two, R.id.tv_quick_three, R.id.tv_right, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Save and back end the same way: offset and config are written, then the activity
                // finishes.
                saveOffsetAndExit();
                break;
            case R.id.tv_quick_one:
                applyQuickOne();
                break;
            case R.id.tv_quick_two:
                applyQuickTwo();
                break;
            case R.id.tv_quick_three:
                applyQuickThree();
                break;
            case R.id.tv_current_content:
                showEditDialog();
                break;
            case R.id.iv_black:
                // Each swatch sets the text color from a color resource and re-renders.
                color = getResources().getColor(R.color.color_000000);
                refreshStamp();
                break;
            case R.id.iv_blue:
                color = getResources().getColor(R.color.color_0071FE);
                refreshStamp();
                break;
            case R.id.iv_green:
                color = getResources().getColor(R.color.color_80F400);
                refreshStamp();
                break;
            case R.id.iv_orange:
                color = getResources().getColor(R.color.color_F79A00);
                refreshStamp();
                break;
            case R.id.iv_red:
                color = getResources().getColor(R.color.color_F80303);
                refreshStamp();
                break;
            case R.id.iv_white:
                color = getResources().getColor(R.color.color_FFFFFF);
                refreshStamp();
                break;
            case R.id.ll_tilt:
                llAspect.setSelected(false);
                llTilt.setSelected(true);
                // Tilt taps toggle between left (-45) and right (45); from horizontal or vertical,
                // the first tap gives left.
                switch (rotation) {
                    case -45://左倾斜
                        rotation = 45;
                        tvTilt.setText(R.string.right_tilt);
                        ivTilt.setImageDrawable(getResources().getDrawable(R.drawable.selector_font_right));
                        tvRotation.setText(MessageFormat.format(getString(R.string.preview_rotation), rotation + 90));
                        refreshStamp();
                        break;
                    case 45://右倾斜
                    case 0://横放
                    case 90://竖放
                        rotation = -45;
                        tvTilt.setText(R.string.left_tilt);
                        ivTilt.setImageDrawable(getResources().getDrawable(R.drawable.selector_font_left));
                        tvRotation.setText(MessageFormat.format(getString(R.string.preview_rotation), rotation + 90));
                        refreshStamp();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.ll_aspect:
                llAspect.setSelected(true);
                llTilt.setSelected(false);
                // Aspect taps toggle between horizontal (0) and vertical (90); from either tilt,
                // the first tap gives horizontal.
                switch (rotation) {
                    case -45://左倾斜
                    case 45://右倾斜
                    case 90://竖放
                        rotation = 0;
                        tvAspect.setText(R.string.horizontal);
                        ivAspect.setImageDrawable(getResources().getDrawable(R.drawable.selector_font_horizontal));
                        tvRotation.setText(MessageFormat.format(getString(R.string.preview_rotation), rotation));
                        refreshStamp();
                        break;
                    case 0://横放
                        rotation = 90;
                        tvAspect.setText(R.string.vertical);
                        ivAspect.setImageDrawable(getResources().getDrawable(R.drawable.selector_font_vertical));
                        tvRotation.setText(MessageFormat.format(getString(R.string.preview_rotation), rotation));
                        refreshStamp();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private Observable<Bitmap> createStampObservable(final RubberStampRenderer generator, final RubberStamp stamp) {
        // defer postpones render until subscription, so with subscribeOn it runs off the main
        // thread rather than while refreshStamp builds the chain.
        return Observable.defer(new Callable<Observable<Bitmap>>() {
            @Override public Observable<Bitmap> call() throws Exception {
                return createObservable();
            }

            private Observable<Bitmap> createObservable() {
                Bitmap bitmap = generator.render(stamp);
                return Observable.just(bitmap);
            }
        });
    }

    @OnTouch(R.id.iv_rubber)
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.iv_rubber) {
            //屏蔽双指放大
            if (event.getPointerCount() == 1) {
                // Multi-pointer events never reach the controller, and returning true consumes
                // every touch either way.
                gestureController.onTouch(ivRubber, event);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not just close the screen; it saves the offset and config exactly as the save
        // button does.
        saveOffsetAndExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to the analytics SDK.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before the posted layout callback has created
        // the bitmap.
        if (stampBitmap != null && !stampBitmap.isRecycled()) {
            stampBitmap.recycle();
            stampBitmap = null;
        }
        stampGenerator = null;
        super.onDestroy();
    }
}
