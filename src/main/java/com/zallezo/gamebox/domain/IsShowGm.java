/*
 * Maps the tab switches: status a, and under c one string flag each for the zkgame, h5game, djgame
 * and gmgame tabs.
 */
package com.zallezo.gamebox.domain;

/**
 * Which home tabs to show: "1" = shown.
 */
public class IsShowGm {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * A flag that is missing stays null, which is not "1", so its tab counts as hidden.
         */
        private String zkgame;
        private String h5game;
        private String djgame;
        private String gmgame;

        public String getZkgame() {
            return zkgame;
        }

        public String getH5game() {
            return h5game;
        }

        public String getDjgame() {
            return djgame;
        }

        public String getGmgame() {
            return gmgame;
        }
    }
}
