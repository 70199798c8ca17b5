/*
 * Shows the screen that follows a successful save, with a titled toolbar, a visible exit action
 * and rows for help, feedback, about and sharing. Its dependencies are injected through a Dagger
 * component, with this activity passed to ContractModule as the view. Clicks routed to onClick log
 * an analytics event for most targets and then either open a route or show the share popup.
 * Activity results are passed on to the UMShareAPI instance, which is released in onDestroy.
 * Analytics sessions are opened and closed in onResume and onPause. Every VersionView callback
 * except getRxPermissions has an empty body.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;
import com.beltedor.watermark.di.component.DaggerMainComponent;
import com.beltedor.watermark.di.module.ContractModule;
import com.beltedor.watermark.mvp.contract.VersionContract;
import com.beltedor.watermark.mvp.presenter.VersionPresenter;
import com.beltedor.watermark.mvp.model.entity.VersionBean;
import com.beltedor.watermark.mvp.ui.widget.ShareBoardPopup;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 保存成功分享页面
 */
@Route(path = "/app/save")
public class SaveActivity extends BaseActivity<VersionPresenter> implements VersionContract.VersionView {

  /**
   * SaveActivity_ViewBinding assigns these fields directly, which is why they are package-visible
   * rather than private.
   */
  @BindView(R.id.tv_back)
  TextView tvBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.toolbar)
  AutoToolbar toolbar;
  @BindView(R.id.ll_save_success)
  LinearLayout llSaveSuccess;
  @BindView(R.id.ll_help)
  LinearLayout llHelp;
  @BindView(R.id.tv_share)
  TextView tvShare;
  @BindView(R.id.ll_suggest)
  LinearLayout llSuggest;
  @BindView(R.id.ll_activity)
  AutoLinearLayout llActivity;
  @BindView(R.id.tv_start_albums)
  TextView tvStartAlbums;
  @BindView(R.id.ll_about)
  LinearLayout llAbout;

  /**
   * Replaced by a new instance on each getRxPermissions call and set to null in onDestroy.
   */
  private RxPermissions rxPermissions;
  /**
   * Created in setupViews. The tv_share click calls show on it, so it must be set before that
   * click can happen.
   */
  private ShareBoardPopup shareDialog;

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    // Injects this activity's members. ContractModule receives this activity as the view that the
    // presenter talks to.
    DaggerMainComponent.builder().appComponent(appComponent).contractModule(new ContractModule(this)).build().inject(this);
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    // This layout must contain every id that SaveActivity_ViewBinding requires, or binding throws.
    return R.layout.activity_save;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setupViews();
  }

  private void setupViews() {
    // tvRight is made visible so it can act as the exit action handled by onClick.
    tvTitle.setText(R.string.save_success);
    tvRight.setText(R.string.save_exit);
    tvRight.setVisibility(View.VISIBLE);

    // 分享布局
    shareDialog = new ShareBoardPopup(this);
  }

  @Override
  public void showVersion(VersionBean version) {

  }

  @Override
  public void killMyself() {
  }

  @Override
  public void showLoading() {
  }

  @Override
  public void hideLoading() {

  }

  @Override
  public RxPermissions getRxPermissions() {
    // Each call creates a new RxPermissions and drops the one from the previous call.
    rxPermissions = new RxPermissions(this);
    return rxPermissions;
  }

  @Override
  public void launchActivity(Intent intent) {

  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards every activity result to UMShareAPI so that activities started through the share
    // SDK can report their outcome.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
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

  // 释放资源
  @Override
  protected void onDestroy() {
    rxPermissions = null;
    super.onDestroy();
    // The share SDK instance is released after super.onDestroy has run.
    UMShareAPI.get(this).release();
  }

  @OnClick({R.id.ll_help, R.id.ll_suggest, R.id.ll_about, R.id.tv_back, R.id.tv_right, R.id.tv_share})
  public void onClick(View view) {
    // The tv_right case opens /app/main but does not call finish, so this activity stays on the
    // back stack. The ll_about case is the only one that logs no analytics event. The event name
    // strings are analytics keys, and renaming one changes which event is reported.
    switch (view.getId()) {
      case R.id.tv_back:
        onBackPressed();
        break;
      case R.id.tv_right:
        MobclickAgent.onEvent(this, "output_close");
        ARouter.getInstance().build("/app/main").navigation();
        break;
      case R.id.ll_help:
        MobclickAgent.onEvent(this, "share_help");
        ARouter.getInstance().build("/app/help").navigation();
        break;
      case R.id.tv_share:
        MobclickAgent.onEvent(this, "output_share");
        shareDialog.show();
        break;
      case R.id.ll_suggest:
        MobclickAgent.onEvent(this, "share_feedback");
        ARouter.getInstance().build("/app/suggest").navigation();
        break;
      case R.id.ll_about:
        ARouter.getInstance().build("/app/about").navigation();
        break;
    }
  }
}
