package com.beltedor.watermark.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.c;

import dagger.g;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.beltedor.watermark.mvp.contract.VersionContract;

/**
 * Builds a fresh VersionPresenter on every b() call and reads each dependency from its provider at
 * that moment. Nothing is cached here.
 */
public final class VersionPresenterFactory implements dagger.internal.e<VersionPresenter> {
    private final g<VersionPresenter> membersInjector;
    private final Provider<VersionContract.VersionModel> modelProvider;
    private final Provider<VersionContract.VersionView> viewProvider;
    private final Provider<me.jessyan.rxerrorhandler.a.a_2> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<c> imageLoaderProvider;
    private final Provider<com.jess.arms.b.c> appManagerProvider;

    public VersionPresenterFactory(g<VersionPresenter> membersInjector, Provider<VersionContract.VersionModel> modelProvider, Provider<VersionContract.VersionView> viewProvider, Provider<me.jessyan.rxerrorhandler.a.a_2> errorHandlerProvider, Provider<Application> applicationProvider, Provider<c> imageLoaderProvider, Provider<com.jess.arms.b.c> appManagerProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails on first use in newPresenter().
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
    public VersionPresenter b() {
        return newPresenter();
    }

    /**
     * The presenter is constructed first, then handed with membersInjector to MembersInjectors.a.
     * The argument order must match the VersionPresenter constructor.
     */
    public VersionPresenter newPresenter() {
        return MembersInjectors.a(membersInjector, new VersionPresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b()));
    }

    /**
     * A static entry point with the same effect as calling the constructor directly.
     */
    public static dagger.internal.e<VersionPresenter> create(g<VersionPresenter> membersInjector, Provider<VersionContract.VersionModel> modelProvider, Provider<VersionContract.VersionView> viewProvider, Provider<me.jessyan.rxerrorhandler.a.a_2> errorHandlerProvider, Provider<Application> applicationProvider, Provider<c> imageLoaderProvider, Provider<com.jess.arms.b.c> appManagerProvider) {
        return new VersionPresenterFactory(membersInjector, modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
