/*
 * Stand-in for the packer shell's loader: nothing is packed in this build, so there is nothing to
 * load or decode, and attaching does nothing.
 */
package com.beltedor.shell.watermark.stub;

import android.content.Context;

public final class ShellLoader {
    public static void attach(Context base, String name, int flags) {
    }
}
