/*
 * Home screen with buttons for a single camera, a double camera, albums and sharing. Each action
 * routes through ARouter and logs an analytics event. The camera entries go straight to the camera
 * only when a stored config_rubber value exists and a back camera is present; otherwise they open
 * the preview page with a request code. onActivityResult matches that code and retries the same
 * entry. After layout, a share reminder appears when at least seven days have passed since the
 * stored time. When the presenter reports a version, showVersion offers an update if the version
 * is newer than the installed one and not the ignored one.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;
import com.beltedor.watermark.app.config.AppConfig;
import com.beltedor.watermark.di.component.DaggerMainComponent;
import com.beltedor.watermark.di.module.ContractModule;
import com.beltedor.watermark.mvp.contract.VersionContract;
import com.beltedor.watermark.mvp.model.entity.VersionBean;
import com.beltedor.watermark.mvp.presenter.VersionPresenter;
import com.beltedor.watermark.mvp.ui.widget.MainSharePopup;
import com.beltedor.watermark.mvp.ui.widget.ShareBoardPopup;
import com.beltedor.watermark.mvp.ui.widget.UpdateVersionPopup;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.Facing;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoLinearLayout;

@Route(path = "/app/main")
public class MainActivity extends BaseActivity<VersionPresenter> implements VersionContract.VersionView {
  @BindView(R.id.tv_back)
  TextView tvBack;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  AutoToolbar toolbar;
  @BindView(R.id.btn_main_license)
  TextView btnMainLicense;
  @BindView(R.id.iv_main_license)
  ImageView ivMainLicense;
  @BindView(R.id.btn_main_document)
  TextView btnMainDocument;
  @BindView(R.id.ll_document)
  AutoLinearLayout llDocument;
  @BindView(R.id.fl_albums)
  FrameLayout flAlbums;
  @BindView(R.id.ll_activity)
  LinearLayout llActivity;
  /**
   * Built in initToolbar and shown either from the toolbar's right text or from the reminder
   * popup's share button.
   */
  private ShareBoardPopup shareDialog;
  private MainSharePopup shareReminderDialog;
  private RxPermissions rxPermissions;

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    // Injects mPresenter, with this activity passed in as the view through ContractModule.
    DaggerMainComponent.builder()
        .appComponent(appComponent)
        .contractModule(new ContractModule(this))
        .build()
        .inject(this);
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_main;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    initContent();
    // The presenter receives its permission object through getRxPermissions.
    mPresenter.requestStoragePermission();
  }

  private void initContent() {
    // The reminder check is posted to run after the layout pass, so initToolbar below has already
    // created shareDialog by the time the reminder's button can use it.
    llActivity.post(new Runnable() {
      @Override
      public void run() {
        checkShareReminder();
      }
    });

    initToolbar();
  }

  private void initToolbar() {
    tvBack.setVisibility(View.GONE);
    tvTitle.setText(R.string.app_name);
    tvRight.setText(R.string.main_share);
    tvRight.setVisibility(View.VISIBLE);
    shareDialog = new ShareBoardPopup(this);
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
    ArmsUtils.snackbarText(message);
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override
  public RxPermissions getRxPermissions() {
    // A new RxPermissions is created on every call, and the field keeps only the latest one.
    rxPermissions = new RxPermissions(this);
    return rxPermissions;
  }

  @Override
  public void killMyself() {
    finish();
  }

  /*=====================界面跳转================*/
  private void openSingleCamera() {
    // A non-empty stored config_rubber means setup is done; an empty or missing value sends the
    // user to the preview page first.
    String configRubber = SPUtils.getInstance().getString("config_rubber");
    if (!TextUtils.isEmpty(configRubber)) {
      //判断是否有后置摄像头
      boolean isBack = CameraUtils.hasCameras(this, Facing.BACK);
      // Without a back-facing camera nothing is opened and no event is logged.
      if (isBack) {
        MobclickAgent.onEvent(this, "single_entry");
        ARouter.getInstance().build("/app/camera").navigation();
      }
    } else {
      MobclickAgent.onEvent(this, "single_setting");
      // Request code 4 brings control back to onActivityResult, which calls this method again.
      ARouter.getInstance().build("/app/preview")
          .withInt("extra_page", 9)
          .navigation(this, 4);
    }
  }

  private void openDoubleCamera() {
    String configRubber = SPUtils.getInstance().getString("config_rubber");
    if (!TextUtils.isEmpty(configRubber)) {
      //判断是否有后置摄像头
      boolean isBack = CameraUtils.hasCameras(this, Facing.BACK);
      if (isBack) {
        MobclickAgent.onEvent(this, "double_entry");
        ARouter.getInstance().build("/app/doubleCamera").navigation();
      }
    } else {
      MobclickAgent.onEvent(this, "double_setting");
      // Request code 6 is the one onActivityResult maps back to openDoubleCamera.
      ARouter.getInstance().build("/app/preview")
          .withInt("extra_page", 10)
          .navigation(this, 6);
    }

  }

  private void openAlbums() {
    MobclickAgent.onEvent(this, "album_entry");
    ARouter.getInstance().build("/app/chooseMode").navigation();
  }

  /**
   * 检测提醒分享弹窗：距上次记录的时间满7天才主动提醒
   */
  private void checkShareReminder() {
    //获取上次记录的时间
    long lastTime = SPUtils.getInstance().getLong("config_last_time");
    long nowMills = TimeUtils.getNowMills();
    //如果还没有记录过
    if (lastTime < 0) {
      SPUtils.getInstance().put("config_last_time", nowMills);
    } else {
      // Counts whole days from the stored time to now; 6 days 23 hours gives 6 and shows nothing,
      // while 7 days gives 7 and shows the popup.
      long timeSpan = TimeUtils.getTimeSpan(nowMills, lastTime, TimeConstants.DAY);
      if (timeSpan >= 7) {
        // The stored time is reset before showing the popup, so the next reminder is at least
        // another seven days away.
        SPUtils.getInstance().put("config_last_time", nowMills);
        shareReminderDialog = new MainSharePopup(this);
        shareReminderDialog.getContentView().findViewById(R.id.btn_share_now)
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                shareReminderDialog.dismiss();
                shareDialog.show();
              }
            });
        shareReminderDialog.show();
      }
    }
  }

  /**==========================检测版本================*/
  @Override
  public void showVersion(VersionBean bean) {
    // 0 is the value when no version has been ignored yet.
    int ignoreVer = SPUtils.getInstance().getInt("config_ignore_version", 0);
    // The ignored version is kept as the version's digits read as one number, so "1.2.3" becomes
    // 123; newer is decided part by part.
    int offeredVersion = Integer.parseInt(bean.getData().getCode().replaceAll("\\D", ""));
    //版本更新且不是被忽略的版本，则升级弹窗
    if (compareVersions(bean.getData().getCode(), AppUtils.getAppVersionName()) > 0 && offeredVersion != ignoreVer) {
      // The download address goes into a static field of AppConfig rather than to the popup.
      AppConfig.apkDownloadUrl = bean.getData().getApk_download_url();
      //弹出升级弹窗
      new UpdateVersionPopup(this, bean.getData()).show();
    }
  }

  /**
   * Compares dotted versions part by part, each part as the number its digits make, a missing part
   * as 0: 1.1 is newer than 1.0.0, and 1.0.1-beta is newer than 1.0.0.
   */
  private static int compareVersions(String one, String other) {
    // Splits on literal dots; a version without dots compares as a single part.
    String[] left = one.split("\\.");
    String[] right = other.split("\\.");
    for (int i = 0; i < Math.max(left.length, right.length); i++) {
      // Leading zeros are stripped so "007" and "7" match, and a part of only zeros becomes empty,
      // which equals a missing part.
      String l = i < left.length ? left[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
      String r = i < right.length ? right[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
      // Comparing the digit strings avoids parsing, so huge parts cannot overflow: "10" against
      // "9" differs in length 2 versus 1 and returns 1; "12" against "19" has equal length and
      // compares as text, giving a negative result.
      int diff = l.length() != r.length() ? l.length() - r.length() : l.compareTo(r);
      if (diff != 0) {
        return diff;
      }
    }
    return 0;
  }

  /*==============================share===================*/
  private void shareBoard() {
    MobclickAgent.onEvent(this, "share_entry");
    shareDialog.show();
  }

  /**
   * Both the document button and its ll_document container open the double camera, and both
   * license views open the single camera.
   */
  @OnClick({
      R.id.btn_main_document, R.id.btn_main_license, R.id.fl_albums, R.id.iv_main_license,
      R.id.ll_document, R.id.tv_right
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_main_document:
        openDoubleCamera();
        break;
      case R.id.btn_main_license:
      case R.id.iv_main_license:
        openSingleCamera();
        break;
      case R.id.fl_albums:
        openAlbums();
        break;
      case R.id.ll_document:
        openDoubleCamera();
        break;
      case R.id.tv_right:
        shareBoard();
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Back on the home screen reports the session end to analytics and exits the whole app instead
    // of finishing this activity alone.
    MobclickAgent.onKillProcess(this);
    AppUtils.exitApp();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded to the share SDK first so it can complete any share flow it started.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    // The retry runs whatever resultCode is; if config_rubber is still empty, the preview page
    // opens again.
    switch (requestCode) {
      case 4:
        openSingleCamera();
        break;
      case 6:
        openDoubleCamera();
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
    // rxPermissions is dropped before super.onDestroy(), and the share SDK is released
    // afterwards.
    rxPermissions = null;
    super.onDestroy();
    UMShareAPI.get(this).release();
  }
}
