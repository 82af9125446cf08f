package com.zallezo.gamebox.domain;

/**
 * One game of the search list (the reply is a top-level array).
 */
public class AllSearchResult {
    /**
     * Same fields as AllGameResult.ListsBean, but parsed straight from an array with no envelope.
     */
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
