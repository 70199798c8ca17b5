/*
 * Builds FeedbackModelImpl instances for Dagger. get() delegates to newModel(), which pulls a
 * repository manager, a Gson and the Application from their providers, constructs the model and
 * then runs the members injector over it. create() is the static entry that wires the same four
 * inputs into a factory.
 */
package com.beltedor.watermark.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call yields a distinct FeedbackModelImpl. Providers are read at that moment, not at
 * construction.
 */
public final class FeedbackModelFactory implements Factory<FeedbackModelImpl> {
    private final MembersInjector<FeedbackModelImpl> membersInjector;
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public FeedbackModelFactory(MembersInjector<FeedbackModelImpl> membersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null argument is stored
        // as it is and fails with a NullPointerException the first time newModel() calls get() on
        // it.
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
    public FeedbackModelImpl get() {
        return newModel();
    }

    /**
     * The instance is built before membersInjector is applied via MembersInjectors.injectMembers. The argument
     * order mirrors the constructor.
     */
    public FeedbackModelImpl newModel() {
        return MembersInjectors.injectMembers(membersInjector, new FeedbackModelImpl(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
    }

    /**
     * Returns a new factory typed only as Factory, so callers holding it see get() but not
     * newModel().
     */
    public static Factory<FeedbackModelImpl> create(MembersInjector<FeedbackModelImpl> membersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new FeedbackModelFactory(membersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
