/*
 * Connects a CameraActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields, and attaches listeners that send clicks to onViewClicked and touches on
 * the rubber image to onTouch. Each view that gets a listener is also kept in a field of this
 * object, so unbind can detach that listener later. Every lookup is required, so construction must
 * happen after the activity's layout is in place; unbind then clears everything, and a second call
 * throws.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.otaliastudios.cameraview.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private CameraActivity target;

  /**
   * Views with listeners attached, held apart from the activity's fields so unbind can still reach
   * them after those fields are cleared.
   */
  private View viewTvBack;

  private View viewTvRight;

  private View viewIvDelete;

  private View viewIvSetting;

  private View viewIvRubber;

  private View viewIvCapture;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then calls doClick. Every clickable
    // view here routes to the one onViewClicked handler, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", CameraView.class);
    target.mvPreview = Utils.findRequiredViewAsType(source, R.id.mv_preview, "field 'mvPreview'", MaskView.class);
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'ivSingle'", GestureImageView.class);
    // The rubber image gets a touch listener instead of a click listener, so it sees raw motion
    // events rather than completed clicks.
    view = Utils.findRequiredView(source, R.id.iv_rubber, "field 'ivRubber' and method 'onTouch'");
    target.ivRubber = Utils.castView(view, R.id.iv_rubber, "field 'ivRubber'", GestureImageView.class);
    viewIvRubber = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returns the activity's answer directly: true consumes the event, which lets the rest of
        // that gesture reach this listener.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlSingle = Utils.findRequiredViewAsType(source, R.id.rl_single, "field 'rlSingle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_capture, "field 'ivCapture' and method 'onViewClicked'");
    target.ivCapture = Utils.castView(view, R.id.iv_capture, "field 'ivCapture'", ImageView.class);
    viewIvCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxEye = Utils.findRequiredViewAsType(source, R.id.checkbox_eye, "field 'checkboxEye'", CheckBox.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.flPreview = Utils.findRequiredViewAsType(source, R.id.fl_preview, "field 'flPreview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // target is checked and cleared before anything else, so a second unbind fails before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.previewView = null;
    target.mvPreview = null;
    target.ivSingle = null;
    target.ivRubber = null;
    target.ivDelete = null;
    target.tvHint = null;
    target.rlSingle = null;
    target.ivSetting = null;
    target.ivCapture = null;
    target.checkboxEye = null;
    target.rlBottom = null;
    target.flPreview = null;

    // Listeners are removed through the kept references because the activity's fields were nulled
    // above; this also drops the anonymous listeners' hold on the activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    // Cleared with setOnTouchListener to match how this view was bound.
    viewIvRubber.setOnTouchListener(null);
    viewIvRubber = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewIvCapture.setOnClickListener(null);
    viewIvCapture = null;
  }
}
