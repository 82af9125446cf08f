/*
 * Holds the version-check reply: status a and message b. Under c come the offered version, its
 * notes text and a download URL.
 */
package com.zallezo.gamebox.domain;

/**
 * App version check.
 */
public class UpdateResult {
    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String version;
        private String text;
        /**
         * Kept exactly as given; this class never compares the version with the installed one.
         */
        private String download_url;

        public String getVersion() {
            return version;
        }

        public String getText() {
            return text;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
