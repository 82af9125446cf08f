package com.zallezo.gamebox.domain;

/**
 * Reply to posting a comment.
 */
public class ReplyResult {
    /**
     * Both fields are strings with no setters; only parsing fills them.
     */
    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
