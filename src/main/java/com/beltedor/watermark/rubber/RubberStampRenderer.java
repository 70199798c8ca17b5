/*
 * render always makes a fresh ARGB_8888 bitmap, copies the base onto it and adds the stamp on top,
 * choosing the drawing by the stamp's position. The tile path draws the text once into a small
 * bitmap and repeats it with a shader across a rotated canvas.
 */
package com.beltedor.watermark.rubber;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Draws a RubberStamp: a new bitmap of the base's size, the base with the stamp on it. The base
 * itself is left as it was.
 */
public class RubberStampRenderer {

    /**
     * The context is not used and the renderer keeps no fields, so one instance can render any
     * number of stamps.
     */
    public RubberStampRenderer(Context context) {
    }

    public Bitmap render(RubberStamp stamp) {
        Bitmap result = Bitmap.createBitmap(stamp.base.getWidth(), stamp.base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The base goes down first so the stamp is drawn over it; a null position throws at the
        // switch.
        canvas.drawBitmap(stamp.base, 0, 0, null);
        switch (stamp.position) {
            case TILE:
                drawTiles(canvas, stamp);
                break;
            case TOP_LEFT:
                canvas.drawBitmap(stamp.stampBitmap, 0, 0, null);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The text is drawn once on a tile, with a gap of one line height after it and a line height
     * between rows; the tile then fills the turned canvas as a repeating shader, so the cost does
     * not grow with the number of repeats.
     */
    private void drawTiles(Canvas canvas, RubberStamp stamp) {
        if (stamp.stampText == null || stamp.stampText.isEmpty()) {
            return;
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(stamp.textSize);
        textPaint.setColor(stamp.textColor);
        textPaint.setAlpha(Math.min(stamp.alpha, 255));
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Rounded up so the last glyph is not clipped at the tile's right edge: 123.2 px gives
        // 124.
        int textWidth = (int) Math.ceil(textPaint.measureText(stamp.stampText));
        // The full span from the highest to the lowest glyph extent, top being negative: top -19
        // and bottom 5 give 24.
        int lineHeight = metrics.bottom - metrics.top;
        // Text 124 px wide at line height 24 gives a 148 x 48 tile, so the next copy starts 24 px
        // after the text and the next row 24 px below it.
        Bitmap tile = Bitmap.createBitmap(textWidth + lineHeight, 2 * lineHeight, Bitmap.Config.ARGB_8888);
        Canvas tileCanvas = new Canvas(tile);
        if (stamp.backgroundColor != 0) {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(stamp.backgroundColor);
            // Covers only the text area, so the gaps to the right and below stay transparent.
            tileCanvas.drawRect(0, 0, textWidth, lineHeight, backgroundPaint);
        }
        // A baseline at -top puts the highest glyph extent on the tile's top edge.
        tileCanvas.drawText(stamp.stampText, 0, -metrics.top, textPaint);

        Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        tilePaint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        float centerX = canvas.getWidth() / 2f;
        float centerY = canvas.getHeight() / 2f;
        // Half the diagonal: the turned square of this reach around the centre covers every corner.
        float reach = (float) Math.hypot(centerX, centerY);
        canvas.save();
        canvas.rotate(stamp.rotation, centerX, centerY);
        // A 600 x 800 base has centre 300,400 and reach 500, so the square spans -200..800 by
        // -100..900 and covers the base at any angle.
        canvas.drawRect(centerX - reach, centerY - reach, centerX + reach, centerY + reach, tilePaint);
        canvas.restore();
        // The shader is only used by the drawRect above on this bitmap-backed canvas, so the tile
        // can be recycled once it returns.
        tile.recycle();
    }
}
