/*
 * Both checks ask the package manager about one package name, the app's own for manifest meta-data
 * or a fixed one for each share target, and treat a not-found answer as absent rather than as an
 * error.
 */
package com.beltedor.watermark.app.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the distribution channel from the manifest and tells whether the apps shared to are
 * installed.
 */
public class ChannelUtils {

    /**
     * The manifest meta-data value under key, or "" when it is missing.
     */
    public static String getChannel(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any meta-data type is turned into its string form, so a numeric channel 12 comes
            // back as "12".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the key is absent, its value is null, or the own package cannot be found.
        return "";
    }

    public static boolean isWeixinAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * Presence is judged only by whether getPackageInfo throws NameNotFoundException; no other
     * flags or checks are used.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
