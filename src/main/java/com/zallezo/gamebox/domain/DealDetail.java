/*
 * Maps one account deal inside an a/b envelope, with the game, title, price, server and time as
 * strings under c.
 */
package com.zallezo.gamebox.domain;

/**
 * One account deal: game, title, price, server and time.
 */
public class DealDetail {
    /**
     * a and b are text; a missing c makes getC return null, so readers check it before use.
     */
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
        private String gamename;
        private String title;
        private String money;
        private String server;
        private String time;

        public String getGamename() {
            return gamename;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getServer() {
            return server;
        }

        public String getTime() {
            return time;
        }
    }
}
