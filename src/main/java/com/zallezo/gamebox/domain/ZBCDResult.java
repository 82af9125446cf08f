package com.zallezo.gamebox.domain;

/**
 * Nickname change reply (z/b/c/d key set): z = "1" on success, d = message.
 */
public class ZBCDResult {
    /**
     * Only z and d are mapped, so keys b and c are dropped.
     */
    private String z;
    private String d;

    public String getZ() {
        return z;
    }

    public String getD() {
        return d;
    }
}
