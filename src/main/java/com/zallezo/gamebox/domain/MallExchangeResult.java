/*
 * Maps one page of mall items: the int page counters and a list of name, picture and price in
 * points.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * A page of the mall's items (lists, now_page, total_page): name, picture, price in points.
 */
public class MallExchangeResult {
    private int now_page;
    private int total_page;
    private List<ListsBean> lists;

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String name;
        private String pic;
        /**
         * The price in points stays a string and must be parsed before comparing it with a
         * balance.
         */
        private String score;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getScore() {
            return score;
        }
    }
}
