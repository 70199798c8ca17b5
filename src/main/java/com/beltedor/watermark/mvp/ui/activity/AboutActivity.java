/*
 * Shows the about screen: the title, the app's version name filled into a string resource, and a
 * right-hand toolbar button that routes to the main screen, while the back button acts as a normal
 * back press. Resume and pause are passed to the analytics agent so that visits to this screen are
 * timed.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;

@Route(path = "/app/about")
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.iv_store_logo)
    ImageView ivStoreLogo;

    /**
     * Returns the layout resource that the base activity uses for this screen's content.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText(R.string.about_us);
        tvRight.setText(R.string.save_exit);
        tvRight.setVisibility(View.VISIBLE);
        // MessageFormat puts the version name into the resource's first placeholder; a single
        // quote in the resource text would be treated as quoting, not printed.
        tvVersionCode.setText(MessageFormat.format(getString(R.string.about_version_code),
                AppUtils.getAppVersionName()));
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


    /**
     * Empty because this screen injects no dependencies.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R.id.tv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            // Goes to the main route instead of closing this screen.
            case R.id.tv_right:
                ARouter.getInstance().build("/app/main").navigation();
                break;
            default:
                break;
        }
    }
}
