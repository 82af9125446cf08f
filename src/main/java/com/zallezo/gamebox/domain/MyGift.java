/*
 * Maps a page of the user's gift codes: a is text, and c holds total_page and rows of game name,
 * gift name, code and time.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * A page of the gift codes the user got (我的礼包).
 */
public class MyGift {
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
         * This page has total_page but no now_page, so the caller counts pages itself.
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
            private String name;
            /**
             * The code is kept as the exact string sent, with no trimming.
             */
            private String code;
            private String time;

            public String getGamename() {
                return gamename;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
