/*
 * Supplies the two bindings the feedback presenter needs; the component caches each result, so
 * every injection from one component sees the view passed to this constructor.
 */
package com.beltedor.watermark.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.beltedor.watermark.mvp.contract.FeedbackContract;
import com.beltedor.watermark.mvp.model.FeedbackModelImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the feedback contract for one screen: the view is the activity handed in, the model the
 * component's FeedbackModelImpl.
 */
@Module
public class ImageModule {
    private FeedbackContract.FeedbackView view;

    public ImageModule(FeedbackContract.FeedbackView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public FeedbackContract.FeedbackView provideFeedbackView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public FeedbackContract.FeedbackModel provideFeedbackModel(FeedbackModelImpl model) {
        return model;
    }
}
