/*
 * Tests the feedback screen's submit path. openFeedback() goes from the main screen through the
 * share board to SuggestActivity, and each test types into the contact and content fields and taps
 * submit. Outcomes are read from three places: the printed screens with their toasts and popups, a
 * per-day counter in the config_count_feed preferences keyed by today's date, and the record files
 * the server writes into the records folder. Comparing the folder listing before and after a
 * submit shows exactly which records it added.
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.beltedor.watermark.mvp.ui.activity.MainActivity;
import com.beltedor.watermark.mvp.ui.activity.SuggestActivity;
import com.blankj.utilcode.util.SPUtils;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feedback screen, reached from the main screen's share board, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(screens, true, StandardCharsets.UTF_8));
    /**
     * Taken from the system property server.records, else target/server relative to the working
     * directory; each kept feedback appears there as one file.
     */
    private final File records = new File(System.getProperty("server.records", "target/server"));
    /**
     * Formatted as year-month-day with the default locale, the key under which the counter for
     * today is read and set.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    private SPUtils counts;

    @Before
    public void openFeedback() throws Exception {
        host.start();
        // The named preferences the daily submit count is kept in; the tests read and set it
        // directly.
        counts = SPUtils.getInstance("config_count_feed");
        host.run("wait 3000");
        // tv_right opens the main screen's share board and ll_suggest is its feedback entry.
        host.run("tap tv_right");
        host.run("tap ll_suggest");
        assertEquals(SuggestActivity.class, host.top().getClass());
    }

    @Test
    public void signedFeedbackIsKeptByTheServerAndClosesTheScreen() throws Exception {
        List<File> before = records();
        host.run("type et_contact 13800000000");
        host.run("type et_content 水印太淡");
        host.run("tap btn_submit");

        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(screen(), screen().contains("toast: 提交成功"));
        // Only the last printed screen, from its "> " marker, is checked for a popup.
        assertFalse("the share board closed once the feedback screen opened",
                screen().substring(screen().lastIndexOf("> ")).contains("popup:"));
        assertEquals(1, counts.getInt(today));
        List<File> kept = records();
        // removeAll leaves only the files that were not there before the submit.
        kept.removeAll(before);
        assertEquals(1, kept.size());
        String record = new String(Files.readAllBytes(kept.get(0).toPath()), StandardCharsets.UTF_8);
        // Each field is stored as a key=value line; matching the trailing newline rejects a longer
        // value that merely starts the same.
        assertTrue(record, record.contains("contact=13800000000\n") && record.contains("content=水印太淡\n"));
    }

    @Test
    public void emptyFieldsAndTheDailyCapSendNothing() throws Exception {
        List<File> before = records();
        // With both fields empty, the contact check comes first, and endsWith makes its toast the
        // last line printed.
        host.run("tap btn_submit");
        assertTrue(screen(), screen().endsWith("toast: 联系方式不能为空\n"));
        host.run("type et_contact 13800000000");
        host.run("tap btn_submit");
        assertTrue(screen(), screen().endsWith("toast: 内容不能为空\n"));

        // A stored count of 10 for today is enough to block the submit with the daily cap toast.
        counts.put(today, 10);
        host.run("type et_content 水印太淡");
        host.run("tap btn_submit");
        assertTrue(screen(), screen().endsWith("toast: 今日反馈已达上限\n"));
        assertEquals(SuggestActivity.class, host.top().getClass());
        // Equal sorted listings mean no submit along the way wrote a record.
        assertEquals(before, records());
    }

    @Test
    public void refusedFeedbackLeavesTheScreenOpenAndUncounted() throws Exception {
        // A device without an Android ID sends an empty device field, which the server refuses.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        List<File> before = records();
        host.run("type et_contact 13800000000");
        host.run("type et_content 水印太淡");
        host.run("tap btn_submit");

        assertEquals(SuggestActivity.class, host.top().getClass());
        assertFalse(screen(), screen().contains("提交成功"));
        // The counter key for today is not even created when the server refuses.
        assertFalse(counts.contains(today));
        assertEquals(before, records());
    }

    private List<File> records() {
        File[] files = records.listFiles();
        // listFiles returns null while the folder does not exist, which counts as no records.
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // Sorted in natural File order, so two listings of unchanged contents compare equal
        // whatever order listFiles used.
        list.sort(null);
        return list;
    }

    private String screen() {
        // Decoded as UTF-8 to match the PrintStream, so Chinese toast text compares exactly.
        return new String(screens.toByteArray(), StandardCharsets.UTF_8);
    }
}
