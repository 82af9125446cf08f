package com.zallezo.gamebox.domain;

/**
 * Reply to liking a comment.
 */
public class WriteCommentResult {
    /**
     * Same a/b string pair as ReplyResult; compare the values as text.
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
