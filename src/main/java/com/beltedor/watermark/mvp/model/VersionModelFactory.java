/*
 * Produces VersionModelImpl instances for Dagger. get() calls newModel(), which reads the
 * repository manager, Gson and Application providers in constructor order, builds the model and
 * then applies the members injector. The static create() wraps the same four inputs in a factory
 * typed as Factory.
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
 * Returns a new VersionModelImpl on each get() call. This factory keeps no instance.
 */
public final class VersionModelFactory implements Factory<VersionModelImpl> {
    private final MembersInjector<VersionModelImpl> membersInjector;
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public VersionModelFactory(MembersInjector<VersionModelImpl> membersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Each assert checks only when assertions are enabled. Without them a null provider is
        // kept and surfaces as a NullPointerException once newModel() reads it.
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
    public VersionModelImpl get() {
        return newModel();
    }

    /**
     * The constructor runs first, then the instance passes through MembersInjectors.injectMembers with
     * membersInjector.
     */
    public VersionModelImpl newModel() {
        return MembersInjectors.injectMembers(membersInjector, new VersionModelImpl(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
    }

    /**
     * Each call makes a separate factory, but factories built from the same providers get whatever
     * those providers return.
     */
    public static Factory<VersionModelImpl> create(MembersInjector<VersionModelImpl> membersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new VersionModelFactory(membersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
