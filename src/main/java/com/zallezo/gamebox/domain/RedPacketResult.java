/*
 * Holds one page of today's red packets: status a, then under c the total page count and the rows,
 * each with an id, title, money and time.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * A page of today's red packets.
 */
public class RedPacketResult {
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
         * An int, so if it is never set it stays 0.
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
            /**
             * These rows carry an id, which the rows of RedPacketRecordResult lack; otherwise the
             * two row shapes match.
             */
            private String id;
            private String title;
            private String money;
            private String time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
