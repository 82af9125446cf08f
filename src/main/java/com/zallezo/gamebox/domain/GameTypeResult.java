/*
 * Maps the game categories: an int status a, message b, and a list c of id and name pairs.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * Game categories; a is an int here.
 */
public class GameTypeResult {
    /**
     * Stays 0 when the key is missing.
     */
    private int a;
    private String b;
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * id is a string even when it holds digits.
     */
    public static class CBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
