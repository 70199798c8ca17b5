/*
 * Drives the app through Host commands and checks the screens it prints. Sharing to WeChat first
 * needs the com.tencent.mm package on the device. A share reminder popup appears only when the
 * saved config_last_time is more than a week old.
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Host prints into this buffer, and printed drains it, so each check sees only the output of
     * its own commands.
     */
    private final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(screens, true));

    /** What the host printed since the last call. */
    private String printed() {
        String text = screens.toString(StandardCharsets.UTF_8);
        screens.reset();
        return text;
    }

    /** The screen printed after the last command. */
    private static String last(String printed) {
        // run echoes every command as "> " plus the line, so the text from the last prompt onward
        // is the final screen.
        return printed.substring(printed.lastIndexOf("> "));
    }

    @Test
    public void wechatShareNeedsWechatAndThenSendsTheLink() throws Exception {
        host.start();
        // Three seconds is longer than the splash's 2.5 s delay, so MainActivity is on top before
        // the taps.
        host.run("wait 3000");
        host.run("tap tv_right");
        host.run("tap ll_weixin");
        String missing = printed();
        assertTrue(missing, missing.contains("toast: 未安装微信，无法分享"));
        assertFalse(missing, missing.contains("sent:"));
        assertFalse(missing, last(missing).contains("popup:"));

        // Once the package is installed, the next tap sends the share intent instead of showing
        // the toast.
        host.run("install com.tencent.mm");
        host.run("tap tv_right");
        host.run("tap ll_weixin");
        String shared = printed();
        assertTrue(shared, shared.contains("sent: activity android.intent.action.SEND package=com.tencent.mm"));
        assertTrue(shared, shared.contains("http://127.0.0.1:18080/help.html"));
        assertFalse("the board closes once the share starts", last(shared).contains("popup:"));
    }

    @Test
    public void reminderComesOnceAWeekAndLeadsToTheShareBoard() throws Exception {
        host.start();
        host.run("wait 3000");
        long firstStart = SPUtils.getInstance().getLong("config_last_time");
        assertTrue(firstStart > 0);
        assertFalse(printed().contains("popup:"));

        // The stored start time is moved six days back and then eight days back before each fresh
        // start, to test both sides of the week.
        SPUtils.getInstance().put("config_last_time", TimeUtils.getNowMills() - 6 * DAY);
        host.start();
        host.run("wait 3000");
        assertFalse("six days are not a week", printed().contains("popup:"));

        long eightDaysAgo = TimeUtils.getNowMills() - 8 * DAY;
        SPUtils.getInstance().put("config_last_time", eightDaysAgo);
        host.start();
        host.run("wait 3000");
        assertTrue(printed().contains("popup: MainSharePopup"));
        // Showing the reminder moves config_last_time forward to the current start.
        assertTrue(SPUtils.getInstance().getLong("config_last_time") > eightDaysAgo);
        host.run("tap btn_share_now");
        String board = printed();
        assertTrue(board, board.contains("popup: ShareBoardPopup") && !board.contains("MainSharePopup"));
    }
}
