/*
 * Checks where the help, feedback, about and share entries lead. It starts once from the main
 * screen's share board and once from the save screen, which the second test reaches by navigating
 * the ARouter path "/app/save" directly and then printing it with the screen command. Page loads
 * are asserted through the "- page" line Host prints under the container holding the WebView. The
 * text printed after the last command is cut from its "> " marker by lastScreen().
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltedor.watermark.mvp.ui.activity.AboutActivity;
import com.beltedor.watermark.mvp.ui.activity.HelpActivity;
import com.beltedor.watermark.mvp.ui.activity.MainActivity;
import com.beltedor.watermark.mvp.ui.activity.SuggestActivity;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {
    private final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(screens, true, StandardCharsets.UTF_8));

    @Test
    public void helpLoadsTheSharePage() throws Exception {
        host.start();
        host.run("wait 3000");
        host.run("tap tv_right");
        host.run("tap ll_help");

        assertEquals(HelpActivity.class, host.top().getClass());
        String shareUrl = RuntimeEnvironment.getApplication().getString(R.string.share_url);
        // endsWith makes the page line the very last thing printed, directly under the ll_help
        // container.
        assertTrue(screen(), screen().endsWith("  ll_help\n  - page " + shareUrl + "\n"));
        // a page that asks for the location is not given it
        ViewGroup help = host.top().findViewById(R.id.ll_help);
        // Starts as true, so the assert fails both when the prompt is allowed and when the
        // callback is never called.
        boolean[] allowed = {true};
        // The chrome client comes from the WebView that is ll_help's first child and is asked
        // directly, as a page at the share URL would ask.
        shadowOf((WebView) help.getChildAt(0)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt(shareUrl, (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);
    }

    @Test
    public void saveScreenEntriesLeadToShareHelpFeedbackAboutAndMain() throws Exception {
        host.start();
        host.run("wait 3000");
        ARouter.getInstance().build("/app/save").navigation();
        // Navigation outside Host prints nothing, so the screen command prints the save screen
        // before the taps that search it.
        host.run("screen");
        host.run("tap tv_share");
        assertTrue(screen(), lastScreen().contains("popup: ShareBoardPopup"));
        // back closes the share board; each later back returns from the opened screen to the save
        // screen.
        host.run("back");
        host.run("tap ll_help");
        String shareUrl = RuntimeEnvironment.getApplication().getString(R.string.share_url);
        assertTrue(screen(), lastScreen().contains("  - page " + shareUrl + "\n"));
        host.run("back");
        host.run("tap ll_suggest");
        assertEquals(SuggestActivity.class, host.top().getClass());
        host.run("back");
        // tv_right on the save screen leads to the main screen.
        host.run("tap tv_right");
        assertEquals(MainActivity.class, host.top().getClass());

        // The save screen is opened a second time because the Next above left it.
        ARouter.getInstance().build("/app/save").navigation();
        host.run("screen");
        host.run("tap ll_about");
        assertEquals(AboutActivity.class, host.top().getClass());
        assertTrue(screen(), lastScreen().contains("tv_version_code \"当前版本 1.0.0\""));
        host.run("tap tv_right");
        assertEquals(MainActivity.class, host.top().getClass());
    }

    /** The screen printed after the last command. */
    private String lastScreen() {
        // Both calls decode the same buffer, so the index found applies to the string cut.
        return screen().substring(screen().lastIndexOf("> "));
    }

    private String screen() {
        return new String(screens.toByteArray(), StandardCharsets.UTF_8);
    }
}
