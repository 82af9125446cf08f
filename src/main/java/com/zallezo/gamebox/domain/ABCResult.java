package com.zallezo.gamebox.domain;

/**
 * Plain status reply: a = "1" on success, b = message.
 */
public class ABCResult {
    /**
     * a stays a String here, so compare it as the text "1".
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
