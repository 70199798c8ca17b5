/*
 * Turns a bitmap into encoded bytes held in memory, and stacks two bitmaps onto one white-filled
 * canvas; neither method changes or recycles its inputs.
 */
package com.beltedor.watermark.app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Encodes and joins the pictures the screens produce. Results are new bitmaps, so the inputs may
 * be drawing caches that are released afterwards.
 */
public class BitmapProcessor {

    /**
     * Quality goes straight to Bitmap.compress, which ignores it for PNG; the whole encoded
     * picture stays in memory.
     */
    public static byte[] compressToBytes(Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /**
     * top above bottom, left-aligned, with gap pixels of white between them; as wide as the wider.
     */
    public static Bitmap mergeVertically(Bitmap top, Bitmap bottom, int gap) {
        Bitmap merged = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + gap + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        // The fill shows through the gap and beside the narrower picture: widths 500 and 400 leave
        // a white strip 100 px wide to the right of the narrower one.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight() + gap, null);
        return merged;
    }
}
