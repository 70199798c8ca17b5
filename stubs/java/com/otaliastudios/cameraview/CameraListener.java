/*
 * Stand-in for CameraView 1.x (not served by any registry).
 */
package com.otaliastudios.cameraview;

/**
 * Only onPictureTaken; CameraView's own listener has more callbacks.
 */
public abstract class CameraListener {
    public void onPictureTaken(byte[] jpeg) {
    }
}
