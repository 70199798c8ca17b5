/*
 * Renders rubber stamps with RubberStampRenderer and reads back the real pixels. tile builds a red
 * text stamp of size 20 on a white base, and the helpers scan blocks of pixels for rows without
 * text or for the reddest pixel. Tiled text must reach every corner and follow rotation, alpha and
 * background. A bitmap stamp at TOP_LEFT must land at the origin at its own size.
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.beltedor.watermark.rubber.RubberStamp;
import com.beltedor.watermark.rubber.RubberStampPosition;
import com.beltedor.watermark.rubber.RubberStampRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RubberStampRendererTest {
    private final RubberStampRenderer renderer = new RubberStampRenderer(RuntimeEnvironment.getApplication());

    private static Bitmap white(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    /**
     * Every tiled stamp has the same text, colour 0xFFF80303 and size 20, so any change in the
     * pixels comes only from base, rotation, alpha or background.
     */
    private Bitmap tile(Bitmap base, float rotation, int alpha, int background) {
        return renderer.render(new RubberStamp.RubberStampBuilder().base(base).alpha(alpha).rotation(rotation)
                .rubberStampPosition(RubberStampPosition.TILE).stampText("仅供办理签证使用").textColor(0xFFF80303)
                .backgroundColor(background).textSize(20).build());
    }

    private static int[] pixels(Bitmap bitmap, int x0, int y0, int width, int height) {
        int[] pixels = new int[width * height];
        // The stride equals the width, so pixel (x, y) of the block sits at index y * width + x.
        bitmap.getPixels(pixels, 0, width, x0, y0, width, height);
        return pixels;
    }

    /** Rows of the picture with no text pixel at all. */
    private static int blankRows(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int[] pixels = pixels(bitmap, 0, 0, width, bitmap.getHeight());
        int blank = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            boolean text = false;
            for (int x = 0; x < width && !text; x++) {
                text = pixels[y * width + x] != Color.WHITE;
            }
            blank += text ? 0 : 1;
        }
        return blank;
    }

    /** The most red pixel of the area: the one with the least green. */
    private static int reddest(Bitmap bitmap, int x0, int y0, int width, int height) {
        int best = Color.WHITE;
        for (int pixel : pixels(bitmap, x0, y0, width, height)) {
            // The strict less-than keeps the first of several equally red pixels. An area with no
            // green below white's 255 returns white.
            best = Color.green(pixel) < Color.green(best) ? pixel : best;
        }
        return best;
    }

    @Test
    public void tileRepeatsTheTextOverTheWholeBaseTurnedInItsColourAndAlpha() {
        Bitmap base = white(400, 300);
        Bitmap level = tile(base, 0, 255, 0);
        assertEquals(400, level.getWidth());
        assertEquals(300, level.getHeight());
        assertEquals(Color.WHITE, base.getPixel(200, 150));
        // Each 100 by 100 square at a corner of the 400 by 300 picture needs a full-strength text
        // pixel, so the text must be repeated, not drawn once.
        for (int[] corner : new int[][]{{0, 0}, {300, 0}, {0, 200}, {300, 200}}) {
            assertEquals(0xFFF80303, reddest(level, corner[0], corner[1], 100, 100));
        }
        // Level lines of text leave more than 50 rows with no text between them, while at -45
        // degrees every row crosses some text.
        assertTrue(blankRows(level) > 50);
        assertEquals(0, blankRows(tile(base, -45, 255, 0)));

        int faint = reddest(tile(base, 0, 200, 0), 0, 0, 400, 300);
        // At alpha 200 over white, green 0x03 rises to about 3 * 200/255 + 255 * 55/255, near 57,
        // while red 0xF8 only rises to near 249, above 0xF0.
        assertTrue(Integer.toHexString(faint), Color.green(faint) > 30 && Color.red(faint) > 0xF0);
        int over = reddest(tile(base, 0, 400, 0), 0, 0, 400, 300);
        assertEquals(0xFFF80303, over);

        Bitmap backed = tile(base, 0, 255, 0xFF0000FF);
        assertEquals(0xFF0000FF, backed.getPixel(1, 1));
    }

    @Test
    public void topLeftDrawsTheStampBitmapOnTheBaseAtTheOrigin() {
        Bitmap overlay = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        overlay.eraseColor(0xFF0071FE);
        Bitmap result = renderer.render(new RubberStamp.RubberStampBuilder().base(white(100, 80))
                .rubberStampPosition(RubberStampPosition.TOP_LEFT).stampBitmap(overlay).backgroundColor(0).build());
        assertEquals(100, result.getWidth());
        assertEquals(80, result.getHeight());
        assertEquals(0xFF0071FE, result.getPixel(0, 0));
        // (39, 29) is the last pixel of the 40 by 30 overlay, and (40, 29) and (39, 30) are the
        // first pixels outside it, so the overlay is drawn unscaled at the origin.
        assertEquals(0xFF0071FE, result.getPixel(39, 29));
        assertEquals(Color.WHITE, result.getPixel(40, 29));
        assertEquals(Color.WHITE, result.getPixel(39, 30));
    }
}
