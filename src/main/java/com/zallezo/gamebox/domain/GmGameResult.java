package com.zallezo.gamebox.domain;

/**
 * GM game list; nothing reads its members.
 */
public class GmGameResult {
    public static class ListsBean {
    }
}
