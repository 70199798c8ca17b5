package com.beltedor.watermark.mvp.model;

import android.app.Application;

import dagger.g;
import dagger.internal.MembersInjectors;
import dagger.internal.e;

import javax.inject.Provider;

/**
 * Each b() call yields a distinct FeedbackModelImpl. Providers are read at that moment, not at
 * construction.
 */
public final class FeedbackModelFactory implements e<FeedbackModelImpl> {
    private final g<FeedbackModelImpl> membersInjector;
    private final Provider<com.jess.arms.b.g> repositoryManagerProvider;
    private final Provider<com.google.gson.e> gsonProvider;
    private final Provider<Application> applicationProvider;

    public FeedbackModelFactory(g<FeedbackModelImpl> membersInjector, Provider<com.jess.arms.b.g> repositoryManagerProvider, Provider<com.google.gson.e> gsonProvider, Provider<Application> applicationProvider) {
        // These checks run only with assertions enabled. A null provider otherwise fails later,
        // inside newModel().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryManagerProvider != null;
        this.repositoryManagerProvider = repositoryManagerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public FeedbackModelImpl b() {
        return newModel();
    }

    /**
     * The instance is built before membersInjector is applied via MembersInjectors.a. The argument
     * order mirrors the constructor.
     */
    public FeedbackModelImpl newModel() {
        return MembersInjectors.a(membersInjector, new FeedbackModelImpl(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b()));
    }

    /**
     * The same as calling the constructor directly.
     */
    public static e<FeedbackModelImpl> create(g<FeedbackModelImpl> membersInjector, Provider<com.jess.arms.b.g> repositoryManagerProvider, Provider<com.google.gson.e> gsonProvider, Provider<Application> applicationProvider) {
        return new FeedbackModelFactory(membersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
