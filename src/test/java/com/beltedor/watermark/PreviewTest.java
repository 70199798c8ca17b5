/*
 * Tests the watermark settings screen PreviewActivity. openSettings() reaches it through the main
 * screen's license button while no setting is saved. The first two tests change the content, quick
 * texts, style, colour, alpha and position there, and check that each change re-renders the
 * iv_rubber stamp bitmap. They then leave with Next or back, expect the camera screen, and read
 * the config_rubber JSON back with saved(). The third saves a setting itself, starts the activity
 * directly and checks that the controls show the saved values and that full alpha draws the exact
 * colour.
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltedor.watermark.mvp.model.entity.RubberConfigBean;
import com.beltedor.watermark.mvp.ui.activity.CameraActivity;
import com.beltedor.watermark.mvp.ui.activity.PreviewActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    /**
     * Created in openSettings(); the third test builds the activity directly and never uses it.
     */
    private Host host;

    private void openSettings() throws Exception {
        host = new Host(new PrintStream(screens, true, "UTF-8"));
        host.start();
        host.run("wait 3000");
        host.run("tap btn_main_license");
        assertEquals(PreviewActivity.class, host.top().getClass());
    }

    private Bitmap stamp() {
        // A new Bitmap instance appears after every render, so identity comparisons show whether
        // rendering happened.
        ImageView rubber = host.top().findViewById(R.id.iv_rubber);
        return ((BitmapDrawable) rubber.getDrawable()).getBitmap();
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    private String[] quickTexts() {
        return new String[]{text(R.id.tv_quick_one), text(R.id.tv_quick_two), text(R.id.tv_quick_three)};
    }

    private static RubberConfigBean saved() {
        // Parses the JSON stored under config_rubber, the key the tests in this file also write
        // directly.
        return new Gson().fromJson(SPUtils.getInstance().getString("config_rubber"), RubberConfigBean.class);
    }

    @Test
    public void settingsChangedOnTheScreenAreRenderedAndSaved() throws Exception {
        openSettings();
        assertTrue(screens.toString("UTF-8").contains("iv_preview (image 210x297)"));
        host.run("tap tv_current_content");
        host.run("type et_content 仅供办理签证使用");
        Bitmap before = stamp();
        host.run("tap tv_confirm");
        assertNotSame(before, stamp());
        assertEquals("仅供办理签证使用", text(R.id.tv_current_content));
        host.run("tap rb_style");
        // Each step must produce a new stamp bitmap; the step text names the one that failed.
        for (String step : new String[]{"tap rb_bigger", "tap ll_aspect", "tap iv_red", "seek sb_alpha 100"}) {
            before = stamp();
            host.run(step);
            assertNotSame(step, before, stamp());
        }
        // 100 / 255 is about 0.392, shown as 39%.
        assertEquals("透明度 39%", text(R.id.tv_alpha));
        // the text is drawn at the alpha shown: 100 of 255
        Bitmap drawn = stamp();
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // pixel >>> 24 takes the alpha byte without sign extension, where >> would turn an opaque
        // 0xFF into -1. The highest alpha of any pixel must be exactly 100, so even solid text is
        // drawn at the chosen alpha.
        assertEquals(100, Arrays.stream(pixels).map(pixel -> pixel >>> 24).max().getAsInt());
        host.run("tap tv_right");

        // saved, the main screen goes on to the camera it was asked for
        assertEquals(CameraActivity.class, host.top().getClass());
        RubberConfigBean config = saved();
        assertEquals("仅供办理签证使用", config.getContent());
        // rb_bigger saved font size 32, ll_aspect rotation 0 and iv_red the colour 0xFFF80303.
        assertEquals(32, config.getFontSize());
        assertEquals(0, config.getRotation());
        assertEquals(0xFFF80303, config.getColor());
        assertEquals(100, config.getAlpha());
        // The new text goes to the front of the quick list and the last entry drops out: the three
        // starting texts lose their third.
        assertEquals(Arrays.asList("仅供办理签证使用", "仅供入职使用", "仅供租房使用"), config.getQuickList());
    }

    @Test
    public void quickTextsMoveToTheFrontAndBackSavesTheirOrder() throws Exception {
        openSettings();
        // Tapping a quick text makes it current and moves it to the front, the others keeping
        // their order. Tapping the third of A, B, C gives C, A, B; tapping the second then gives
        // A, C, B; tapping the first changes nothing.
        host.run("tap tv_quick_three");
        assertEquals("仅供银行开户使用", text(R.id.tv_current_content));
        assertArrayEquals(new String[]{"仅供银行开户使用", "仅供入职使用", "仅供租房使用"}, quickTexts());
        host.run("tap tv_quick_two");
        assertArrayEquals(new String[]{"仅供入职使用", "仅供银行开户使用", "仅供租房使用"}, quickTexts());
        host.run("tap tv_quick_one");
        assertEquals("仅供入职使用", text(R.id.tv_current_content));
        assertArrayEquals(new String[]{"仅供入职使用", "仅供银行开户使用", "仅供租房使用"}, quickTexts());

        // the text unchanged: nothing moves, nothing is rendered
        Bitmap before = stamp();
        host.run("tap tv_current_content");
        host.run("tap tv_confirm");
        // The same bitmap instance proves no render took place.
        assertSame(before, stamp());
        assertArrayEquals(new String[]{"仅供入职使用", "仅供银行开户使用", "仅供租房使用"}, quickTexts());
        // typed text that is the third quick text is taken as that quick text: to the front
        host.run("tap tv_current_content");
        host.run("type et_content 仅供租房使用");
        host.run("tap tv_confirm");
        // Typed text equal to a listed quick text moves that entry to the front, so the list keeps
        // three entries with no duplicate.
        assertArrayEquals(new String[]{"仅供租房使用", "仅供入职使用", "仅供银行开户使用"}, quickTexts());
        // Dragging left by 40 and up by 30 must save negative offsets on both axes.
        host.run("drag iv_rubber -40 -30");
        // back saves the setting as Next does and goes on to the camera.
        host.run("back");

        assertEquals(CameraActivity.class, host.top().getClass());
        RubberConfigBean config = saved();
        assertEquals("仅供租房使用", config.getContent());
        assertEquals(Arrays.asList("仅供租房使用", "仅供入职使用", "仅供银行开户使用"), config.getQuickList());
        assertTrue(config.getOffestX() < 0 && config.getOffestY() < 0);
    }

    @Test
    public void aSavedConfigIsShownAsSavedAndFullAlphaIsDrawnOpaque() throws Exception {
        SPUtils.getInstance().put("config_rubber", new Gson().toJson(new RubberConfigBean("仅供复印使用", 14, 90,
                0xFF0071FE, 255, 12f, 8f, 300, Arrays.asList("一", "二", "三"))));
        // Built directly with extra_page 10, so neither Host nor the main screen is involved.
        Intent intent = new Intent().putExtra("extra_page", 10);
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ImageView rubber = preview.findViewById(R.id.iv_rubber);
        // The stamp is filled in after setup, so the main looper is idled and the thread sleeps,
        // up to 500 rounds of about 10 ms, until iv_rubber holds a drawable.
        for (int i = 0; i < 500 && rubber.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(226, ((ImageView) preview.findViewById(R.id.iv_preview)).getDrawable().getIntrinsicHeight());
        // The saved font size 14 checks rb_middle; rotation 90 shows as vertical and as 90°, and
        // alpha 255 as 100%.
        assertTrue(((RadioButton) preview.findViewById(R.id.rb_middle)).isChecked());
        assertEquals("垂直", ((TextView) preview.findViewById(R.id.tv_aspect)).getText().toString());
        assertEquals("角度 90°", ((TextView) preview.findViewById(R.id.tv_rotation)).getText().toString());
        assertEquals("透明度 100%", ((TextView) preview.findViewById(R.id.tv_alpha)).getText().toString());
        assertEquals("三", ((TextView) preview.findViewById(R.id.tv_quick_three)).getText().toString());
        Bitmap stamp = ((BitmapDrawable) rubber.getDrawable()).getBitmap();
        int[] pixels = new int[stamp.getWidth() * stamp.getHeight()];
        stamp.getPixels(pixels, 0, stamp.getWidth(), 0, 0, stamp.getWidth(), stamp.getHeight());
        // At alpha 255 at least one pixel must equal the saved colour exactly, so full alpha adds
        // no blending.
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == 0xFF0071FE));
    }
}
