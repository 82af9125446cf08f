package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * A page of the vouchers the user bought with gold coins.
 */
public class ExchageRecordResult {
    /**
     * The status is kept as text.
     */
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
         * Only total_page is sent here, no now_page.
         */
        private int total_page;
        private List<ListsBean> lists;

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String gamename;
            /**
             * money is the voucher value and coin the gold coins paid, both as strings.
             */
            private String money;
            private String coin;
            private String time;

            public String getGamename() {
                return gamename;
            }

            public String getMoney() {
                return money;
            }

            public String getCoin() {
                return coin;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
