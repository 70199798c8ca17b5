/*
 * Supplies the two bindings the version presenter needs; the component caches each result, so
 * every injection from one component sees the view given to this constructor.
 */
package com.beltedor.watermark.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.beltedor.watermark.mvp.contract.VersionContract;
import com.beltedor.watermark.mvp.model.VersionModelImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the version contract for one screen: the view is the activity handed in, the model the
 * component's VersionModelImpl.
 */
@Module
public class ContractModule {
    private VersionContract.VersionView view;

    public ContractModule(VersionContract.VersionView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VersionContract.VersionView provideVersionView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public VersionContract.VersionModel provideVersionModel(VersionModelImpl model) {
        return model;
    }
}
