package com.zallezo.gamebox.domain;

/**
 * Verification-code, register and password reply.
 */
public class YzmResult {
    /**
     * Shared by three replies, so changing a field changes all three.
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
