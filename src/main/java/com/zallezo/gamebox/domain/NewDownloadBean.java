package com.zallezo.gamebox.domain;

/**
 * Download lookup: b = APK URL, c = file name.
 */
public class NewDownloadBean {
    /**
     * b holds the APK URL here, not a message as in other replies.
     */
    private String b;
    private String c;

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }
}
