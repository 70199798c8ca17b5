/*
 * Holds the parsed answer: no setters or constructors set the fields, so they stay null unless
 * filled reflectively.
 */
package com.beltedor.watermark.mvp.model.entity;

/**
 * The answer of versions/new: the newest version the server holds.
 */
public class VersionBean {
    /**
     * getData returns null when the answer carried no data object, so read it before any DataBean
     * getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A dotted version name such as "1.0.1", compared with the app's version name.
         */
        private String code;
        private String note;
        private String apk_download_url;

        public String getCode() {
            return code;
        }

        public String getNote() {
            return note;
        }

        public String getApk_download_url() {
            return apk_download_url;
        }
    }
}
