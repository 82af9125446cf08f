/*
 * Wraps a single lists array with no status field. Each row gives a game's id, name, picture and
 * short excerpt, all as strings.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * New/hot/booking games of the home page (Homegame/index).
 */
public class SychangeResult {
    /**
     * Null if the reply has no lists key; nothing here defaults it to an empty list.
     */
    private List<ListsBean> lists;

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
