/*
 * Stand-in for MVPArms (not served by any registry): a presenter holding its model and its view;
 * BaseActivity releases it when the screen is destroyed.
 */
package com.jess.arms.mvp;

public class BasePresenter<M extends IModel, V extends IView> {
    protected M mModel;
    protected V mRootView;

    /**
     * Takes a null model or view; MVPArms checks both.
     */
    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }

    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }
}
