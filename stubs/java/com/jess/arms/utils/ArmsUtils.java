/*
 * Stand-in for MVPArms (not served by any registry): the helpers the app calls.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jess.arms.base.BaseApplication;
import com.jess.arms.di.component.AppComponent;

public class ArmsUtils {

    public static AppComponent obtainAppComponentFromContext(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getAppComponent();
    }

    /**
     * Shows the message at the bottom of the current screen.
     */
    public static void snackbarText(String text) {
        // Shows a short toast, unlike MVPArms, which shows a Snackbar on the current activity.
        ToastUtils.showShort(text);
    }

    /**
     * Starts an activity from outside any screen.
     */
    public static void startActivity(Intent intent) {
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
