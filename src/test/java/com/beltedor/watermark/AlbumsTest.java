/*
 * Drives the album flows through a scripted host under Robolectric. Each test starts from the main
 * screen, reaches the choose screen, issues text commands such as tap, pick and back, then checks
 * the top activity, view visibility and the picture on the output screen. Everything the host
 * prints goes into one buffer that lastScreen and the storage-full test read back. The photos are
 * generated PNGs whose colours let count tell which picture, and whether the green watermark,
 * ended up in which rows.
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.beltedor.watermark.mvp.model.entity.RubberConfigBean;
import com.beltedor.watermark.mvp.ui.activity.ChooseModeActivity;
import com.beltedor.watermark.mvp.ui.activity.CropActivity;
import com.beltedor.watermark.mvp.ui.activity.DoubleAlbumsActivity;
import com.beltedor.watermark.mvp.ui.activity.OutputActivity;
import com.beltedor.watermark.mvp.ui.activity.PreviewActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    /**
     * Each colour has one channel that leads the others by more than 60, which is how count tells
     * them apart.
     */
    private static final int BLUE = 0xFF1565C0;
    private static final int RED = 0xFFC62828;
    private static final int GREEN = 0xFF00C000;
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * Collects all host output; the autoflushing PrintStream keeps it current after each command.
     */
    private final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(screens, true));

    /** Main, then the choose screen; a green watermark is saved unless told otherwise. */
    private void openChooseMode(boolean saved) throws Exception {
        host.start();
        if (saved) {
            // Stored as JSON under the key the flows read, so the choose screen sees a saved
            // watermark.
            SPUtils.getInstance().put("config_rubber", new Gson().toJson(new RubberConfigBean("仅供复印使用", 20, 45,
                    GREEN, 200, 0f, 0f, 300, Arrays.asList("一", "二", "三"))));
        }
        // Lets the main screen settle before the tap.
        host.run("wait 3000");
        host.run("tap fl_albums");
        assertEquals(ChooseModeActivity.class, host.top().getClass());
    }

    /** A picture file: its colour with a white block on one side. */
    private String photo(String name, int color, int whiteLeft) throws Exception {
        // 856 x 540 with a white block 260 wide at rows 40 to 500: whiteLeft 40 puts it on the
        // left, 556 on the right.
        Bitmap bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        // The clip limits the second fill to the block.
        canvas.clipRect(whiteLeft, 40, whiteLeft + 260, 500);
        canvas.drawColor(Color.WHITE);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private String lastScreen() {
        String text = screens.toString(StandardCharsets.UTF_8);
        // The text from the last "> " marker to the end; it throws if nothing was printed with
        // that marker.
        return text.substring(text.lastIndexOf("> "));
    }

    private Drawable image(int id) {
        return ((ImageView) host.top().findViewById(id)).getDrawable();
    }

    private boolean shown(int id) {
        return host.top().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** How many pixels of rows top..bottom are mostly of that colour's strongest channel. */
    private static int count(Bitmap bitmap, int top, int bottom, int color) {
        // Channel index 0 red, 1 green, 2 blue; any other colour is treated as blue.
        int c = color == RED ? 0 : color == GREEN ? 1 : 2;
        int found = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                int[] rgb = {Color.red(p), Color.green(p), Color.blue(p)};
                // A pixel counts when the chosen channel beats both others by more than 60, so
                // white, grey and blended pixels are skipped.
                if (rgb[c] > 60 + Math.max(rgb[(c + 1) % 3], rgb[(c + 2) % 3])) {
                    found++;
                }
            }
        }
        return found;
    }

    private Bitmap output() {
        assertEquals(OutputActivity.class, host.top().getClass());
        // The screen is asserted first, so a wrong step fails on the activity class rather than on
        // a cast.
        return ((BitmapDrawable) image(R.id.iv_preview)).getBitmap();
    }

    @Test
    public void onePickedPhotoIsShownAndNextStampsItOnlyWithTheWatermarkShown() throws Exception {
        openChooseMode(true);
        host.run("tap ll_single");
        // With a saved watermark the single choice goes straight to the system picker.
        assertTrue(lastScreen().contains("screen: (system picker) for ChooseModeActivity"));
        host.run("pick " + photo("a.png", BLUE, 40));
        assertEquals(CropActivity.class, host.top().getClass());
        Drawable shownPhoto = image(R.id.iv_single);
        assertTrue(lastScreen().contains("popup: ShowGifPopup"));
        host.run("tap tv_pass");
        // a cancelled re-pick keeps the photo
        host.run("tap iv_delete");
        host.run("back");
        // assertSame proves the drawable itself was kept, not reloaded.
        assertSame(shownPhoto, image(R.id.iv_single));

        host.run("tap tv_right");
        Bitmap plain = output();
        assertTrue(count(plain, 0, plain.getHeight(), BLUE) > 1000);
        // Without the eye toggled the output holds the photo and not one green pixel.
        assertEquals(0, count(plain, 0, plain.getHeight(), GREEN));
        host.run("back");
        // Turning the watermark on; the same output must now hold green pixels at an unchanged
        // width.
        host.run("tap checkbox_eye");
        assertTrue(shown(R.id.iv_rubber));
        host.run("tap tv_right");
        Bitmap stamped = output();
        assertEquals(plain.getWidth(), stamped.getWidth());
        assertTrue(count(stamped, 0, stamped.getHeight(), BLUE) > 1000);
        assertTrue(count(stamped, 0, stamped.getHeight(), GREEN) > 100);
    }

    @Test
    public void twoPickedPhotosAreMergedWithTheirGapUnderTheWatermark() throws Exception {
        openChooseMode(true);
        host.run("tap ll_double");
        assertEquals(DoubleAlbumsActivity.class, host.top().getClass());
        // Crop stays disabled until a photo is picked.
        assertTrue(!host.top().findViewById(R.id.iv_crop).isEnabled());
        host.run("tap rl_top_hint");
        host.run("pick " + photo("a.png", BLUE, 40));
        host.run("tap tv_pass");
        assertTrue(!shown(R.id.rl_top_hint) && !shown(R.id.tv_right) && host.top().findViewById(R.id.iv_crop).isEnabled());
        host.run("tap rl_bottom_hint");
        host.run("pick " + photo("b.png", RED, 556));
        assertTrue(shown(R.id.tv_right));
        // removing one hides Next until it is picked again
        host.run("tap iv_top_delete");
        assertTrue(shown(R.id.rl_top_hint) && !shown(R.id.tv_right));
        assertNull(image(R.id.iv_top));
        host.run("tap rl_top_hint");
        host.run("pick " + photo("c.png", BLUE, 40));
        host.run("tap checkbox_eye");
        // Gallery count taken before Next and compared once the output screen is up.
        int pictures = host.pictures();
        host.run("tap tv_right");
        // the one picture handed over is taken out of the gallery: no copy stays behind
        assertEquals(OutputActivity.class, host.top().getClass());
        assertEquals(pictures, host.pictures());

        // cards 510 x 321 px in a 744 px frame: (744 - 2 * 321) / 2 = 51 px between them
        Bitmap merged = output();
        assertEquals(321 + 51 + 321, merged.getHeight());
        // Rows 0..321 are the top card, 321..372 the gap and 372..693 the bottom card; the
        // overlapping ranges check that neither colour crosses into the other card or the gap.
        assertTrue(count(merged, 0, 321, BLUE) > 10000);
        assertEquals(0, count(merged, 0, 372, RED));
        assertEquals(0, count(merged, 321, 693, BLUE));
        assertTrue(count(merged, 372, 693, RED) > 10000);
        assertTrue(count(merged, 0, 693, GREEN) > 100);
    }

    @Test
    public void withTheStorageFullNextAndSettingsStayOnThePhoto() throws Exception {
        openChooseMode(true);
        host.run("tap ll_single");
        host.run("pick " + photo("a.png", BLUE, 40));
        host.run("tap tv_pass");
        Object crop = host.top();
        // From here every step must leave the crop screen on top; the message argument names the
        // failing step.
        host.fillStorage();
        for (String step : new String[]{"tap tv_right", "tap iv_setting", "tap checkbox_eye", "tap tv_right"}) {
            host.run(step);
            assertSame(step, crop, host.top());
        }
        String text = screens.toString(StandardCharsets.UTF_8);
        // No error text may appear anywhere in the output, and the whole output is the failure
        // message.
        assertTrue(text, !text.contains("error:"));
    }

    @Test
    public void aCancelledPickChangesNothing() throws Exception {
        openChooseMode(true);
        host.run("tap ll_single");
        host.run("back");
        assertEquals(ChooseModeActivity.class, host.top().getClass());
        host.run("tap ll_double");
        host.run("tap rl_top_hint");
        host.run("back");
        assertEquals(DoubleAlbumsActivity.class, host.top().getClass());
        // A cancelled pick leaves the top slot in its empty state, with no delete button and no
        // Next.
        assertTrue(shown(R.id.rl_top_hint) && !shown(R.id.iv_top_delete) && !shown(R.id.tv_right));
        assertNull(image(R.id.iv_top));
    }

    @Test
    public void withNoSavedWatermarkTheSettingsOpenFirstAndTheChoiceGoesOn() throws Exception {
        openChooseMode(false);
        host.run("tap ll_single");
        // Without a saved watermark the single choice first shows a preview, and leaving it goes
        // on to the picker.
        assertEquals(PreviewActivity.class, host.top().getClass());
        assertTrue(lastScreen().contains("iv_preview (image 210x297)"));
        host.run("back");
        assertTrue(lastScreen().contains("screen: (system picker) for ChooseModeActivity"));
        // Leaving the preview stores a default watermark.
        assertTrue(SPUtils.getInstance().getString("config_rubber").contains("仅供本次业务使用"));

        host.run("back");
        // Removing the saved config makes the double choice show its own preview before going on.
        SPUtils.getInstance().remove("config_rubber");
        host.run("tap ll_double");
        assertTrue(lastScreen().contains("iv_preview (image 172x226)"));
        host.run("tap tv_right");
        assertEquals(DoubleAlbumsActivity.class, host.top().getClass());
    }
}
