package com.beltedor.watermark.mvp.model;

import android.app.Application;

import dagger.g;
import dagger.internal.MembersInjectors;
import dagger.internal.e;

import javax.inject.Provider;

/**
 * Returns a new VersionModelImpl on each b() call. This factory keeps no instance.
 */
public final class VersionModelFactory implements e<VersionModelImpl> {
    private final g<VersionModelImpl> membersInjector;
    private final Provider<com.jess.arms.b.g> repositoryManagerProvider;
    private final Provider<com.google.gson.e> gsonProvider;
    private final Provider<Application> applicationProvider;

    public VersionModelFactory(g<VersionModelImpl> membersInjector, Provider<com.jess.arms.b.g> repositoryManagerProvider, Provider<com.google.gson.e> gsonProvider, Provider<Application> applicationProvider) {
        // These asserts fire only when assertions are enabled. Otherwise a null provider shows up
        // as an exception in newModel().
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
    public VersionModelImpl b() {
        return newModel();
    }

    /**
     * The constructor runs first, then the instance passes through MembersInjectors.a with
     * membersInjector.
     */
    public VersionModelImpl newModel() {
        return MembersInjectors.a(membersInjector, new VersionModelImpl(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b()));
    }

    /**
     * A static equivalent of the constructor.
     */
    public static e<VersionModelImpl> create(g<VersionModelImpl> membersInjector, Provider<com.jess.arms.b.g> repositoryManagerProvider, Provider<com.google.gson.e> gsonProvider, Provider<Application> applicationProvider) {
        return new VersionModelFactory(membersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
