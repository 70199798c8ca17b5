/*
 * Lets the user pick album photos in single or double mode. Both modes first check whether the
 * stored "config_rubber" setting has a value. If it has none, they open the preview page with a
 * request code, and onActivityResult repeats the same check when that page returns. Once the
 * setting exists, single mode opens the system image picker and passes the chosen Uri to the crop
 * page, while double mode goes straight to the double album page. Analytics events are logged on
 * each branch.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/app/chooseMode")
public class ChooseModeActivity extends BaseActivity {

  @BindView(R.id.tv_back)
  TextView tvBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.toolbar)
  AutoToolbar toolbar;
  @BindView(R.id.tv_single)
  TextView tvSingle;
  @BindView(R.id.ll_single)
  LinearLayout llSingle;
  @BindView(R.id.tv_double)
  TextView tvDouble;
  @BindView(R.id.ll_double)
  LinearLayout llDouble;

  @Override
  public int initView(Bundle savedInstanceState) {
    // Returns the layout resource id for this screen instead of inflating it here.
    return R.layout.avtivity_choose_mode;
  }

  /**
   * Left empty: this screen takes nothing from the app component.
   */
  @Override
  public void setupActivityComponent(AppComponent appComponent) {
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    tvTitle.setText(R.string.main_choose_from_albums);
  }

  private void pickSingleImage() {
    // TextUtils.isEmpty is true for null as well as an empty string, so either case sends the user
    // to setup.
    if(!TextUtils.isEmpty(SPUtils.getInstance().getString("config_rubber"))) {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      // Request code 1 is matched in onActivityResult, where the picked Uri is sent on to
      // cropping.
      startActivityForResult(intent, 1);
    } else {
      // no rubber configured yet: open the preview page first
      MobclickAgent.onEvent(this, "album_single_setting");
      // Request code 4 brings control back to pickSingleImage when the preview page finishes.
      // extra_page is 9 here and 10 on the double path.
      ARouter.getInstance().build("/app/preview").withInt("extra_page", 9).navigation(this, 4);
    }
  }

  private void pickDoubleImages() {
    if(!TextUtils.isEmpty(SPUtils.getInstance().getString("config_rubber"))) {
      MobclickAgent.onEvent(this, "album_double_entry");
      // Started without a request code, so this screen does not wait for a result from it.
      ARouter.getInstance().build("/app/doubleAlbums").navigation();
    } else {
      MobclickAgent.onEvent(this, "album_double_setting");
      ARouter.getInstance().build("/app/preview").withInt("extra_page", 10).navigation(this, 6);
    }
  }

  @OnClick({R.id.tv_back, R.id.ll_single, R.id.ll_double})
  void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_back:
        onBackPressed();
        break;
      case R.id.ll_single:
        pickSingleImage();
        break;
      case R.id.ll_double:
        pickDoubleImages();
        break;
      default:
        break;
    }
  }

  private void cropImage(Uri data) {
    MobclickAgent.onEvent(this, "album_single_entry");
    ARouter.getInstance().build("/app/crop").withParcelable("extra_uri", data).navigation();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Codes 4 and 6 re-run the setup check whatever the result code. If the setting has been
    // stored, the picker or double page opens next; otherwise the preview page opens again.
    switch (requestCode) {
      case 4:
        pickSingleImage();
        break;
      case 6:
        pickDoubleImages();
        break;
      case 1:
        // A cancelled pick or a missing Intent ends here without navigating.
        if (resultCode == RESULT_OK && data != null) {
          cropImage(data.getData());
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPause so the analytics library can measure time spent on this page.
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
