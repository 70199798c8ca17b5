/*
 * Stand-in for MVPArms (not served by any registry): the activity manager. The app's presenters
 * receive it by injection and call nothing on it.
 */
package com.jess.arms.integration;

/**
 * Has no methods, unlike MVPArms, which keeps activities here.
 */
public final class AppManager {
}
