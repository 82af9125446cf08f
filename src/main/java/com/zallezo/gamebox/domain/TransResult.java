package com.zallezo.gamebox.domain;

/**
 * A game's transfer terms: its name, the terms text and the transfer type an application sends.
 */
public class TransResult {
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
        private String content;
        /**
         * zytype goes back unchanged in a transfer application, so keep it as the server's string.
         */
        private String zytype;

        public String getGamename() {
            return gamename;
        }

        public String getContent() {
            return content;
        }

        public String getZytype() {
            return zytype;
        }
    }
}
