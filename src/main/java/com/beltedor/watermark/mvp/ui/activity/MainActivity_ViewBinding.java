/*
 * Connects a MainActivity to the views of its layout. The constructor looks up each required view
 * by id under a source view and stores it in the matching activity field. Six of those views also
 * get a debounced click listener that calls the activity's single onViewClicked. Those six views
 * are kept here as well, so that unbind can clear the activity's fields and then remove each
 * listener. The constructor must run before unbind, and unbind works only once.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * This and the five View fields below are held only so unbind can remove each view's click
   * listener. The activity's own field for the same view is cleared separately.
   */
  private View ivMainLicenseView;

  private View tvRightView;

  private View btnMainLicenseView;

  private View btnMainDocumentView;

  private View llDocumentView;

  private View flAlbumsView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so every id is looked up in the whole window content. The
    // activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws when the id is missing or the view has a different type. The quoted text
    // only names the member in that error.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is found once as a plain View and then cast, because the same object is both stored
    // in the field and given the listener.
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
    view = Utils.findRequiredView(source, R.id.iv_main_license, "field 'ivMainLicense' and method 'onViewClicked'");
    target.ivMainLicense = Utils.castView(view, R.id.iv_main_license, "field 'ivMainLicense'", ImageView.class);
    ivMainLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_license, "field 'btnMainLicense' and method 'onViewClicked'");
    target.btnMainLicense = Utils.castView(view, R.id.btn_main_license, "field 'btnMainLicense'", TextView.class);
    btnMainLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_document, "field 'llDocument' and method 'onViewClicked'");
    target.llDocument = Utils.castView(view, R.id.ll_document, "field 'llDocument'", AutoLinearLayout.class);
    llDocumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_document, "field 'btnMainDocument' and method 'onViewClicked'");
    target.btnMainDocument = Utils.castView(view, R.id.btn_main_document, "field 'btnMainDocument'", TextView.class);
    btnMainDocumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_albums, "field 'flAlbums' and method 'onViewClicked'");
    target.flAlbums = Utils.castView(view, R.id.fl_albums, "field 'flAlbums'", FrameLayout.class);
    flAlbumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llActivity gets no listener, just like the back and title views.
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.ivMainLicense = null;
    target.btnMainLicense = null;
    target.llDocument = null;
    target.btnMainDocument = null;
    target.flAlbums = null;
    target.llActivity = null;

    // Listeners are removed last. Each of these view fields was set in the constructor, so none is
    // null on the first unbind.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivMainLicenseView.setOnClickListener(null);
    ivMainLicenseView = null;
    btnMainLicenseView.setOnClickListener(null);
    btnMainLicenseView = null;
    llDocumentView.setOnClickListener(null);
    llDocumentView = null;
    btnMainDocumentView.setOnClickListener(null);
    btnMainDocumentView = null;
    flAlbumsView.setOnClickListener(null);
    flAlbumsView = null;
  }
}
