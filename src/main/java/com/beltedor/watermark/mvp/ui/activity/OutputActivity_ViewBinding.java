/*
 * Connects an OutputActivity to its layout. The constructor finds each required view by id under a
 * source view and stores it in the activity's field. Only the back and right toolbar views get a
 * debounced click listener, which calls the activity's onViewClicked. Those two views are kept
 * here so unbind can remove their listeners after clearing every bound field; a second unbind
 * throws.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;

public class OutputActivity_ViewBinding implements Unbinder {
  private OutputActivity target;

  /**
   * This and tvRightView are held only so unbind can remove their listeners.
   */
  private View tvBackView;

  private View tvRightView;

  @UiThread
  public OutputActivity_ViewBinding(OutputActivity target) {
    // Searches the window's decor view, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutputActivity_ViewBinding(final OutputActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type ends in an exception naming the quoted member.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // The preview, switch, radio buttons and seek bar get no listener here. OutputActivity sets
    // theirs in bindListeners.
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", GestureImageView.class);
    target.switchToggle = Utils.findRequiredViewAsType(source, R.id.switch_toggle, "field 'switchToggle'", Switch.class);
    target.rbQualityLow = Utils.findRequiredViewAsType(source, R.id.rb_quality_low, "field 'rbQualityLow'", RadioButton.class);
    target.rbQualityMiddle = Utils.findRequiredViewAsType(source, R.id.rb_quality_middle, "field 'rbQualityMiddle'", RadioButton.class);
    target.rbQualityHigh = Utils.findRequiredViewAsType(source, R.id.rb_quality_high, "field 'rbQualityHigh'", RadioButton.class);
    target.rbQualityOriginal = Utils.findRequiredViewAsType(source, R.id.rb_quality_original, "field 'rbQualityOriginal'", RadioButton.class);
    target.rgQuality = Utils.findRequiredViewAsType(source, R.id.rg_quality, "field 'rgQuality'", RadioGroup.class);
    target.tvQualityHint = Utils.findRequiredViewAsType(source, R.id.tv_quality_hint, "field 'tvQualityHint'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.sbQuality = Utils.findRequiredViewAsType(source, R.id.sb_quality, "field 'sbQuality'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutputActivity target = this.target;
    // A second unbind fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.ivPreview = null;
    target.switchToggle = null;
    target.rbQualityLow = null;
    target.rbQualityMiddle = null;
    target.rbQualityHigh = null;
    target.rbQualityOriginal = null;
    target.rgQuality = null;
    target.tvQualityHint = null;
    target.tvQuality = null;
    target.sbQuality = null;

    // Only these two views had listeners set here, so only they need clearing.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
