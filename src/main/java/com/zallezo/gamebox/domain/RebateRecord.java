/*
 * Holds the user's rebate applications: status a, where "-1" marks an empty record, and list c.
 * Each row gives the game id, name and picture, the application state, time, addition, money and
 * ext_pt.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * Rebate applications of the user; a = "-1" means none.
 */
public class RebateRecord {
    private String a;
    /**
     * Read a before c: when a is "-1" the list may be absent, and nothing here defaults it, so
     * getC can return null.
     */
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String gid;
        private String gamename;
        private String pic1;
        /**
         * Kept as the raw code string; this class gives its values no meaning.
         */
        private String state;
        private String time;
        private String addition;
        private String money;
        private String ext_pt;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getAddition() {
            return addition;
        }

        public String getMoney() {
            return money;
        }

        public String getExt_pt() {
            return ext_pt;
        }
    }
}
