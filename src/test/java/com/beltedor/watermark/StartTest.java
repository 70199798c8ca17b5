/*
 * Checks that the launcher splash ignores back and gives way to MainActivity only after 2.5 s, and
 * that main's title and license button text are printed.
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltedor.watermark.mvp.ui.activity.MainActivity;
import com.beltedor.watermark.mvp.ui.activity.SplashActivity;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainAfterItsDelayAndIgnoresBack() throws Exception {
        ByteArrayOutputStream screens = new ByteArrayOutputStream();
        Host host = new Host(new PrintStream(screens, true, "UTF-8"));
        // Timing starts before start, so the 2.5 s bound covers the whole life of the splash.
        long started = System.nanoTime();
        host.start();
        assertEquals(SplashActivity.class, host.top().getClass());

        // back leaves the splash in place; it opens main once its 2.5 s have passed, not before
        host.run("back");
        // Polls in 100 ms steps and gives up after 10 s, so a splash that never leaves fails the
        // next assert instead of hanging the test.
        while (host.top() instanceof SplashActivity && System.nanoTime() - started < 10_000_000_000L) {
            host.run("wait 100");
        }
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(System.nanoTime() - started >= 2_500_000_000L);
        String screen = screens.toString("UTF-8");
        assertTrue(screen, screen.contains("screen: MainActivity  title: 证件水印"));
        assertTrue(screen, screen.contains("btn_main_license \"单页证件\""));
    }
}
