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
        host.start();
        assertEquals(SplashActivity.class, host.top().getClass());

        host.run("back");
        host.run("wait 1000");
        assertEquals(SplashActivity.class, host.top().getClass());

        host.run("wait 2000");
        assertEquals(MainActivity.class, host.top().getClass());
        String screen = screens.toString("UTF-8");
        assertTrue(screen, screen.contains("screen: MainActivity  title: 证件水印"));
        assertTrue(screen, screen.contains("btn_main_license \"单页证件\""));
    }
}
