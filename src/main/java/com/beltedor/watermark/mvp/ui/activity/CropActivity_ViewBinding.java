/*
 * Wires CropActivity's views and listeners by resource ID and undoes that wiring on unbind. The
 * constructor looks up each view under the given root and stores it in the activity's fields. It
 * also attaches click handlers that forward to onClick and a touch handler that forwards to
 * onTouch. unbind nulls those fields and detaches the listeners, and it may be called only once.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;
import com.beltedor.watermark.mvp.ui.widget.MaskView;

public class CropActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CropActivity target;

  /**
   * Views that received a listener are kept so unbind can detach it after the activity's fields
   * are nulled.
   */
  private View viewIvSetting;

  private View viewTvBack;

  private View viewTvRight;

  private View viewIvCrop;

  private View viewIvDelete;

  private View viewIvRubber;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    // Uses the window's decor view as the root, so every ID is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility") 
  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.mvPreview = Utils.findRequiredViewAsType(source, R.id.mv_preview, "field 'mvPreview'", MaskView.class);
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'ivSingle'", GestureImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_rubber, "field 'ivRubber' and method 'onTouch'");
    target.ivRubber = Utils.castView(view, R.id.iv_rubber, "field 'ivRubber'", GestureImageView.class);
    viewIvRubber = view;
    // A plain touch listener, so the activity's onTouch return value decides whether the event is
    // consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlSingle = Utils.findRequiredViewAsType(source, R.id.rl_single, "field 'rlSingle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crop, "field 'ivCrop' and method 'onClick'");
    target.ivCrop = Utils.castView(view, R.id.iv_crop, "field 'ivCrop'", ImageView.class);
    viewIvCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkboxEye = Utils.findRequiredViewAsType(source, R.id.checkbox_eye, "field 'checkboxEye'", CheckBox.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.mvPreview = null;
    target.ivSingle = null;
    target.ivRubber = null;
    target.ivDelete = null;
    target.tvHint = null;
    target.rlSingle = null;
    target.ivSetting = null;
    target.ivCrop = null;
    target.checkboxEye = null;
    target.rlBottom = null;

    // Listeners are removed through the kept views because the target's fields are already null.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvRubber.setOnTouchListener(null);
    viewIvRubber = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewIvCrop.setOnClickListener(null);
    viewIvCrop = null;
  }
}
