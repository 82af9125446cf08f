package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * The game vouchers gold coins buy: voucher id, game name, voucher value and coin price.
 */
public class ExchangeGameResult {
    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        /**
         * This is the voucher id, not a game id.
         */
        private String id;
        private String gamename;
        /**
         * money is the voucher value and coin its price in gold coins, both as text; parse before
         * comparing with the user's coins.
         */
        private String money;
        private String coin;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getMoney() {
            return money;
        }

        public String getCoin() {
            return coin;
        }
    }
}
