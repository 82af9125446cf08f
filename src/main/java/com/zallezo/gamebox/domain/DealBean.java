/*
 * Maps a page of account deals: a is the status, and c holds total_page and rows of id, game name,
 * picture and price. This page has no now_page, so a caller keeps track of its own page number.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * A page of account deals; a is a numeric string, > 0 means OK.
 */
public class DealBean {
    /**
     * Kept as text, so the greater-than-zero test has to parse it first; a missing key leaves it
     * null.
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
        private int total_page;
        private List<ListsBean> lists;

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String id;
            private String gamename;
            private String pic1;
            /**
             * The price stays a string exactly as sent.
             */
            private String money;

            public String getId() {
                return id;
            }

            public String getGamename() {
                return gamename;
            }

            public String getPic1() {
                return pic1;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
