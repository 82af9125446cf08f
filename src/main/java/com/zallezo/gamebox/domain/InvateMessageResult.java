/*
 * Maps the invitation text as a title and content under c.
 */
package com.zallezo.gamebox.domain;

/**
 * The invitation's title and text (welcome/about).
 */
public class InvateMessageResult {
    /**
     * getC returns null when c is missing.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
