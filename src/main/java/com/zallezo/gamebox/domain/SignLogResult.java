package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * The user's daily sign-ins, newest first (Shop/signin_log).
 */
public class SignLogResult {
    /**
     * Newest first, so the first entry is the latest sign-in.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String date;

        public String getDate() {
            return date;
        }
    }
}
