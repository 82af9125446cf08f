/*
 * Holds the login reply: status a and message b. Under c come the logged-in account's id, user
 * name and display name, all as strings with no defaults.
 */
package com.zallezo.gamebox.domain;

/**
 * Login reply.
 */
public class RealLoginResult {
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
        private String id;
        private String username;
        private String nicename;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNicename() {
            return nicename;
        }
    }
}
