/*
 * Stand-in for Umeng share (not served by any registry): an image from the app's resources.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int mResId;

    public UMImage(Context context, int resId) {
        this.mResId = resId;
    }
}
