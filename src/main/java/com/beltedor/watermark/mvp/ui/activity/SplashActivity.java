package com.beltedor.watermark.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltedor.shell.watermark.stub.ShellLoader;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 闪屏页
 */
public class SplashActivity extends AppCompatActivity {
  private Disposable timer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // After 2500 ms this opens /app/main on the main thread and finishes the splash, so back from
    // the main page does not return here.
    timer = Observable.timer(2500, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            //结束后跳转主页面
            goToMain(aLong);
          }

          private void goToMain(Long aLong) throws Exception {
            ARouter.getInstance().build("/app/main").navigation();
            finish();
          }
        });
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
    // A splash that is gone, e.g. recreated on rotation, opens nothing; the new one has its own timer.
    timer.dispose();
    super.onDestroy();
  }

  /**
   * With back ignored, the splash only leaves through goToMain.
   */
  @Override
  public void onBackPressed() {
    // 禁止点返回键将应用后台运行
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // ShellLoader.attach runs only after the base context is attached, and it gets that same
    // context.
    super.attachBaseContext(newBase);
    // 附加基础上下文后初始化加载器
    ShellLoader.attach(newBase, null, 0);
  }
}
