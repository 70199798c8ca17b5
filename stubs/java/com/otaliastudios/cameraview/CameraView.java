/*
 * Stand-in for CameraView 1.x (not served by any registry), a device: the preview shows what the
 * lens sees, and a capture delivers that frame as a JPEG. The host (stubs/host) is the lens: it
 * sets the frame with setLens; with none set, the lens sees a dark frame the size of the view.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class CameraView extends FrameLayout {
    private static final Set<CameraView> sStarted = Collections.newSetFromMap(new WeakHashMap<>());
    private static Bitmap sLens;

    private final ImageView mPreview;
    private final List<CameraListener> mListeners = new ArrayList<>();

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Points the lens at frame; started previews show it at once. Main thread only.
     */
    public static void setLens(Bitmap frame) {
        sLens = frame;
        for (CameraView view : sStarted) {
            view.mPreview.setImageBitmap(frame);
        }
    }

    public void addCameraListener(CameraListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        sStarted.add(this);
        mPreview.setImageBitmap(sLens);
    }

    public void stop() {
        sStarted.remove(this);
        mPreview.setImageDrawable(null);
    }

    public void destroy() {
        stop();
        mListeners.clear();
    }

    /**
     * Takes a picture while the preview runs; listeners get the JPEG on the main thread.
     */
    public void capturePicture() {
        // Instead of the camera hardware, the JPEG comes from the lens frame set with setLens, or
        // from a dark gray frame the view's size (at least 1 by 1 px). A capture before start() or
        // after stop() returns without any callback.
        if (!sStarted.contains(this)) {
            return;
        }
        Bitmap frame = sLens;
        if (frame == null) {
            frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        final byte[] bytes = jpeg.toByteArray();
        post(() -> {
            for (CameraListener listener : new ArrayList<>(mListeners)) {
                listener.onPictureTaken(bytes);
            }
        });
    }
}
