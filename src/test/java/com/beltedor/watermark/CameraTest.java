/*
 * Drives the single-page camera flow end to end through Host text commands under Robolectric.
 * capture() saves a red watermark setting, opens the camera from the main screen, feeds it a plain
 * green PNG as the lens image and presses the shutter. Each test then continues from that captured
 * state. It checks either the image handed to the output screen, read back as pixels by
 * outputPixels() and matched with the colour tolerance of has(), or the camera screen's state
 * after the shot is deleted. Every screen Host prints goes into one buffer, which the tests search
 * for popups and controls.
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.beltedor.watermark.mvp.model.entity.RubberConfigBean;
import com.beltedor.watermark.mvp.ui.activity.CameraActivity;
import com.beltedor.watermark.mvp.ui.activity.OutputActivity;
import com.beltedor.watermark.mvp.ui.activity.PreviewActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * The saved watermark colour, the same value PreviewTest expects iv_red to save; finding it in
     * the output tells whether the watermark was drawn.
     */
    private static final int RED = 0xFFF80303;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Collects every screen Host prints; the PrintStream flushes on each write, so the text can be
     * read right after each command.
     */
    private final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(screens, true));

    /** A saved red watermark, the camera opened from the main screen, a green page photographed. */
    private void capture() throws Exception {
        host.start();
        // With a watermark setting already saved, the license button leads straight to
        // CameraActivity, as the assert below checks, instead of to the settings screen.
        SPUtils.getInstance().put("config_rubber", new Gson().toJson(new RubberConfigBean("仅供测试使用", 20, 45,
                RED, 255, 0f, 0f, 600, Arrays.asList("一", "二", "三"))));
        host.run("wait 3000");
        host.run("tap btn_main_license");
        assertEquals(CameraActivity.class, host.top().getClass());
        Bitmap page = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.GREEN);
        // Written as a lossless PNG so the camera sees exactly Color.GREEN; only the output image
        // adds colour noise.
        File lens = folder.newFile("page.png");
        try (FileOutputStream out = new FileOutputStream(lens)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.run("camera " + lens);
        host.run("tap iv_capture");
        host.run("tap tv_pass");
    }

    private int[] outputPixels() {
        assertEquals(OutputActivity.class, host.top().getClass());
        // Reads the bitmap the output screen shows in iv_preview; the cast fails if that view
        // holds anything other than a BitmapDrawable.
        Bitmap image = ((BitmapDrawable) ((ImageView) host.top().findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return pixels;
    }

    /** JPEG shifts colours a little: near enough to the colour counts. */
    private static boolean has(int[] pixels, int color) {
        // Sums the absolute channel differences and accepts a pixel under 40. For example, green
        // decoded as (10, 245, 8) is 28 from Color.GREEN and counts, while RED at (248, 3, 3) is
        // far outside it. It stops at the first match, so one watermark stroke is enough, and
        // alpha is ignored.
        return Arrays.stream(pixels).anyMatch(pixel -> Math.abs(Color.red(pixel) - Color.red(color))
                + Math.abs(Color.green(pixel) - Color.green(color)) + Math.abs(Color.blue(pixel) - Color.blue(color)) < 40);
    }

    @Test
    public void nextStampsThePhotoForTheOutputScreen() throws Exception {
        capture();
        // The buffer holds everything printed during capture(), so the gif popup must have
        // appeared somewhere in that flow before Next is pressed.
        assertTrue(screens.toString().contains("popup: ShowGifPopup"));
        host.run("tap tv_right");

        int[] pixels = outputPixels();
        assertTrue(has(pixels, Color.GREEN));
        // Both colours present means the green photo was stamped with the saved red watermark.
        assertTrue(has(pixels, RED));
        // the one picture handed over is taken out of the gallery: no copy stays behind
        assertEquals(0, host.pictures());
    }

    @Test
    public void theEyeBoxHidesTheWatermarkAndNextLeavesItOut() throws Exception {
        capture();
        host.run("tap checkbox_eye");
        host.run("tap tv_right");

        int[] pixels = outputPixels();
        assertTrue(has(pixels, Color.GREEN));
        // With the eye box ticked, no pixel near the watermark red may remain, while the green
        // photo still does.
        assertFalse(has(pixels, RED));
        assertEquals(0, host.pictures());
    }

    @Test
    public void deleteGoesBackToLivePreviewAndSettingsRenderTheWatermarkAgain() throws Exception {
        capture();
        host.run("tap iv_delete");
        String screen = screens.toString();
        // Only the screen printed after the delete tap is searched, starting at its "> " marker.
        screen = screen.substring(screen.lastIndexOf("> "));
        assertFalse(screen, screen.contains("iv_single"));
        assertFalse(screen, screen.contains("tv_right"));
        // No single-photo view, no Next and no disabled control means the camera is back in live
        // preview.
        assertFalse(screen, screen.contains("(disabled)"));

        // Kept by identity so a re-rendered stamp can be told apart after the settings round trip.
        Object stamp = ((ImageView) host.top().findViewById(R.id.iv_rubber)).getDrawable();
        host.run("tap iv_setting");
        assertEquals(PreviewActivity.class, host.top().getClass());
        // Picking a different quick text changes the watermark content, so the camera must show a
        // new stamp drawable when it returns.
        host.run("tap tv_quick_two");
        host.run("tap tv_right");
        assertEquals(CameraActivity.class, host.top().getClass());
        assertNotSame(stamp, ((ImageView) host.top().findViewById(R.id.iv_rubber)).getDrawable());
    }
}
