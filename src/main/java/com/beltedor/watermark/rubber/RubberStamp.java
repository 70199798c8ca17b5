/*
 * Collects watermark settings in a builder and copies them into package-private final fields that
 * RubberStampRenderer reads directly. Nothing is checked at build time: a missing base, or a
 * missing stamp bitmap for TOP_LEFT, only fails at render, and the other values reach the paint as
 * given. Which fields matter depends on the position: TILE uses the text, size, colours, alpha and
 * rotation, while TOP_LEFT uses only the stamp bitmap.
 */
package com.beltedor.watermark.rubber;

import android.graphics.Bitmap;

/**
 * One watermark to draw: the base it goes on, where, and the text or bitmap that makes it. Built
 * with RubberStampBuilder and drawn by RubberStampRenderer.render.
 */
public class RubberStamp {
    /**
     * Package-private so the renderer in this package reads them without getters; none can be
     * reassigned after build.
     */
    final Bitmap base;
    final int alpha;
    final float rotation;
    final RubberStampPosition position;
    final String stampText;
    final Bitmap stampBitmap;
    final int textColor;
    final int backgroundColor;
    final int textSize;

    /**
     * Copies by reference: the bitmaps are shared with the builder and the caller, so recycling
     * one after build affects a later render.
     */
    private RubberStamp(RubberStampBuilder builder) {
        base = builder.base;
        alpha = builder.alpha;
        rotation = builder.rotation;
        position = builder.position;
        stampText = builder.stampText;
        stampBitmap = builder.stampBitmap;
        textColor = builder.textColor;
        backgroundColor = builder.backgroundColor;
        textSize = builder.textSize;
    }

    public static class RubberStampBuilder {
        private Bitmap base;
        /**
         * Fully opaque unless alpha is called.
         */
        private int alpha = 255;
        private float rotation;
        /**
         * TILE is the default, so a stamp built with only a base and text draws tiles.
         */
        private RubberStampPosition position = RubberStampPosition.TILE;
        private String stampText;
        private Bitmap stampBitmap;
        /**
         * Opaque black as an ARGB int.
         */
        private int textColor = 0xFF000000;
        /**
         * Zero, which the renderer takes to mean no background box.
         */
        private int backgroundColor;
        private int textSize;

        /** The picture the stamp goes on; the result has its size. */
        public RubberStampBuilder base(Bitmap base) {
            this.base = base;
            return this;
        }

        /** The text paint's alpha, 0 to 255; more counts as 255. */
        public RubberStampBuilder alpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /** Degrees, clockwise, that the tiled text is turned by. */
        public RubberStampBuilder rotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public RubberStampBuilder rubberStampPosition(RubberStampPosition position) {
            this.position = position;
            return this;
        }

        public RubberStampBuilder stampText(String stampText) {
            this.stampText = stampText;
            return this;
        }

        /** The picture that TOP_LEFT draws on the base. */
        public RubberStampBuilder stampBitmap(Bitmap stampBitmap) {
            this.stampBitmap = stampBitmap;
            return this;
        }

        public RubberStampBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** The colour behind each piece of text; 0 draws none. */
        public RubberStampBuilder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** In pixels. */
        public RubberStampBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public RubberStamp build() {
            return new RubberStamp(this);
        }
    }
}
