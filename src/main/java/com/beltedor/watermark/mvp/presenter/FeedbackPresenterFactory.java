package com.beltedor.watermark.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.c;
import com.beltedor.watermark.mvp.contract.FeedbackContract;

import dagger.g;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates a new FeedbackPresenter on each b() call. Every provider is queried again each time, so
 * nothing is reused between presenters.
 */
public final class FeedbackPresenterFactory implements dagger.internal.e<FeedbackPresenter> {
    private final g<FeedbackPresenter> membersInjector;
    private final Provider<FeedbackContract.FeedbackModel> modelProvider;
    private final Provider<FeedbackContract.FeedbackView> viewProvider;
    private final Provider<me.jessyan.rxerrorhandler.a.a_2> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<c> imageLoaderProvider;
    private final Provider<com.jess.arms.b.c> appManagerProvider;

    public FeedbackPresenterFactory(g<FeedbackPresenter> membersInjector, Provider<FeedbackContract.FeedbackModel> modelProvider, Provider<FeedbackContract.FeedbackView> viewProvider, Provider<me.jessyan.rxerrorhandler.a.a_2> errorHandlerProvider, Provider<Application> applicationProvider, Provider<c> imageLoaderProvider, Provider<com.jess.arms.b.c> appManagerProvider) {
        // Java asserts check only with assertions enabled. Without them a null provider is kept
        // and throws later in newPresenter().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
        assert appManagerProvider != null;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public FeedbackPresenter b() {
        return newPresenter();
    }

    /**
     * Construction comes first, then membersInjector is applied through MembersInjectors.a.
     * Arguments follow the FeedbackPresenter constructor order.
     */
    public FeedbackPresenter newPresenter() {
        return MembersInjectors.a(membersInjector, new FeedbackPresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b()));
    }

    /**
     * A static shortcut equivalent to the constructor with the same arguments.
     */
    public static dagger.internal.e<FeedbackPresenter> create(g<FeedbackPresenter> membersInjector, Provider<FeedbackContract.FeedbackModel> modelProvider, Provider<FeedbackContract.FeedbackView> viewProvider, Provider<me.jessyan.rxerrorhandler.a.a_2> errorHandlerProvider, Provider<Application> applicationProvider, Provider<c> imageLoaderProvider, Provider<com.jess.arms.b.c> appManagerProvider) {
        return new FeedbackPresenterFactory(membersInjector, modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
