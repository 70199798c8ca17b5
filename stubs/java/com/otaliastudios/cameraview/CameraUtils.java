/*
 * Stand-in for CameraView 1.x (not served by any registry).
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

public class CameraUtils {

    /**
     * Whether the device has a camera facing that way, by its declared camera features.
     */
    public static boolean hasCameras(Context context, Facing facing) {
        String feature = facing == Facing.BACK ? PackageManager.FEATURE_CAMERA : PackageManager.FEATURE_CAMERA_FRONT;
        return context.getPackageManager().hasSystemFeature(feature);
    }

    /**
     * Decodes off the calling thread and answers on it (it must have a looper).
     */
    public static void decodeBitmap(final byte[] source, final BitmapCallback callback) {
        final Handler caller = new Handler();
        new Thread(() -> {
            // Ignores EXIF orientation, where CameraView's decodeBitmap rotates the picture to
            // match it.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
            caller.post(() -> callback.onBitmapReady(bitmap));
        }, "CameraUtils-decode").start();
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
