/*
 * Reads the URL from shared static state and streams the response body to a file named after the
 * URL's last path segment. Only when that write succeeds does it build a content URI through the
 * app's FileProvider and start the installer. Any early return ends the intent with no install: a
 * missing URL, a failed write or an IOException.
 */
package com.beltedor.watermark.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.beltedor.watermark.app.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * Downloads the APK at AppConfig.apkDownloadUrl into the public Download folder, then asks
 * Android to install it. It runs on the service's worker thread and stops by itself.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = AppConfig.apkDownloadUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The name is the URL's last path segment, so a URL ending in /app-1.2.apk saves
        // Download/app-1.2.apk.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Uri.parse(url).getLastPathSegment());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                if (!FileIOUtils.writeFileFromIS(apk, in)) {
                    return;
                }
            } finally {
                // Runs after try-with-resources has closed the stream, also when reading fails.
                connection.disconnect();
            }
        } catch (IOException e) {
            Timber.e(e);
            return;
        }

        // The authority must match the provider declared as the package name plus .fileprovider;
        // the read grant lets the installer open the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
