/*
 * Shows a help page in a WebView that is built in code and added to the ll_help container.
 * initData sets the title and then creates the WebView. That method configures zoom, layout,
 * JavaScript, storage and window settings, attaches the chrome and view clients below, and loads
 * the URL from the share_url string resource. onResume and onPause resume and pause the WebView
 * and its timers alongside the analytics calls. onDestroy detaches the WebView, blanks it and
 * destroys it.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.beltedor.watermark.R;
import com.umeng.analytics.MobclickAgent;

/**
 * ARouter opens this screen by the path "/app/help".
 */
@Route(path = "/app/help")
public class HelpActivity extends BaseActivity {

  @BindView(R.id.tv_back)
  TextView tvBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.ll_help)
  LinearLayout llHelp;

  /**
   * Created in setupWebView rather than inflated; onResume and onPause dereference it without a
   * null check.
   */
  private WebView webView;

  /**
   * Left empty: no component is built, so nothing is injected into this activity.
   */
  @Override
  public void setupActivityComponent(AppComponent appComponent) {

  }

  @Override
  public int initView(Bundle savedInstanceState) {
    // The returned layout id is the layout the base activity inflates; it must contain the views
    // bound above.
    return R.layout.activity_help;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setupTitle();
  }

  /**
   * Setting the title is also where the WebView gets built, so initData only needs this one call.
   */
  private void setupTitle() {
    tvTitle.setText(R.string.help_center);
    setupWebView();
  }

  private void setupWebView() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
    // Built with the application context instead of the activity, and sized to fill the ll_help
    // container it is added to.
    webView = new WebView(getApplicationContext());
    webView.setLayoutParams(params);
    llHelp.addView(webView);
    WebSettings webSettings = webView.getSettings();

    // 缩放操作
    webSettings.setSupportZoom(true); //支持缩放
    //自适应屏幕
    webSettings.setLoadWithOverviewMode(true);
    // Used with overview mode, a wide viewport makes the page open zoomed out to fit the screen
    // width.
    webSettings.setUseWideViewPort(true);

    webSettings.setDefaultTextEncodingName("utf-8");
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setJavaScriptEnabled(true); //note that js is disabled by default!!!!!
    configureStorage(webSettings);
    configureWindows(webSettings);
    webView.setWebChromeClient(webChromeClient);
    webView.setWebViewClient(webViewClient);
    // Loads the address held in the share_url string resource.
    webView.loadUrl(getString(R.string.share_url));
  }

  /**
   * Multiple windows are off while JavaScript may still open windows, so a script window.open
   * reaches onCreateWindow below and is routed back into this same view.
   */
  private void configureWindows(final WebSettings webSettings) {
    //no multiple windows
    webSettings.setSupportMultipleWindows(false);
    //let js open windows automatically
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
  }

  private void configureStorage(final WebSettings webSettings) {
    //support storage
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setAppCacheEnabled(true);
    // The app's cache directory serves as the WebView application cache location.
    final String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
    webSettings.setAppCachePath(appCachePath);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null only if setupWebView never ran or destroy already happened; the field is reset to null
    // at the end.
    if (webView != null) {
      webView.clearHistory();

      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.loadUrl("about:blank");
      webView.stopLoading();
      webView.setWebChromeClient(null);
      webView.setWebViewClient(null);
      webView.destroy();
      webView = null;
    }
  }

  WebViewClient webViewClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Every link is loaded in this same WebView, and returning true marks it as handled, so no
      // external browser is opened.
      view.loadUrl(url);
      return true;
    }
  };

  WebChromeClient webChromeClient = new WebChromeClient() {
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
      super.onReceivedIcon(view, icon);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
      super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      // Answers every geolocation request with allow=false and retain=false, so the page never
      // gets location access and is asked again on the next request.
      callback.invoke(origin, false, false);
      super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
      // Instead of creating a new WebView, the current view is handed back through the transport,
      // so the requested window's content loads in place.
      WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
      transport.setWebView(view);
      resultMsg.sendToTarget();
      return true;
    }
  };

  @OnClick({R.id.tv_back})
  public void onClick(View view) {
    // Only the back text has a click binding here; any other id falls through to default.
    switch (view.getId()) {
      case R.id.tv_back:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    webView.onResume();
    // resumeTimers and pauseTimers affect JavaScript timers for every WebView in the process, not
    // only this one.
    webView.resumeTimers();
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    webView.onPause();
    webView.pauseTimers();
    MobclickAgent.onPause(this);
  }
}
