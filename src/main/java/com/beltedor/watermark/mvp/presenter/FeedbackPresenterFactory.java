/*
 * Supplies FeedbackPresenter instances for Dagger. get() delegates to newPresenter(), which reads
 * the model, view, error handler, Application, image loader and app manager providers and passes
 * them to the constructor. It then runs the members injector over the new presenter. create() is
 * the static way to assemble the factory from the same seven inputs.
 */
package com.beltedor.watermark.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.beltedor.watermark.mvp.contract.FeedbackContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Creates a new FeedbackPresenter on each get() call. Every provider is queried again each time, so
 * nothing is reused between presenters.
 */
public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter> {
    /**
     * Applied after construction to fill any injected fields or methods of FeedbackPresenter.
     */
    private final MembersInjector<FeedbackPresenter> membersInjector;
    private final Provider<FeedbackContract.FeedbackModel> modelProvider;
    private final Provider<FeedbackContract.FeedbackView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public FeedbackPresenterFactory(MembersInjector<FeedbackPresenter> membersInjector, Provider<FeedbackContract.FeedbackModel> modelProvider, Provider<FeedbackContract.FeedbackView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        // Each assert is active only with assertions enabled. Without them a null argument is kept
        // and surfaces as a NullPointerException when newPresenter() calls get() on it.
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
    public FeedbackPresenter get() {
        // get() is the Provider entry point, and newPresenter() does the same work under a direct
        // name.
        return newPresenter();
    }

    /**
     * Construction comes first, then membersInjector is applied through MembersInjectors.injectMembers.
     * Arguments follow the FeedbackPresenter constructor order.
     */
    public FeedbackPresenter newPresenter() {
        return MembersInjectors.injectMembers(membersInjector, new FeedbackPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get()));
    }

    /**
     * Returns the factory typed as Factory<FeedbackPresenter>, which hides newPresenter() from
     * callers holding that type.
     */
    public static Factory<FeedbackPresenter> create(MembersInjector<FeedbackPresenter> membersInjector, Provider<FeedbackContract.FeedbackModel> modelProvider, Provider<FeedbackContract.FeedbackView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new FeedbackPresenterFactory(membersInjector, modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
