package com.zallezo.gamebox.domain;

/**
 * Role of the user in one game (flat, no envelope).
 */
public class RebateUserInfo {
    /**
     * roleid is a string, so compare it as text, not as a number.
     */
    private String rolename;
    private String zonename;
    private String roleid;

    public String getRolename() {
        return rolename;
    }

    public String getZonename() {
        return zonename;
    }

    public String getRoleid() {
        return roleid;
    }
}
