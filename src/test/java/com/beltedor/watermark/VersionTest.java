/*
 * Checks the update popup that MainActivity shows from the version.properties file written by
 * offer. A newer version is offered and back can't close it. Updating downloads the APK into
 * Download and sends an install VIEW intent through the app's file provider. An ignored version is
 * stored and skipped, and a refused storage permission or a missing APK stops the request or the
 * install.
 */
package com.beltedor.watermark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.blankj.utilcode.util.SPUtils;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The version check on the main screen against the server stand-in, whose data folder a test
 * points at a folder of its own when the server is to offer another version.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {
    private static final String POPUP = "popup: UpdateVersionPopup";
    private static final String NOTE = "tv_update_note \"修复若干问题\"";
    /**
     * The install intent the update must send: it points at the downloaded file through the app's
     * file provider.
     */
    private static final String INSTALL = "sent: activity android.intent.action.VIEW"
            + " data=content://com.beltedor.watermark.fileprovider/download/new.apk type=application/vnd.android.package-archive";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(screens, true));

    /**
     * Clears server.data, so a later test that doesn't call offer reads the server's default data.
     */
    @After
    public void defaultData() {
        System.clearProperty("server.data");
    }

    /** The server offers this version, with the APK file new.apk holding apk (none if null). */
    private void offer(String code, byte[] apk) throws Exception {
        // version.properties names the offered code, the note shown in the popup and the APK file
        // name. It is written before server.data points the server at the folder.
        Files.write(folder.getRoot().toPath().resolve("version.properties"),
                ("code=" + code + "\nnote=修复若干问题\napk=new.apk\n").getBytes(StandardCharsets.UTF_8));
        if (apk != null) {
            Files.write(folder.getRoot().toPath().resolve("new.apk"), apk);
        }
        System.setProperty("server.data", folder.getRoot().getPath());
    }

    /** What the host printed since the last call. */
    private String screens() {
        String text = new String(screens.toByteArray(), StandardCharsets.UTF_8);
        screens.reset();
        return text;
    }

    /**
     * Three seconds of waiting carry the app past the splash to MainActivity, where the version
     * check runs.
     */
    private String startMain() throws Exception {
        host.start();
        host.run("wait 3000");
        return screens();
    }

    private static File downloaded() {
        // This is the file that the install intent's download/new.apk path refers to.
        return new File(Environment.getExternalStorageDirectory(), "Download/new.apk");
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsTheApkAndAsksToInstallIt() throws Exception {
        byte[] apk = new byte[100_000];
        // A fixed seed gives the same 100 000 random bytes on every run, so the download can be
        // compared byte for byte.
        new Random(8).nextBytes(apk);
        offer("1.0.1", apk);
        String screen = startMain();
        assertTrue(screen, screen.contains(POPUP) && screen.contains(NOTE));

        host.run("back");
        assertTrue("back does not close it", screens().contains(POPUP));

        host.run("tap tv_update");
        screen = screens();
        assertFalse(screen, screen.contains(POPUP));
        assertTrue(screen, screen.contains(INSTALL));
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        // Without offer, the server's default data is read, and it offers no popup.
        String screen = startMain();
        assertTrue(screen, screen.contains("screen: MainActivity"));
        assertFalse(screen, screen.contains(POPUP));
    }

    @Test
    public void versionsAreComparedPartByPart() throws Exception {
        // a shorter newer version, and one with a suffix, are offered
        offer("1.1", new byte[10]);
        assertTrue(startMain().contains(POPUP));
        host.run("tap tv_not_update");
        host.run("back");
        offer("1.0.2-beta", new byte[10]);
        String screen = startMain();
        assertTrue(screen, screen.contains(POPUP) && !screen.contains("error:"));
    }

    @Test
    public void ignoredVersionIsNotOfferedAgainButANewerOneIs() throws Exception {
        offer("1.0.1", new byte[10]);
        assertTrue(startMain().contains(POPUP));
        host.run("tap tv_not_update");
        assertFalse(screens().contains(POPUP));
        // The ignored version 1.0.1 is stored as the number 101.
        assertEquals(101, SPUtils.getInstance().getInt("config_ignore_version"));

        // After back, a fresh start with the same offer must not show the popup again.
        host.run("back");
        String screen = startMain();
        assertTrue(screen, screen.contains("screen: MainActivity") && !screen.contains(POPUP));

        offer("1.0.2", new byte[10]);
        host.run("back");
        // 1.0.2 is newer than the ignored 101, so it is offered.
        assertTrue(startMain().contains(POPUP));
    }

    @Test
    public void refusedStoragePermissionSendsNoRequest() throws Exception {
        offer("1.0.1", new byte[10]);
        // With the storage permission refused, no version request is sent, so no popup appears
        // even though a newer version is offered.
        host.refuse("android.permission.WRITE_EXTERNAL_STORAGE");
        String screen = startMain();
        assertTrue(screen, screen.contains("screen: MainActivity"));
        assertFalse(screen, screen.contains(POPUP));
    }

    @Test
    public void missingApkIsNeitherStoredNorInstalled() throws Exception {
        // The properties still name new.apk, but no such file is served.
        offer("1.0.1", null);
        assertTrue(startMain().contains(POPUP));
        host.run("tap tv_update");
        String screen = screens();
        assertFalse(screen, screen.contains("sent: activity"));
        assertFalse(downloaded().exists());
    }
}
