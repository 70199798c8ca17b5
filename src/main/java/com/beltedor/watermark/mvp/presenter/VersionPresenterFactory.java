/*
 * Supplies VersionPresenter instances for Dagger. get() forwards to newPresenter(), which takes
 * one value from each of the six dependency providers, constructs the presenter with them and then
 * lets the members injector finish it. The static create() builds the factory from the members
 * injector and those six providers.
 */
package com.beltedor.watermark.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.beltedor.watermark.mvp.contract.VersionContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a fresh VersionPresenter on every get() call and reads each dependency from its provider at
 * that moment. Nothing is cached here.
 */
public final class VersionPresenterFactory implements Factory<VersionPresenter> {
    /**
     * Runs after the constructor to fill any injected fields or methods of VersionPresenter.
     */
    private final MembersInjector<VersionPresenter> membersInjector;
    private final Provider<VersionContract.VersionModel> modelProvider;
    private final Provider<VersionContract.VersionView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public VersionPresenterFactory(MembersInjector<VersionPresenter> membersInjector, Provider<VersionContract.VersionModel> modelProvider, Provider<VersionContract.VersionView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        // These checks apply only when assertions are enabled. Otherwise a null provider is stored
        // unchanged and throws a NullPointerException at its first get() inside newPresenter().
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
    public VersionPresenter get() {
        // get() satisfies Provider, while newPresenter() performs the same construction under a
        // direct name.
        return newPresenter();
    }

    /**
     * The presenter is constructed first, then handed with membersInjector to MembersInjectors.injectMembers.
     * The argument order must match the VersionPresenter constructor.
     */
    public VersionPresenter newPresenter() {
        return MembersInjectors.injectMembers(membersInjector, new VersionPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get()));
    }

    /**
     * Returns the new factory as Factory<VersionPresenter>, so holders of that type reach only
     * get().
     */
    public static Factory<VersionPresenter> create(MembersInjector<VersionPresenter> membersInjector, Provider<VersionContract.VersionModel> modelProvider, Provider<VersionContract.VersionView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new VersionPresenterFactory(membersInjector, modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
