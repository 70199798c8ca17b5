/*
 * Stand-in for Umeng share (not served by any registry): hands the link, title and description to
 * Android's own send intent, addressed to the chosen platform's app, and tells the listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        this.mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.mListener = listener;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(mPlatform.getPackageName())
                .putExtra(Intent.EXTRA_SUBJECT, mMedia.getTitle())
                .putExtra(Intent.EXTRA_TEXT, mMedia.getDescription() + " " + mMedia.toUrl());
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        try {
            mActivity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
            return;
        }
        // Reports success once the target app has been launched, not when the share finishes as
        // Umeng does. onCancel is never called.
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
