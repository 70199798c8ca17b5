/*
 * Stand-in for MVPArms (not served by any registry): ends a stream when the screen it was bound
 * to is destroyed, so no result reaches a dead screen.
 */
package com.jess.arms.utils;

import com.jess.arms.base.BaseActivity;

import io.reactivex.ObservableTransformer;

public class RxLifecycleUtils {

    /**
     * view is a screen (a BaseActivity, possibly seen as its IView); anything else binds to
     * nothing and the stream runs to its end.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(Object view) {
        if (!(view instanceof BaseActivity)) {
            // Passes the stream through, where MVPArms throws IllegalArgumentException for a view
            // that is not Lifecycleable.
            return upstream -> upstream;
        }
        BaseActivity<?> activity = (BaseActivity<?>) view;
        return upstream -> upstream.takeUntil(activity.provideLifecycleSubject());
    }
}
