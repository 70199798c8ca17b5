/*
 * Fills a SuggestActivity's presenter field for dependency injection by passing a
 * FeedbackPresenter provider, together with the activity, to the base activity's injector; create
 * is a static factory for the same object.
 */
package com.beltedor.watermark.mvp.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.beltedor.watermark.mvp.presenter.FeedbackPresenter;

public final class SuggestActivityMembersInjector implements MembersInjector<SuggestActivity> {
  private final Provider<FeedbackPresenter> presenterProvider;

  public SuggestActivityMembersInjector(Provider<FeedbackPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SuggestActivity> create(
      Provider<FeedbackPresenter> presenterProvider) {
    return new SuggestActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SuggestActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base activity's injector sets the inherited mPresenter field from this provider; a null
    // activity has already thrown above.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
  }
}
