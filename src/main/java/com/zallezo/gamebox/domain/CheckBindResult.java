/*
 * Wraps a binding check: a is kept as text here, while BindResult reads it as an int, and c
 * carries the state and the number.
 */
package com.zallezo.gamebox.domain;

/**
 * Phone binding state of the user: c.state 1 = bound.
 */
public class CheckBindResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * If state is missing it stays 0, which is not 1, so it reads as not bound.
         */
        private int state;
        private String phoneNumber;

        public int getState() {
            return state;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
