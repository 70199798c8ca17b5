/*
 * Fills a MainActivity's presenter field for dependency injection by handing a VersionPresenter
 * provider, together with the activity, to the base activity's own injector; create is a static
 * factory for the same object.
 */
package com.beltedor.watermark.mvp.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.beltedor.watermark.mvp.presenter.VersionPresenter;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<VersionPresenter> presenterProvider;

  public MainActivityMembersInjector(Provider<VersionPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<VersionPresenter> presenterProvider) {
    return new MainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed on, and the base activity's injector sets the inherited
    // mPresenter field from it; a null activity has already thrown above.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
  }
}
