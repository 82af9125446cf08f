package com.zallezo.gamebox.domain;

/**
 * One home banner (top-level array); gid null or "0" = no game.
 */
public class SlideResult {
    /**
     * Kept as a string so both "0" and null can be tested.
     */
    private String gid;
    private String slide_pic;

    public String getGid() {
        return gid;
    }

    public String getSlide_pic() {
        return slide_pic;
    }
}
