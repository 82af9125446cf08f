/*
 * Maps one page of server openings: the int page counters and rows of gid, game name, picture,
 * server name and time.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * A page of server openings (lists, now_page, total_page) for 开服表.
 */
public class OldServerResult {
    private int now_page;
    private int total_page;
    /**
     * Null when the reply has no lists key; the counters then stay 0.
     */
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
        private String gid;
        private String gamename;
        private String pic1;
        private String servername;
        /**
         * time is kept as raw text; nothing here parses or sorts it.
         */
        private String time;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getServername() {
            return servername;
        }

        public String getTime() {
            return time;
        }
    }
}
