/*
 * Finds every view of the preview screen in a view tree and stores it in the matching field of a
 * PreviewActivity. It sends clicks on fourteen of those views to the activity's onViewClicked, and
 * touches on the rubber view to its onTouch. The constructor does all lookups and wiring in one
 * pass. unbind later clears the activity's fields, detaches each listener and clears this object's
 * own references, and it may run only once. Views that get a listener are also kept in fields here
 * so unbind can still reach them after the activity's fields are cleared.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;

/**
 * 预览
 */
public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and a null value is how a second
   * unbind call is detected.
   */
  private PreviewActivity target;

  /**
   * These fields hold only the views that get a listener. unbind sets the target's fields to null
   * first, so these are its only way back to the views whose listeners it must remove.
   */
  private View tvBackView;

  private View tvRightView;

  private View tvCurrentContentView;

  private View tvQuickOneView;

  private View tvQuickTwoView;

  private View tvQuickThreeView;

  private View llAspectView;

  private View llTiltView;

  private View ivWhiteView;

  private View ivBlackView;

  private View ivRedView;

  private View ivOrangeView;

  private View ivBlueView;

  private View ivGreenView;

  private View ivRubberView;

  /**
   * Binds against the window's decor view, so each id may sit anywhere in the activity's content.
   * Required lookups throw when an id is absent, so this must run after the content view is set.
   */
  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Suppresses the lint warning that setOnTouchListener is used on ivRubber without a performClick
   * call.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views follow four steps: find the view, cast it to the field's type, keep the raw
    // view for unbind, then attach the listener. The order matters because the cast validates the
    // type before any listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener ignores a second click that arrives before the main thread has run
    // again. For example, a fast double tap on tv_back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fourteen clickable views share this single handler, so target.onViewClicked must
        // tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    // Views without a listener are found and cast in one step and are not kept here, because
    // unbind has nothing to detach from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.rbContent = Utils.findRequiredViewAsType(source, R.id.rb_content, "field 'rbContent'", RadioButton.class);
    target.rbStyle = Utils.findRequiredViewAsType(source, R.id.rb_style, "field 'rbStyle'", RadioButton.class);
    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_current_content, "field 'tvCurrentContent' and method 'onViewClicked'");
    target.tvCurrentContent = Utils.castView(view, R.id.tv_current_content, "field 'tvCurrentContent'", TextView.class);
    tvCurrentContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_one, "field 'tvQuickOne' and method 'onViewClicked'");
    target.tvQuickOne = Utils.castView(view, R.id.tv_quick_one, "field 'tvQuickOne'", TextView.class);
    tvQuickOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_two, "field 'tvQuickTwo' and method 'onViewClicked'");
    target.tvQuickTwo = Utils.castView(view, R.id.tv_quick_two, "field 'tvQuickTwo'", TextView.class);
    tvQuickTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_three, "field 'tvQuickThree' and method 'onViewClicked'");
    target.tvQuickThree = Utils.castView(view, R.id.tv_quick_three, "field 'tvQuickThree'", TextView.class);
    tvQuickThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rb_small, "field 'rbSmall'", RadioButton.class);
    target.rbMiddle = Utils.findRequiredViewAsType(source, R.id.rb_middle, "field 'rbMiddle'", RadioButton.class);
    target.rbBig = Utils.findRequiredViewAsType(source, R.id.rb_big, "field 'rbBig'", RadioButton.class);
    target.rbBigger = Utils.findRequiredViewAsType(source, R.id.rb_bigger, "field 'rbBigger'", RadioButton.class);
    target.rgFont = Utils.findRequiredViewAsType(source, R.id.rg_font, "field 'rgFont'", RadioGroup.class);
    target.tvRotation = Utils.findRequiredViewAsType(source, R.id.tv_rotation, "field 'tvRotation'", TextView.class);
    target.ivAspect = Utils.findRequiredViewAsType(source, R.id.iv_aspect, "field 'ivAspect'", ImageView.class);
    target.tvAspect = Utils.findRequiredViewAsType(source, R.id.tv_aspect, "field 'tvAspect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_aspect, "field 'llAspect' and method 'onViewClicked'");
    target.llAspect = Utils.castView(view, R.id.ll_aspect, "field 'llAspect'", LinearLayout.class);
    llAspectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTilt = Utils.findRequiredViewAsType(source, R.id.iv_tilt, "field 'ivTilt'", ImageView.class);
    target.tvTilt = Utils.findRequiredViewAsType(source, R.id.tv_tilt, "field 'tvTilt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tilt, "field 'llTilt' and method 'onViewClicked'");
    target.llTilt = Utils.castView(view, R.id.ll_tilt, "field 'llTilt'", LinearLayout.class);
    llTiltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tvAlpha'", TextView.class);
    target.sbAlpha = Utils.findRequiredViewAsType(source, R.id.sb_alpha, "field 'sbAlpha'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_white, "field 'ivWhite' and method 'onViewClicked'");
    target.ivWhite = Utils.castView(view, R.id.iv_white, "field 'ivWhite'", ImageView.class);
    ivWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_black, "field 'ivBlack' and method 'onViewClicked'");
    target.ivBlack = Utils.castView(view, R.id.iv_black, "field 'ivBlack'", ImageView.class);
    ivBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red, "field 'ivRed' and method 'onViewClicked'");
    target.ivRed = Utils.castView(view, R.id.iv_red, "field 'ivRed'", ImageView.class);
    ivRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_orange, "field 'ivOrange' and method 'onViewClicked'");
    target.ivOrange = Utils.castView(view, R.id.iv_orange, "field 'ivOrange'", ImageView.class);
    ivOrangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blue, "field 'ivBlue' and method 'onViewClicked'");
    target.ivBlue = Utils.castView(view, R.id.iv_blue, "field 'ivBlue'", ImageView.class);
    ivBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_green, "field 'ivGreen' and method 'onViewClicked'");
    target.ivGreen = Utils.castView(view, R.id.iv_green, "field 'ivGreen'", ImageView.class);
    ivGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llStyle = Utils.findRequiredViewAsType(source, R.id.ll_style, "field 'llStyle'", LinearLayout.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    // ivRubber gets a raw touch listener instead of a click listener, so it receives every
    // MotionEvent of a gesture, not only completed taps.
    view = Utils.findRequiredView(source, R.id.iv_rubber, "field 'ivRubber' and method 'onTouch'");
    target.ivRubber = Utils.castView(view, R.id.iv_rubber, "field 'ivRubber'", GestureImageView.class);
    ivRubberView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The boolean from target.onTouch goes back to the framework. Returning true consumes the
        // event, and the GestureImageView's own onTouchEvent then does not see it. Returning false
        // lets the view's own gesture handling run.
        return target.onTouch(v, event);
      }
    });
    target.rlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this method, or the target's
   * fields and listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any PreviewActivity code that reads these fields gets null. Nothing in it
    // may touch these views once unbind has run.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.rbContent = null;
    target.rbStyle = null;
    target.rgTitle = null;
    target.tvCurrentContent = null;
    target.tvQuickOne = null;
    target.tvQuickTwo = null;
    target.tvQuickThree = null;
    target.llContent = null;
    target.rbSmall = null;
    target.rbMiddle = null;
    target.rbBig = null;
    target.rbBigger = null;
    target.rgFont = null;
    target.tvRotation = null;
    target.ivAspect = null;
    target.tvAspect = null;
    target.llAspect = null;
    target.ivTilt = null;
    target.tvTilt = null;
    target.llTilt = null;
    target.tvAlpha = null;
    target.sbAlpha = null;
    target.ivWhite = null;
    target.ivBlack = null;
    target.ivRed = null;
    target.ivOrange = null;
    target.ivBlue = null;
    target.ivGreen = null;
    target.llStyle = null;
    target.llActivity = null;
    target.llSetting = null;
    target.ivPreview = null;
    target.ivRubber = null;
    target.rlPreview = null;

    // Listeners are removed through the kept views because the target's fields are already null.
    // Removing them also drops each anonymous listener's reference to the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvCurrentContentView.setOnClickListener(null);
    tvCurrentContentView = null;
    tvQuickOneView.setOnClickListener(null);
    tvQuickOneView = null;
    tvQuickTwoView.setOnClickListener(null);
    tvQuickTwoView = null;
    tvQuickThreeView.setOnClickListener(null);
    tvQuickThreeView = null;
    llAspectView.setOnClickListener(null);
    llAspectView = null;
    llTiltView.setOnClickListener(null);
    llTiltView = null;
    ivWhiteView.setOnClickListener(null);
    ivWhiteView = null;
    ivBlackView.setOnClickListener(null);
    ivBlackView = null;
    ivRedView.setOnClickListener(null);
    ivRedView = null;
    ivOrangeView.setOnClickListener(null);
    ivOrangeView = null;
    ivBlueView.setOnClickListener(null);
    ivBlueView = null;
    ivGreenView.setOnClickListener(null);
    ivGreenView = null;
    // ivRubber had a touch listener, not a click listener, so it is cleared with the matching
    // setOnTouchListener call.
    ivRubberView.setOnTouchListener(null);
    ivRubberView = null;
  }
}
