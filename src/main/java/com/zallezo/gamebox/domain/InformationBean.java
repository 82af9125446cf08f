/*
 * Maps a game's news and events as a lists array of title and openurl pairs, with no status
 * envelope around them.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * News and events of one game (lists, no envelope).
 */
public class InformationBean {
    /**
     * Null when the reply has no lists key.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String title;
        private String openurl;

        public String getTitle() {
            return title;
        }

        public String getOpenurl() {
            return openurl;
        }
    }
}
