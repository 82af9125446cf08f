/*
 * Holds the user's game transfer records: status a and list c. Each row names the game and gives
 * its picture and the record time, all as strings.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * Game transfer records of the user.
 */
public class TransferGameRecordModel {
    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String gamename;
        private String pic1;
        private String time;

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getTime() {
            return time;
        }
    }
}
