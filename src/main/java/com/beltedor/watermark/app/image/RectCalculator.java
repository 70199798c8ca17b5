/*
 * Centres a rectangle with integer arithmetic and does not clamp it to the container.
 */
package com.beltedor.watermark.app.image;

import android.graphics.Rect;

/**
 * Places a page inside its container.
 */
public class RectCalculator {

    /**
     * A rectangle of width by height centred in a container of the given size; integer halves
     * round toward the top left.
     */
    public static Rect centerRect(int containerWidth, int containerHeight, int width, int height) {
        // A 100 x 50 rectangle in a 301 x 200 container gives left 100 and top 75; a larger
        // rectangle gives negative offsets.
        int left = (containerWidth - width) / 2;
        int top = (containerHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
