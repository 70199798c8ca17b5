/*
 * Shows an image handed over by the launching intent and lets the user choose JPEG quality, output
 * scale and grayscale before saving it to external storage. Loading decodes the image from the
 * intent's uri, deletes that image's file and media entry, and shows it. Every later change of
 * quality, scale or grayscale goes through updateQualityPreview, which scales and encodes
 * previewBitmap off the main thread and keeps the result in compressedBytes. Saving writes those
 * stored bytes, so the file matches the last finished encode. previewBitmap only ever points at
 * originalBitmap or grayBitmap, and onDestroy recycles the bitmaps.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;
import com.beltedor.watermark.app.image.BitmapProcessor;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

import timber.log.Timber;

/**
 * @description: 导出图片界面
 */
@Route(path = "/app/output")
public class OutputActivity extends BaseActivity {

    @BindView(R.id.toolbar) AutoToolbar toolbar;
    @BindView(R.id.tv_back) TextView tvBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right) TextView tvRight;

    @BindView(R.id.iv_preview) GestureImageView ivPreview;
    /**
     * Taken from ivPreview after loading. Zoom, rotation and double tap are switched off so the
     * preview stays fixed.
     */
    private GestureController gestureController;

    @BindView(R.id.switch_toggle) Switch switchToggle;
    @BindView(R.id.rb_quality_low) RadioButton rbQualityLow;
    @BindView(R.id.rb_quality_middle) RadioButton rbQualityMiddle;
    @BindView(R.id.rb_quality_high) RadioButton rbQualityHigh;
    @BindView(R.id.rb_quality_original) RadioButton rbQualityOriginal;
    @BindView(R.id.rg_quality) RadioGroup rgQuality;
    @BindView(R.id.tv_quality) TextView tvQuality;
    @BindView(R.id.sb_quality) SeekBar sbQuality;
    @BindView(R.id.tv_quality_hint) TextView tvQualityHint;

    private ProgressDialog progressDialog;
    /**
     * Decoded from the intent uri. It stays null when no uri arrives or decoding fails, and then
     * every listener returns early.
     */
    private Bitmap originalBitmap;
    /**
     * The bitmap being shown and encoded. It is the same object as originalBitmap or grayBitmap,
     * never a separate copy.
     */
    private Bitmap previewBitmap;
    /**
     * Grayscale version, built on the first switch-on and reused afterwards.
     */
    private Bitmap grayBitmap;
    /**
     * JPEG quality passed to the encoder. The starting value of 100 matches the original radio
     * button.
     */
    private int quality = 100;
    /**
     * Result of the latest finished encode. It is null until the first encode completes, and
     * saveImage does nothing while it is null.
     */
    private byte[] compressedBytes;
    /**
     * Handle of the encode in flight, disposed when a newer one starts.
     */
    private Disposable qualityEncode;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_output;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupViews();
    }

    private void setupViews() {
        // Loading runs first and already starts the first encode. The progress dialog is used only
        // by the grayscale switch, so creating it after the listeners is enough.
        loadIntentImage();
        bindListeners();
        createProgressDialog();
    }

    private void loadIntentImage() {
        // Without this extra the preview stays empty, but the toolbar text and gesture settings
        // below are still applied.
        Uri uri = getIntent().getParcelableExtra("extra_uri");
        if (uri != null) {
            try {
                // Decodes the full image through the content resolver. An IOException is logged
                // and leaves the bitmaps null.
                originalBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                previewBitmap = originalBitmap;
                ivPreview.setImageBitmap(previewBitmap);

                // The source image is deleted right after decoding. From here on, the only copy is
                // originalBitmap in memory until the user saves.
                deleteImage(getImagePath(uri));
                // Encodes at quality 100 and the seek bar's current scale, so the size labels are
                // filled before any input.
                updateQualityPreview();
            } catch (IOException e) {
                Timber.e(e);
                e.printStackTrace();
            }
        }

        tvTitle.setText(R.string.preview_settings);
        tvRight.setText(R.string.preview_save);
        tvRight.setVisibility(View.VISIBLE);

        gestureController = ivPreview.getController();
        gestureController.getSettings().setDoubleTapEnabled(false).setZoomEnabled(false).setRotationEnabled(false);
    }

    /**
     * 删除相册中图片
     *
     * @param path 图片路径
     */
    public void deleteImage(String path) {
        ContentResolver resolver = getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Removes the media store rows whose DATA column equals path, then the file itself. A path
        // with no matching row deletes no rows.
        resolver.delete(uri, MediaStore.Images.Media.DATA + "=?", new String[] { path });
        FileUtils.delete(path);
    }

    private String getImagePath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        // managedQuery leaves the cursor to the activity, so it is not closed here.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read, which holds the file path of the single image the uri names.
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        return path;
    }

    private void bindListeners() {
        // Each listed choice sets quality and re-encodes. Any other id leaves quality unchanged.
        rgQuality.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                MobclickAgent.onEvent(OutputActivity.this, "output_quality");
                switch (checkedId) {
                    case R.id.rb_quality_high:
                        quality = 90;
                        updateQualityPreview();
                        break;
                    case R.id.rb_quality_middle:
                        quality = 60;
                        updateQualityPreview();
                        break;
                    case R.id.rb_quality_low:
                        quality = 30;
                        updateQualityPreview();
                        break;
                    case R.id.rb_quality_original:
                        quality = 100;
                        updateQualityPreview();
                        break;
                    default:
                        break;
                }
            }
        });
        sbQuality.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MobclickAgent.onEvent(OutputActivity.this, "output_size");
                // Without a readable image there is no size to show.
                if (previewBitmap == null) {
                    return;
                }
                // Uses the same scale as updateQualityPreview: progress plus one percent, with
                // integer division. For a 1000-pixel-wide image at progress 49, the label shows
                // 500. Only the label changes while dragging.
                int width = previewBitmap.getWidth() * (progress + 1) / 100;
                int height = previewBitmap.getHeight() * (progress + 1) / 100;
                tvQualityHint.setText(MessageFormat.format(getString(R.string.preview_storage_quality_hint), width, height));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Encoding happens once on release rather than once per drag step.
                updateQualityPreview();
            }
        });
        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(OutputActivity.this, "output_convert_color");
                // No image was loaded, so there is nothing to convert.
                if (originalBitmap == null) {
                    return;
                }
                if (isChecked) {
                    if (grayBitmap == null) {
                        // The dialog is shown on the main thread, set by the second subscribeOn.
                        // The conversion runs on an io thread, set by the first. The dialog is
                        // dismissed after either success or error.
                        Observable.just(originalBitmap).map(new Function<Bitmap, Bitmap>() {
                            @Override
                            public Bitmap apply(Bitmap bitmap) throws Exception {
                                return ImageUtils.toGray(bitmap);
                            }
                        }).subscribeOn(Schedulers.io())
                                .doOnSubscribe(disposable -> progressDialog.show())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterTerminate(() -> progressDialog.dismiss())
                                .subscribe(new Consumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bitmap) throws Exception {
                                        // Caching the result here means later switch-ons take the
                                        // else branch and skip the conversion.
                                        grayBitmap = bitmap;
                                        previewBitmap = grayBitmap;
                                        ivPreview.setImageBitmap(previewBitmap);
                                        updateQualityPreview();
                                    }
                                });

                    } else {
                        previewBitmap = grayBitmap;
                        ivPreview.setImageBitmap(previewBitmap);
                        updateQualityPreview();
                    }
                } else {
                    // Switching off returns to the original and keeps grayBitmap for the next
                    // switch-on.
                    previewBitmap = originalBitmap;
                    ivPreview.setImageBitmap(previewBitmap);
                    updateQualityPreview();
                }
            }
        });
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so the user waits until the conversion ends.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("请稍候......");
    }

    private void updateQualityPreview() {
        if (previewBitmap == null) {
            return;
        }
        // The scale is progress plus one percent. A 50-pixel side at progress 0 gives 50*1/100 =
        // 0, which is raised to 1 in the scaling step below.
        int width = previewBitmap.getWidth() * (sbQuality.getProgress() + 1) / 100;
        int height = previewBitmap.getHeight() * (sbQuality.getProgress() + 1) / 100;
        tvQualityHint.setText(MessageFormat.format(getString(R.string.preview_storage_quality_hint), width, height));

        // Scaling and JPEG encoding run on a computation thread. The bytes and the size label are
        // set back on the main thread, and only by the latest encode: one still running is dropped.
        if (qualityEncode != null) {
            qualityEncode.dispose();
        }
        // The bitmap and the target size are fixed when this method runs. quality is read from the
        // field when the encode step runs.
        qualityEncode = Observable.just(previewBitmap).map(new Function<Bitmap, Bitmap>() {
            @Override
            public Bitmap apply(Bitmap bitmap) throws Exception {
                // A side below one pixel is kept at one, the least an image can have.
                return ImageUtils.compressByScale(bitmap, Math.max(1, width), Math.max(1, height));
            }
        }).map(new Function<Bitmap, byte[]>() {
            @Override
            public byte[] apply(Bitmap bitmap) throws Exception {
                // The byte count of this result is what tvQuality shows, and the same bytes are
                // what saveImage writes.
                return BitmapProcessor.compressToBytes(bitmap, quality, Bitmap.CompressFormat.JPEG);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        // Stored so saveImage can write them without encoding again.
                        compressedBytes = bytes;
                        tvQuality.setText(ConvertUtils.byte2FitMemorySize(bytes.length));
                    }
                });
    }


    /**
     * 保存图片
     */
    private void saveImage() {
        MobclickAgent.onEvent(this, "output_save");
        // Nothing is saved before the first encode has finished.
        if (compressedBytes == null) {
            return;
        }
        Observable.just(compressedBytes)
                .map(new Function<byte[], Boolean>() {
                    @Override
                    public Boolean apply(byte[] bytes) throws Exception {
                        // The file is named by the current time in milliseconds and placed under
                        // pictures on external storage, so each save gets a new name.
                        File destFile = FileUtils.getFileByPath(Environment.getExternalStorageDirectory().getAbsolutePath() + String.format(Locale.CHINESE, "/pictures/%s.jpg", System.currentTimeMillis()));
                        boolean result = FileIOUtils.writeFileFromBytesByStream(destFile, bytes);

                        //通知媒体扫描器扫描新保存的文件
                        OutputActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
                        // The scan broadcast is sent whatever the write result. Only the returned
                        // flag decides whether to navigate.
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean saved) throws Exception {
                        // A failed write keeps the user on this screen with no message.
                        if (saved) {
                            ARouter.getInstance().build("/app/save").navigation();
                        }
                    }
                });
    }

    /**
     * tv_right is the save entry, and loadIntentImage sets its text. The binding class routes both
     * views here.
     */
    @OnClick({ R.id.tv_back, R.id.tv_right }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                saveImage();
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
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        // Each bitmap is recycled only if it is not recycled yet. previewBitmap is the same object
        // as originalBitmap or grayBitmap, so this check prevents a second recycle.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }

        if (grayBitmap != null && !grayBitmap.isRecycled()) {
            grayBitmap.recycle();
            grayBitmap = null;
        }

        super.onDestroy();
    }
}
