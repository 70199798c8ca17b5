package com.beltedor.watermark.mvp.contract;

import com.jess.arms.c.e;

import io.reactivex.Observable;

/**
 * Pairs a view told when counting ends with a model that supplies the ticks as Long values.
 */
public interface CountdownContract {
    interface CountdownView extends e {
        void onCountdownFinished();
    }

    interface CountdownModel extends com.jess.arms.c.c {
        Observable<Long> getTicker();
    }
}
