package com.zallezo.gamebox.domain;

/**
 * Phone binding reply; a is an int here.
 */
public class BindResult {
    /**
     * Gson reads a as an int here; a non-numeric a fails the parse.
     */
    private int a;
    private String b;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
