/*
 * Maps the user's gold coins and red-packet balance, both as strings under c, with a as text.
 */
package com.zallezo.gamebox.domain;

/**
 * Gold coins and red-packet balance of the user.
 */
public class GoldCoinResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String goldcoin;
        private String balance;

        /**
         * The getter is spelled getgoldcoin, with a small g, so callers must use that exact name.
         */
        public String getgoldcoin() {
            return goldcoin;
        }

        public String getBalance() {
            return balance;
        }
    }
}
