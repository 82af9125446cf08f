/*
 * Holds the rebates the user can apply for. Each row gives a date, a game id, an addition text and
 * the user's amount, all as raw strings.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * Rebates the user can apply for (list under c).
 */
public class RebateBean {
    /**
     * The only key read; there is no a status field, so an empty or absent list is the only sign
     * that nothing is available.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String date;
        private String gid;
        private String addition;
        private String user_amount;

        public String getDate() {
            return date;
        }

        public String getGid() {
            return gid;
        }

        public String getAddition() {
            return addition;
        }

        public String getUser_amount() {
            return user_amount;
        }
    }
}
