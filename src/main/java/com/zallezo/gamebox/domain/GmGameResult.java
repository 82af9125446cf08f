package com.zallezo.gamebox.domain;

/**
 * GM game list.
 */
public class GmGameResult {
    /**
     * With no fields, Gson ignores every key of a parsed row.
     */
    public static class ListsBean {
    }
}
