/*
 * Stand-in for RxErrorHandler (not served by any registry): where stream errors end up. It logs
 * them; no screen is told.
 */
package me.jessyan.rxerrorhandler.core;

import android.content.Context;
import android.util.Log;

public final class RxErrorHandler {
    private static final String TAG = "RxErrorHandler";
    private final Context mContext;

    public RxErrorHandler(Context context) {
        this.mContext = context;
    }

    public void handleError(Throwable t) {
        Log.w(TAG, mContext.getPackageName() + ": " + t, t);
    }
}
