package com.zallezo.gamebox.domain;

/**
 * One game of the detail page's "change a set" strip (top-level array).
 */
public class ChangeGameResult {
    /**
     * Parsed from a top-level array, one object per game, with no envelope fields.
     */
    private String id;
    private String gamename;
    private String pic1;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getPic1() {
        return pic1;
    }
}
