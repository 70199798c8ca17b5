/*
 * Runs once per process start: the base class setup comes first, then each library is initialized
 * against this application context.
 */
package com.beltedor.watermark.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.jess.arms.base.BaseApplication;

import timber.log.Timber;

/**
 * Starts the libraries every screen relies on: utilcode, Timber, the router and, through the base
 * class, the AppComponent.
 */
public class WatermarkApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // Removing every tree before planting leaves exactly one DebugTree, so log lines are never
        // doubled.
        Timber.uprootAll();
        Timber.plant(new Timber.DebugTree());
        ARouter.init(this);
    }
}
