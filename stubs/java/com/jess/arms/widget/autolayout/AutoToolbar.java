/*
 * Stand-in for MVPArms' AutoToolbar (not served by any registry): used only as a view class in
 * layouts, so a plain support Toolbar.
 */
package com.jess.arms.widget.autolayout;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

public class AutoToolbar extends Toolbar {
    public AutoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
