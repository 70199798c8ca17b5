package com.beltedor.watermark.rubber;

/**
 * Where the renderer puts a stamp on its base.
 */
public enum RubberStampPosition {
    /** The stamp text repeated over the whole base, rotated by the stamp's rotation. */
    TILE,
    /** The stamp bitmap drawn on the base with its top-left corner at 0,0. */
    TOP_LEFT
}
