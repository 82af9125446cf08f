package com.zallezo.gamebox.domain;

/**
 * The pay ways switched on: "1" shows 支付宝 / 微信 on the recharge form.
 */
public class PayWayResult {
    /**
     * No setter or constructor sets these fields, so they are filled only by reflection-based
     * parsing of the reply.
     */
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    /**
     * Both switches are strings compared as text against "1"; each controls its own pay way.
     */
    public static class CBean {
        private String alipay;
        private String wxpay;

        public String getAlipay() {
            return alipay;
        }

        public String getWxpay() {
            return wxpay;
        }
    }
}
