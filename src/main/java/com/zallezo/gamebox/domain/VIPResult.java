/*
 * Holds the user's super-member state: status a, and under c the supermember flag and the expiry
 * time, both unparsed strings.
 */
package com.zallezo.gamebox.domain;

/**
 * Super-member state of the user.
 */
public class VIPResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String supermember;
        private String membership_expiry_time;

        public String getSupermember() {
            return supermember;
        }

        /**
         * This getter keeps the field's lower-case name, unlike every other getter here.
         */
        public String getmembership_expiry_time() {
            return membership_expiry_time;
        }
    }
}
