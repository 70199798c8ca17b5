/*
 * Wires the version presenter into MainActivity and SaveActivity from Dagger factories. initialize
 * builds a chain of providers once, from the AppComponent accessors up to the presenter. Each
 * inject call hands the presenter provider to that activity's members injector. DoubleCheck
 * wrapping makes the model, the view and the presenter be built on first use and reused for the
 * life of this component, while AppComponent lookups are delegated on every get. The Builder must
 * receive both the module and the AppComponent before build.
 */
package com.beltedor.watermark.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.beltedor.watermark.di.module.ContractModule;
import com.beltedor.watermark.mvp.contract.VersionContract;
import com.beltedor.watermark.mvp.model.VersionModelFactory;
import com.beltedor.watermark.mvp.model.VersionModelImpl;
import com.beltedor.watermark.mvp.presenter.VersionPresenter;
import com.beltedor.watermark.mvp.presenter.VersionPresenterFactory;
import com.beltedor.watermark.mvp.ui.activity.MainActivity;
import com.beltedor.watermark.mvp.ui.activity.MainActivityMembersInjector;
import com.beltedor.watermark.mvp.ui.activity.SaveActivity;
import com.beltedor.watermark.mvp.ui.activity.SaveActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Joins the version screens (main and save): AppComponent's shared objects, ContractModule's view and model, and
 * the committed factories and injectors. The view and model are scoped to one component, so each
 * screen gets its own.
 */
public final class DaggerMainComponent {
  private Provider<IRepositoryManager> repositoryManagerProvider;
  private Provider<Gson> gsonProvider;
  private Provider<Application> applicationProvider;
  /**
   * Cached: the first get builds VersionModelImpl from the repository manager, Gson and
   * application, and later gets return that same object.
   */
  private Provider<VersionModelImpl> versionModelImplProvider;
  private Provider<VersionContract.VersionModel> provideVersionModelProvider;
  private Provider<VersionContract.VersionView> provideVersionViewProvider;
  private Provider<RxErrorHandler> rxErrorHandlerProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<AppManager> appManagerProvider;
  private Provider<VersionPresenter> versionPresenterProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<SaveActivity> saveActivityMembersInjector;

  /**
   * The assert only runs with assertions enabled; the private constructor is reached only through
   * Builder.build, which passes itself.
   */
  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order because each factory captures the providers it
   * needs when created; the DoubleCheck wrappers put off building objects until their first get.
   */
  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // Method references delegate to AppComponent on every get, so whatever scope AppComponent
    // gives these objects is kept.
    this.repositoryManagerProvider = appComponent::repositoryManager;
    this.gsonProvider = appComponent::gson;
    this.applicationProvider = appComponent::application;
    this.versionModelImplProvider = DoubleCheck.provider(VersionModelFactory.create(
        MembersInjectors.<VersionModelImpl>noOp(), repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideVersionModelProvider = DoubleCheck.provider(
        () -> builder.contractModule.provideVersionModel(versionModelImplProvider.get()));
    // Cached too, so the view given to ContractModule is read once and reused for every injection.
    this.provideVersionViewProvider = DoubleCheck.provider(builder.contractModule::provideVersionView);
    this.rxErrorHandlerProvider = appComponent::rxErrorHandler;
    this.imageLoaderProvider = appComponent::imageLoader;
    this.appManagerProvider = appComponent::appManager;
    // One presenter per component instance: both activities injected through the same component
    // would share it.
    this.versionPresenterProvider = DoubleCheck.provider(VersionPresenterFactory.create(
        MembersInjectors.<VersionPresenter>noOp(), provideVersionModelProvider, provideVersionViewProvider,
        rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    // Both injectors take the same presenter provider, so which presenter an activity gets depends
    // only on the component instance used.
    this.mainActivityMembersInjector = MainActivityMembersInjector.create(versionPresenterProvider);
    this.saveActivityMembersInjector = SaveActivityMembersInjector.create(versionPresenterProvider);
  }

  /**
   * The presenter it receives is the one cached by versionPresenterProvider, so repeated injects
   * on one component see one presenter.
   */
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  public void inject(SaveActivity activity) {
    saveActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ContractModule contractModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both parts are required: a missing one fails here rather than at injection.
     */
    public DaggerMainComponent build() {
      if (contractModule == null) {
        throw new IllegalStateException(ContractModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder contractModule(ContractModule contractModule) {
      // checkNotNull rejects a null module at once, so build's own check only catches a module
      // that was never set.
      this.contractModule = Preconditions.checkNotNull(contractModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
