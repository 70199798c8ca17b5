/*
 * Pairs a view that is told once a countdown finishes with a model that exposes its ticks as an
 * Observable of Long values.
 */
package com.beltedor.watermark.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface CountdownContract {
    interface CountdownView extends IView {
        void onCountdownFinished();
    }

    interface CountdownModel extends IModel {
        Observable<Long> getTicker();
    }
}
