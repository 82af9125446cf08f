/*
 * Maps the invited friends as a list c of nickname and time strings.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * The friends the user invited (Invitedvc/getlist).
 */
public class InvateResult {
    /**
     * Null when the reply has no c key.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String nickname;
        private String time;

        public String getNickname() {
            return nickname;
        }

        public String getTime() {
            return time;
        }
    }
}
