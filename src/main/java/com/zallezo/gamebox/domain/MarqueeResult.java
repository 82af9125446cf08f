/*
 * Maps the rebate marquee: an int status a and a list c of username, game name, amount and gid.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * Rebate marquee on the home page; a is an int here.
 */
public class MarqueeResult {
    /**
     * A missing key leaves 0.
     */
    private int a;
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String username;
        private String gamename;
        /**
         * The amount is text, shown as sent.
         */
        private String money;
        /**
         * gid is carried with each row next to the game name.
         */
        private String gid;

        public String getUsername() {
            return username;
        }

        public String getGamename() {
            return gamename;
        }

        public String getMoney() {
            return money;
        }

        public String getGid() {
            return gid;
        }
    }
}
