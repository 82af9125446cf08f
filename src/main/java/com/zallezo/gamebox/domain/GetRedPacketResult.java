package com.zallezo.gamebox.domain;

/**
 * Reply to a red-packet claim: a = "1" on success, b = message.
 */
public class GetRedPacketResult {
    /**
     * Compare with "1" as text; a stays a String here.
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
