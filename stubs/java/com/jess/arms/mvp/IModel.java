/*
 * Stand-in for MVPArms (not served by any registry): a model that can be released.
 */
package com.jess.arms.mvp;

public interface IModel {
    void onDestroy();
}
