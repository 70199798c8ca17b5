/*
 * Stand-in for MVPArms (not served by any registry): sets the presenter field of BaseActivity,
 * as the screens' generated injectors expect.
 */
package com.jess.arms.base;

import com.jess.arms.mvp.BasePresenter;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector {
    public static <P extends BasePresenter> void injectMPresenter(BaseActivity<P> instance, Provider<P> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
