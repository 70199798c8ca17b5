/*
 * Wires the feedback presenter into SuggestActivity from Dagger factories. initialize builds the
 * provider chain once, from AppComponent accessors through the model and view to the presenter.
 * inject then lets the activity's members injector read from the presenter provider. DoubleCheck
 * makes the model, the view and the presenter be built on first use and reused by this component,
 * while AppComponent lookups are forwarded on each get. Both the module and the AppComponent must
 * be given to the Builder first.
 */
package com.beltedor.watermark.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.beltedor.watermark.di.module.ImageModule;
import com.beltedor.watermark.mvp.contract.FeedbackContract;
import com.beltedor.watermark.mvp.model.FeedbackModelFactory;
import com.beltedor.watermark.mvp.model.FeedbackModelImpl;
import com.beltedor.watermark.mvp.presenter.FeedbackPresenter;
import com.beltedor.watermark.mvp.presenter.FeedbackPresenterFactory;
import com.beltedor.watermark.mvp.ui.activity.SuggestActivity;
import com.beltedor.watermark.mvp.ui.activity.SuggestActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Joins the feedback screen: AppComponent's shared objects, ImageModule's view and model, and the
 * committed factories and injector. The view and model are scoped to one component, so each
 * screen gets its own.
 */
public final class DaggerSuggestComponent {
  private Provider<IRepositoryManager> repositoryManagerProvider;
  private Provider<Gson> gsonProvider;
  private Provider<Application> applicationProvider;
  /**
   * Cached: the first get builds FeedbackModelImpl from the repository manager, Gson and
   * application; later gets return the same object.
   */
  private Provider<FeedbackModelImpl> feedbackModelImplProvider;
  private Provider<FeedbackContract.FeedbackModel> provideFeedbackModelProvider;
  private Provider<FeedbackContract.FeedbackView> provideFeedbackViewProvider;
  private Provider<RxErrorHandler> rxErrorHandlerProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<AppManager> appManagerProvider;
  private Provider<FeedbackPresenter> feedbackPresenterProvider;
  private MembersInjector<SuggestActivity> suggestActivityMembersInjector;

  /**
   * The assert only runs with assertions enabled; only Builder.build reaches this constructor,
   * passing itself.
   */
  private DaggerSuggestComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory captures the providers it depends on; the DoubleCheck
   * wrappers put off building objects until their first get.
   */
  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // These forward to AppComponent on every get, keeping whatever scope it gives these objects.
    this.repositoryManagerProvider = appComponent::repositoryManager;
    this.gsonProvider = appComponent::gson;
    this.applicationProvider = appComponent::application;
    this.feedbackModelImplProvider = DoubleCheck.provider(FeedbackModelFactory.create(
        MembersInjectors.<FeedbackModelImpl>noOp(), repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideFeedbackModelProvider = DoubleCheck.provider(
        () -> builder.imageModule.provideFeedbackModel(feedbackModelImplProvider.get()));
    // Cached, so the view passed to ImageModule is read once and reused.
    this.provideFeedbackViewProvider = DoubleCheck.provider(builder.imageModule::provideFeedbackView);
    this.rxErrorHandlerProvider = appComponent::rxErrorHandler;
    this.imageLoaderProvider = appComponent::imageLoader;
    this.appManagerProvider = appComponent::appManager;
    // A single presenter per component instance, built from the cached model and view.
    this.feedbackPresenterProvider = DoubleCheck.provider(FeedbackPresenterFactory.create(
        MembersInjectors.<FeedbackPresenter>noOp(), provideFeedbackModelProvider, provideFeedbackViewProvider,
        rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    this.suggestActivityMembersInjector = SuggestActivityMembersInjector.create(feedbackPresenterProvider);
  }

  /**
   * The presenter it receives is the one cached by feedbackPresenterProvider, so a second inject
   * on this component sees the same one.
   */
  public void inject(SuggestActivity activity) {
    suggestActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ImageModule imageModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both parts are required: a missing one fails here rather than at injection.
     */
    public DaggerSuggestComponent build() {
      if (imageModule == null) {
        throw new IllegalStateException(ImageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSuggestComponent(this);
    }

    public Builder imageModule(ImageModule imageModule) {
      // checkNotNull rejects null right away, so build's check only catches a module never set.
      this.imageModule = Preconditions.checkNotNull(imageModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
