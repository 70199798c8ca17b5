/*
 * Finds SaveActivity's views in a view tree and assigns them to the activity's fields. It routes
 * clicks on six of those views to SaveActivity.onClick through debouncing listeners. It keeps its
 * own reference to each clickable view so that unbind can detach the listeners after the
 * activity's fields are set to null. unbind may run only once.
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
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 保存成功分享页面
 */
public class SaveActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null on the first unbind, and that null value is what makes a
   * second unbind throw.
   */
  private SaveActivity target;

  /**
   * These six fields mirror the ids listed in SaveActivity's OnClick annotation. A click id added
   * there needs a field and listener here as well.
   */
  private View tvBackView;

  private View tvRightView;

  private View tvShareView;

  private View llHelpView;

  private View llSuggestView;

  private View llAboutView;

  /**
   * Uses the decor view as the lookup root, so the layout must already be set on the window, or
   * the required lookups throw.
   */
  @UiThread
  public SaveActivity_ViewBinding(SaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveActivity_ViewBinding(final SaveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // A second click that arrives before the main thread runs again is ignored, so a fast double
    // tap on tv_back calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same onClick, which dispatches on the view's id.
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llActivity is cast to AutoLinearLayout, so the layout must use that class for ll_activity.
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", AutoLinearLayout.class);
    target.tvStartAlbums = Utils.findRequiredViewAsType(source, R.id.tv_start_albums, "field 'tvStartAlbums'", TextView.class);
    target.llSaveSuccess = Utils.findRequiredViewAsType(source, R.id.ll_save_success, "field 'llSaveSuccess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onClick'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    llHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suggest, "field 'llSuggest' and method 'onClick'");
    target.llSuggest = Utils.castView(view, R.id.ll_suggest, "field 'llSuggest'", LinearLayout.class);
    llSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    SaveActivity target = this.target;
    // Reading target and setting it to null first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads these fields gets null.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.tvShare = null;
    target.llActivity = null;
    target.tvStartAlbums = null;
    target.llSaveSuccess = null;
    target.llHelp = null;
    target.llSuggest = null;
    target.llAbout = null;

    // Listeners are detached through the kept views because the target's fields are already
    // cleared. Detaching drops each listener's reference to the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
    llSuggestView.setOnClickListener(null);
    llSuggestView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
  }
}
