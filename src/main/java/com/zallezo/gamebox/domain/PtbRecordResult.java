/*
 * Holds the reply listing the user's paid platform-coin recharges: a status string a and a list c
 * of recharge rows. Each row gives the order id, amount, pay way and time.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * The user's paid platform-coin recharges (Pay/ptbRecord).
 */
public class PtbRecordResult {
    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * One recharge row; money and time stay as text and are never parsed here.
     */
    public static class CBean {
        private String orderid;
        private String money;
        private String way;
        private String time;

        public String getOrderid() {
            return orderid;
        }

        public String getMoney() {
            return money;
        }

        public String getWay() {
            return way;
        }

        public String getTime() {
            return time;
        }
    }
}
