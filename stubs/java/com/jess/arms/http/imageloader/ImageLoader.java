/*
 * Stand-in for MVPArms (not served by any registry): the image loading strategy. The app's
 * presenters receive it by injection and call nothing on it.
 */
package com.jess.arms.http.imageloader;

/**
 * Has no methods, unlike MVPArms, where it loads images.
 */
public final class ImageLoader {
}
