/*
 * Maps one page of a game list: the page counters as ints and the rows as a list of id, name,
 * picture and excerpt. Nothing here assigns the fields, so a missing key leaves a counter at 0 and
 * the list null.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * A page of game rows (lists, now_page, total_page).
 */
public class AllGameResult {
    /**
     * now_page and total_page come back as they were sent; nothing here checks that one stays
     * within the other.
     */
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
        private String id;
        private String gamename;
        private String pic1;
        private String excerpt;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getExcerpt() {
            return excerpt;
        }
    }
}
