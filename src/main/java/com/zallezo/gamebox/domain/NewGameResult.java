package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * New/hot game list of the older home page (MainFragment).
 */
public class NewGameResult {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String id;
        private String gamename;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }
    }
}
