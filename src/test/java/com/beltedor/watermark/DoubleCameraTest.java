/*
 * Exercises the two-sided document camera. open() saves a black watermark setting and the gif-seen
 * flag, then opens DoubleCameraActivity from the main screen, and capture() feeds the lens one
 * solid colour before pressing the shutter. Captures fill the top card iv_top or the bottom card
 * iv_bottom, and card() and near() classify what a card holds by snapping its centre pixel to one
 * of four known colours. share() measures horizontal bands of the merged image. With it the tests
 * check the layout of two photos, a gap and watermark text, and how hints, deletes, a settings
 * round trip and full storage decide which side is filled next.
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltedor.watermark.mvp.model.entity.RubberConfigBean;
import com.beltedor.watermark.mvp.ui.activity.DoubleCameraActivity;
import com.beltedor.watermark.mvp.ui.activity.OutputActivity;
import com.beltedor.watermark.mvp.ui.activity.SaveActivity;
import com.blankj.utilcode.util.ConvertUtils;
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
public class DoubleCameraTest {
    /**
     * The lens colours sit far apart: RED and BLUE differ by 160 + 20 + 160 = 340 summed, so
     * near()'s tolerance of 60 never matches two of them. Each also has a channel of at least 180,
     * so share() never counts them as text.
     */
    private static final int RED = Color.rgb(200, 40, 40), BLUE = Color.rgb(40, 60, 200), GREEN = Color.rgb(40, 180, 60);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    /**
     * Created in open(), with a UTF-8 PrintStream so the Chinese screen text can be decoded
     * exactly.
     */
    private Host host;

    /** The main screen with a black watermark saved, then the double camera opened from it. */
    private DoubleCameraActivity open(boolean gifSeen) throws Exception {
        host = new Host(new PrintStream(screens, true, "UTF-8"));
        host.start();
        host.run("wait 3000");
        // A black watermark makes its text the only pixels whose every channel is under 100, which
        // share() counts as text.
        SPUtils.getInstance().put("config_rubber", new Gson().toJson(new RubberConfigBean("仅供测试使用", 20, -30,
                Color.BLACK, 255, 0, 0, 400, Arrays.asList("仅供入职使用", "仅供租房使用", "仅供银行开户使用"))));
        // With false, a help popup follows the first capture and has to be dismissed with tv_pass;
        // with true, captures follow one another directly.
        SPUtils.getInstance().put("config_show_gif", gifSeen);
        host.run("tap btn_main_document");
        assertEquals(DoubleCameraActivity.class, host.top().getClass());
        return (DoubleCameraActivity) host.top();
    }

    /** The lens sees one plain colour; the shutter is pressed. */
    private void capture(int color) throws Exception {
        Bitmap frame = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.run("camera " + file.getPath());
        host.run("tap iv_capture");
    }

    private boolean shown(int id) {
        // isShown() is true only when the view and all its ancestors are visible, so a hint inside
        // a hidden layout counts as not shown.
        return host.top().findViewById(id).isShown();
    }

    /** The colour of the photo a card holds (its centre), or null when it is empty. */
    private Integer card(int id) {
        ImageView view = host.top().findViewById(id);
        if (view.getDrawable() == null) {
            return null;
        }
        Bitmap photo = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the centre pixel is sampled, so a watermark stroke elsewhere on the card does not
        // change the result.
        return near(photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
    }

    private static Integer near(int pixel) {
        // Returns the first of RED, BLUE, GREEN and WHITE within a summed channel distance of 60,
        // else null. For example, (210, 45, 30) is 10 + 5 + 10 = 25 from RED and maps to it.
        for (int color : new int[]{RED, BLUE, GREEN, Color.WHITE}) {
            if (Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                    + Math.abs(Color.blue(pixel) - Color.blue(color)) < 60) {
                return color;
            }
        }
        return null;
    }

    /** Per mille of rows from..to of the image that are the given colour, and that are watermark text (dark). */
    private static int[] share(Bitmap image, int from, int to, int color) {
        // Callers must pass a non-empty band: with from equal to to, all stays zero and the
        // divisions below throw ArithmeticException.
        int same = 0, text = 0, all = 0;
        for (int y = from; y < to; y++) {
            for (int x = 0; x < image.getWidth(); x++, all++) {
                int pixel = image.getPixel(x, y);
                same += Integer.valueOf(color).equals(near(pixel)) ? 1 : 0;
                // Dark means the brightest channel is under 100, which the black watermark meets
                // and none of the lens colours do.
                text += Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel))) < 100 ? 1 : 0;
            }
        }
        // Per mille of the band: 18000 red pixels out of a 300 by 100 band of 30000 give 600.
        return new int[]{same * 1000 / all, text * 1000 / all};
    }

    @Test
    public void twoCapturesAreMergedWithTheGapUnderTheWatermarkAndSaved() throws Exception {
        DoubleCameraActivity camera = open(false);
        // Next's label is 24 sp, on this 1.5 density screen 36 px
        assertEquals(ConvertUtils.sp2px(24), ((TextView) camera.findViewById(R.id.tv_right)).getTextSize(), 0.5f);
        capture(RED);
        host.run("tap tv_pass"); // the gesture help shown after the first photo
        capture(BLUE);
        // Measured while the camera is still laid out; the saved image is later checked against
        // these sizes.
        int cardWidth = camera.findViewById(R.id.iv_top).getWidth();
        int cardHeight = camera.findViewById(R.id.iv_top).getHeight();
        // The gap is half of what the frame leaves beyond the two cards. A 700 px frame with 300
        // px cards gives (700 - 600) / 2 = 50, so the saved image must be 2 × 300 + 50 = 650 px
        // tall.
        int gap = (camera.findViewById(R.id.fl_camera).getHeight() - 2 * cardHeight) / 2;
        assertTrue(gap > 0);
        // The first Next opens the output screen and the second saves from it.
        host.run("tap tv_right");
        assertEquals(OutputActivity.class, host.top().getClass());
        // the one picture handed over is taken out of the gallery: no copy stays behind
        assertEquals(0, host.pictures());
        host.run("tap tv_right");
        assertEquals(SaveActivity.class, host.top().getClass());

        // The saved file is looked up in the pictures folder of external storage, which must hold
        // exactly one file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "pictures").listFiles();
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(cardWidth, image.getWidth());
        assertEquals(2 * cardHeight + gap, image.getHeight());
        int[] top = share(image, 0, cardHeight, RED);
        // Two rows are left off each seam so the band holds only gap rows; with a gap of 50 it
        // runs from cardHeight + 2 to cardHeight + 48.
        int[] between = share(image, cardHeight + 2, cardHeight + gap - 2, Color.WHITE);
        int[] bottom = share(image, cardHeight + gap, image.getHeight(), BLUE);
        // Every band needs over 600 per mille of its colour and over 2 per mille of dark text, so
        // the watermark must cross both photos and the gap; the message prints the pair.
        assertTrue(Arrays.toString(top), top[0] > 600 && top[1] > 2);
        assertTrue(Arrays.toString(between), between[0] > 500 && between[1] > 2);
        assertTrue(Arrays.toString(bottom), bottom[0] > 600 && bottom[1] > 2);
    }

    @Test
    public void capturesFillTheTargetSideDeleteAndHintsChooseIt() throws Exception {
        DoubleCameraActivity camera = open(true);
        // Only the bottom hint shows at first. Tapping it makes the bottom the target and reveals
        // the top hint, so the first capture lands in iv_bottom.
        assertTrue(shown(R.id.rl_bottom_hint));
        assertFalse(shown(R.id.rl_top_hint));
        host.run("tap rl_bottom_hint");
        assertTrue(shown(R.id.rl_top_hint));
        capture(RED);
        assertEquals((Integer) RED, card(R.id.iv_bottom));
        assertNull(card(R.id.iv_top));
        // After one photo neither the top hint nor Next is visible; the empty top side is the next
        // target.
        assertFalse(shown(R.id.rl_top_hint) || shown(R.id.tv_right));
        capture(BLUE);
        assertEquals((Integer) BLUE, card(R.id.iv_top));
        assertTrue(shown(R.id.tv_right));
        // both sides filled: the camera stops, a further press places nothing
        capture(GREEN);
        assertEquals((Integer) BLUE, card(R.id.iv_top));
        assertEquals((Integer) RED, card(R.id.iv_bottom));

        // Deleting the top photo hides Next again while the bottom hint stays hidden because the
        // bottom is still filled, and the next capture refills the top.
        host.run("tap iv_top_delete");
        assertNull(card(R.id.iv_top));
        assertFalse(shown(R.id.tv_right) || shown(R.id.rl_bottom_hint));
        capture(GREEN);
        assertEquals((Integer) GREEN, card(R.id.iv_top));
        assertTrue(shown(R.id.tv_right));

        // both emptied: the side deleted last is the target, the other's hint takes it back
        host.run("tap iv_top_delete");
        host.run("tap iv_bottom_delete");
        // The bottom was deleted last and became the target, so the top hint shows; tapping it
        // moves the target to the top and the bottom hint appears.
        assertTrue(shown(R.id.rl_top_hint));
        host.run("tap rl_top_hint");
        assertTrue(shown(R.id.rl_bottom_hint));
        capture(RED);
        assertEquals((Integer) RED, card(R.id.iv_top));
        assertNull(card(R.id.iv_bottom));

        // one side taken, the settings round trip: the camera still takes the other side
        host.run("tap iv_setting");
        host.run("tap tv_right");
        assertEquals(DoubleCameraActivity.class, host.top().getClass());
        capture(BLUE);
        assertEquals((Integer) BLUE, card(R.id.iv_bottom));

        // with the watermark hidden, Next hands over the merged photos alone
        host.run("tap checkbox_eye");
        host.run("tap tv_right");
        assertEquals(OutputActivity.class, host.top().getClass());
        assertEquals(0, host.pictures());
        Bitmap image = ((BitmapDrawable) ((ImageView) host.top().findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
        // camera is the instance from open(); its cards keep their laid-out height after
        // OutputActivity opened.
        int cardHeight = camera.findViewById(R.id.iv_top).getHeight();
        // No dark pixel anywhere in the image means no watermark text was drawn.
        assertEquals(0, share(image, 0, image.getHeight(), RED)[1]);
        // Above 990 per mille leaves almost no room for other pixels: the top band is the red
        // photo and the bottom band the blue one.
        assertTrue(share(image, 0, cardHeight, RED)[0] > 990);
        assertTrue(share(image, image.getHeight() - cardHeight, image.getHeight(), BLUE)[0] > 990);
    }

    @Test
    public void withTheStorageFullSettingsAndNextStayOnTheCamera() throws Exception {
        DoubleCameraActivity camera = open(true);
        capture(RED);
        capture(BLUE);
        // Storage is filled only after both captures, so only the settings and Next steps meet it.
        host.fillStorage();
        // Every step, including the eye box and a second Next, must leave the same camera instance
        // on top; the step text names the one that failed.
        for (String step : new String[]{"tap iv_setting", "tap tv_right", "tap checkbox_eye", "tap tv_right"}) {
            host.run(step);
            assertSame(step, camera, host.top());
        }
        // Decoded as UTF-8 to match the stream; no printed line may contain "error:".
        assertFalse(screens.toString("UTF-8"), screens.toString("UTF-8").contains("error:"));
    }
}
