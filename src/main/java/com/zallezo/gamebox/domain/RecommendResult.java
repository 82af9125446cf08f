package com.zallezo.gamebox.domain;

/**
 * Recommended game of the older home page (MainFragment).
 */
public class RecommendResult {
    private String id;
    private String gamename;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }
}
