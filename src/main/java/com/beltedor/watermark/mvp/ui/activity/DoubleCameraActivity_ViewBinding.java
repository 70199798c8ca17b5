/*
 * Binds the views and listeners of DoubleCameraActivity, looking each view up by id under a root
 * view and storing it in the activity's package-visible fields. Eight views get a debounced click
 * listener that forwards to target.onClick. The rubber image gets a touch listener that forwards
 * to target.onTouch. Each view that receives a listener is also kept in a field of this binding so
 * that unbind can detach its listener. The constructor must run after the layout is inflated, and
 * unbind may run only once: afterwards the activity's view fields are null again.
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
import android.widget.LinearLayout;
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

public class DoubleCameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, so a null value means the bindings are
   * already cleared.
   */
  private DoubleCameraActivity target;

  /**
   * This and the following view fields keep only the views that got a listener, so unbind can
   * remove those listeners after the activity's own fields are cleared.
   */
  private View viewTvBack;

  private View viewTvRight;

  private View viewIvRubber;

  private View viewIvTopDelete;

  private View viewRlTopHint;

  private View viewIvBottomDelete;

  private View viewRlBottomHint;

  private View viewIvSetting;

  private View viewIvCapture;

  @UiThread
  public DoubleCameraActivity_ViewBinding(DoubleCameraActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public DoubleCameraActivity_ViewBinding(final DoubleCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing; the text names both
    // the field and the method so the error points at the binding.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    // castView checks the view against TextView and throws with the field description if the type
    // differs.
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled and re-enabled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a listener are looked up and cast in one call and need no field of their own
    // here.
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
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", CameraView.class);
    target.mvTop = Utils.findRequiredViewAsType(source, R.id.mv_top, "field 'mvTop'", MaskView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", GestureImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.mvBottom = Utils.findRequiredViewAsType(source, R.id.mv_bottom, "field 'mvBottom'", MaskView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", GestureImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_rubber, "field 'ivRubber' and method 'onTouch'");
    target.ivRubber = Utils.castView(view, R.id.iv_rubber, "field 'ivRubber'", GestureImageView.class);
    viewIvRubber = view;
    // Touch events on the rubber view are not debounced: every MotionEvent (down, move, up) is
    // passed through.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The boolean from the activity decides whether the event is consumed; returning false
        // lets the view's own gesture handling receive it.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_delete, "field 'ivTopDelete' and method 'onClick'");
    target.ivTopDelete = Utils.castView(view, R.id.iv_top_delete, "field 'ivTopDelete'", ImageView.class);
    viewIvTopDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight click listeners call the same activity method with the clicked view, so that
        // method must tell the sources apart by the view it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_hint, "field 'rlTopHint' and method 'onClick'");
    target.rlTopHint = Utils.castView(view, R.id.rl_top_hint, "field 'rlTopHint'", RelativeLayout.class);
    viewRlTopHint = view;
    // The hint container is a RelativeLayout yet is wired as a clickable target, like the delete
    // icons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTopMask = Utils.findRequiredViewAsType(source, R.id.rl_top_mask, "field 'rlTopMask'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bottom_delete, "field 'ivBottomDelete' and method 'onClick'");
    target.ivBottomDelete = Utils.castView(view, R.id.iv_bottom_delete, "field 'ivBottomDelete'", ImageView.class);
    viewIvBottomDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom_hint, "field 'rlBottomHint' and method 'onClick'");
    target.rlBottomHint = Utils.castView(view, R.id.rl_bottom_hint, "field 'rlBottomHint'", RelativeLayout.class);
    viewRlBottomHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBottomMask = Utils.findRequiredViewAsType(source, R.id.rl_bottom_mask, "field 'rlBottomMask'", RelativeLayout.class);
    target.llMask = Utils.findRequiredViewAsType(source, R.id.ll_mask, "field 'llMask'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.flCamera = Utils.findRequiredViewAsType(source, R.id.fl_camera, "field 'flCamera'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_capture, "field 'ivCapture' and method 'onClick'");
    target.ivCapture = Utils.castView(view, R.id.iv_capture, "field 'ivCapture'", ImageView.class);
    viewIvCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkboxEye = Utils.findRequiredViewAsType(source, R.id.checkbox_eye, "field 'checkboxEye'", CheckBox.class);
    target.rlActivityBottom = Utils.findRequiredViewAsType(source, R.id.rl_activity_bottom, "field 'rlActivityBottom'", RelativeLayout.class);
    target.flActivity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'flActivity'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleCameraActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    // Nulling every bound field keeps the activity from holding views after unbinding.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.previewView = null;
    target.mvTop = null;
    target.ivTop = null;
    target.rlTop = null;
    target.mvBottom = null;
    target.ivBottom = null;
    target.rlBottom = null;
    target.ivRubber = null;
    target.ivTopDelete = null;
    target.rlTopHint = null;
    target.rlTopMask = null;
    target.ivBottomDelete = null;
    target.rlBottomHint = null;
    target.rlBottomMask = null;
    target.llMask = null;
    target.tvHint = null;
    target.flCamera = null;
    target.ivSetting = null;
    target.ivCapture = null;
    target.checkboxEye = null;
    target.rlActivityBottom = null;
    target.flActivity = null;

    // These fields are all assigned in the constructor, so each is non-null here on the first
    // unbind.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    // The rubber view is the one view with a touch listener rather than a click listener, so it is
    // cleared with setOnTouchListener.
    viewIvRubber.setOnTouchListener(null);
    viewIvRubber = null;
    viewIvTopDelete.setOnClickListener(null);
    viewIvTopDelete = null;
    viewRlTopHint.setOnClickListener(null);
    viewRlTopHint = null;
    viewIvBottomDelete.setOnClickListener(null);
    viewIvBottomDelete = null;
    viewRlBottomHint.setOnClickListener(null);
    viewRlBottomHint = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewIvCapture.setOnClickListener(null);
    viewIvCapture = null;
  }
}
