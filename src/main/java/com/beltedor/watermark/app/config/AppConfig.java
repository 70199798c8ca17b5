package com.beltedor.watermark.app.config;

/**
 * Values handed between screens at run time.
 */
public class AppConfig {
    /**
     * Set by the version check when a newer version is offered; UpdateService downloads from it.
     */
    public static String apkDownloadUrl;
}
