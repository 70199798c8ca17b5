/*
 * Stand-in for CameraView 1.x (not served by any registry).
 */
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
