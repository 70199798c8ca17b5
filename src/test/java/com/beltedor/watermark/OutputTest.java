/*
 * Drives OutputActivity by opening it through the ARouter path "/app/output" with an image Uri in
 * "extra_uri", then printing it with the screen command. The first test hands over a MediaStore
 * image and checks that the screen takes it out of the gallery. It also checks that the quality
 * options and the size bar change the shown file size and dimensions, and that Next writes a
 * grayscale JPEG whose length matches the shown size. The second test hands over a Uri with no
 * image behind it and checks that every control then does nothing.
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltedor.watermark.mvp.ui.activity.OutputActivity;
import com.beltedor.watermark.mvp.ui.activity.SaveActivity;
import com.blankj.utilcode.util.ConvertUtils;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutputTest {
    private final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(screens, true));

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    @Test
    public void qualitySizeAndSaveFollowTheControls() throws Exception {
        host.start();
        host.run("wait 3000");
        Bitmap photo = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        // A default Paint draws in opaque black, so the photo is a yellow page with a black circle
        // of radius 150 at its centre.
        new Canvas(photo).drawCircle(200, 300, 150, new Paint());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // insertImage returns the new row's content URI as a string.
        Uri stored = Uri.parse(MediaStore.Images.Media.insertImage(resolver, photo, null, null));
        ARouter.getInstance().build("/app/output").withParcelable("extra_uri", stored).navigation();
        host.run("screen");
        // the image handed over is taken out of the gallery
        try (Cursor rows = resolver.query(stored, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
        assertEquals("尺寸 400 × 600", text(R.id.tv_quality_hint));

        Set<String> sizes = new HashSet<>();
        // The starting text plus the text after each of the three options must give four different
        // values, so every option changes the estimated size.
        sizes.add(text(R.id.tv_quality));
        for (String option : new String[]{"rb_quality_high", "rb_quality_middle", "rb_quality_low"}) {
            host.run("tap " + option);
            sizes.add(text(R.id.tv_quality));
        }
        assertEquals(sizes.toString(), 4, sizes.size());

        // Seeking to 49 halves both sides: 400 × 600 becomes 200 × 300.
        host.run("seek sb_quality 49");
        assertEquals("尺寸 200 × 300", text(R.id.tv_quality_hint));
        host.run("tap switch_toggle");
        // Read after the last change, so it is the size shown when Next is pressed.
        String shown = text(R.id.tv_quality);
        host.run("tap tv_right");

        assertEquals(SaveActivity.class, host.top().getClass());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "pictures").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        // The saved name is digits only, followed by .jpg.
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        // The saved file's byte length, formatted the same way, must equal the size the screen
        // showed.
        assertEquals(shown, ConvertUtils.byte2FitMemorySize(saved[0].length()));
        // grayscale: the yellow of the photo is saved as a light gray
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // At 200 × 300 the circle sits at (100, 150) with radius 75; (10, 10) is about 166 from
        // that centre, so it is yellow page and must come out light, not dark.
        assertTrue(Color.red(image.getPixel(10, 10)) > 150);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                // A gray pixel has equal channels; a spread of up to 12 allows compression noise,
                // while the yellow (255, 255, 0) would spread 255.
                int spread = Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel)))
                        - Math.min(Color.red(pixel), Math.min(Color.green(pixel), Color.blue(pixel)));
                assertTrue(x + "," + y + ": " + Integer.toHexString(pixel), spread <= 12);
            }
        }
    }

    @Test
    public void anImageThatCannotBeReadLeavesTheControlsIdleAndSavesNothing() throws Exception {
        host.start();
        host.run("wait 3000");
        // Nothing was inserted, so this Uri points at no row.
        Uri gone = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999");
        ARouter.getInstance().build("/app/output").withParcelable("extra_uri", gone).navigation();
        host.run("screen");
        // Each of these must neither throw nor leave the output screen.
        for (String step : new String[]{"seek sb_quality 49", "tap rb_quality_low", "tap switch_toggle", "tap tv_right"}) {
            host.run(step);
        }
        assertEquals(OutputActivity.class, host.top().getClass());
        assertFalse(screens.toString(), screens.toString().contains("error:"));
        // The pictures folder is not even created.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "pictures").exists());
    }
}
