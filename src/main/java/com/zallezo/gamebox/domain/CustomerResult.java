/*
 * Maps the contact reply: status a and message b as text, with the qq, phone and time strings
 * under c. When c is missing, getC returns null.
 */
package com.zallezo.gamebox.domain;

/**
 * Customer service contacts of the channel (user/about).
 */
public class CustomerResult {
    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String qq;
        private String phone;
        private String time;

        public String getQq() {
            return qq;
        }

        public String getPhone() {
            return phone;
        }

        public String getTime() {
            return time;
        }
    }
}
