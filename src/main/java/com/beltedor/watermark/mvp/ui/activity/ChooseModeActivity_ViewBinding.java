/*
 * Binds ChooseModeActivity's annotated fields to views in its layout and sends clicks on the back
 * text, single row and double row to onViewClicked. The three clickable views are also held in
 * this object so unbind can remove their listeners after clearing the activity's fields. unbind
 * throws on a second call, because the first call clears target.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;

public class ChooseModeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChooseModeActivity target;

  /**
   * Clickable views kept here so their listeners can be removed once the activity's fields are
   * nulled.
   */
  private View viewTvBack;

  private View viewLlSingle;

  private View viewLlDouble;

  @UiThread
  public ChooseModeActivity_ViewBinding(ChooseModeActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseModeActivity_ViewBinding(final ChooseModeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_back is missing; the text names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // All three listeners call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvRight is looked up but gets no listener, so unbind only clears the field for it.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_single, "field 'llSingle' and method 'onViewClicked'");
    target.llSingle = Utils.castView(view, R.id.ll_single, "field 'llSingle'", LinearLayout.class);
    viewLlSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDouble = Utils.findRequiredViewAsType(source, R.id.tv_double, "field 'tvDouble'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_double, "field 'llDouble' and method 'onViewClicked'");
    target.llDouble = Utils.castView(view, R.id.ll_double, "field 'llDouble'", LinearLayout.class);
    viewLlDouble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseModeActivity target = this.target;
    // target is cleared first, so a second call fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.tvSingle = null;
    target.llSingle = null;
    target.tvDouble = null;
    target.llDouble = null;

    // Removing the listeners drops their references to the activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewLlSingle.setOnClickListener(null);
    viewLlSingle = null;
    viewLlDouble.setOnClickListener(null);
    viewLlDouble = null;
  }
}
