/*
 * Stand-in for CameraView 1.x (not served by any registry): the device logs nothing, so the level
 * is only kept.
 */
package com.otaliastudios.cameraview;

public class CameraLogger {
    public static final int LEVEL_VERBOSE = 0;
    private static int sLevel;

    public static void setLogLevel(int level) {
        sLevel = level;
    }
}
