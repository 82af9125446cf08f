/*
 * Maps the detail of one game: an int status a, and under c the game's text fields with four
 * nested lists of welfare lines, photos, kf rows and gifts. Nothing here assigns the fields, so a
 * missing key leaves a at 0 and the others null.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * Game detail reply; a is an int here, -1 aborts.
 */
public class GameDetail {
    /**
     * A missing status gives 0, not -1, so an absent key does not take the -1 path.
     */
    private int a;
    private CBean c;

    public int getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String id;
        private String gamename;
        private String pic1;
        private String content;
        /**
         * score is kept as text; it must be parsed before any comparison.
         */
        private String score;
        private String cellAbstract;
        private String apkname;
        private String firstpay;
        private String weburl;
        private String openurl;
        private String vippic;
        private String box_content;
        private String fanli;
        /**
         * lbdjqnum and isdjqlq are kept as raw strings with no conversion here.
         */
        private String lbdjqnum;
        private String isdjqlq;
        /**
         * Each of the four lists can be null when its key is missing, so callers check before they
         * loop.
         */
        private List<String> fuli;
        private List<PhotoBean> photo;
        private List<KfBean> kf;
        private List<GiftBean> gift;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }

        public String getCellAbstract() {
            return cellAbstract;
        }

        public String getApkname() {
            return apkname;
        }

        public String getFirstpay() {
            return firstpay;
        }

        public String getWeburl() {
            return weburl;
        }

        public String getOpenurl() {
            return openurl;
        }

        public String getVippic() {
            return vippic;
        }

        public String getBox_content() {
            return box_content;
        }

        public String getFanli() {
            return fanli;
        }

        public String getLbdjqnum() {
            return lbdjqnum;
        }

        public String getIsdjqlq() {
            return isdjqlq;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public List<KfBean> getKf() {
            return kf;
        }

        public List<GiftBean> getGift() {
            return gift;
        }

        /**
         * Wraps one photo as an object holding a single url, not a bare string.
         */
        public static class PhotoBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * One kf row of a name and a time, both kept as text.
         */
        public static class KfBean {
            private String name;
            private String time;

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }
        }

        /**
         * One gift: id, name and content text.
         */
        public static class GiftBean {
            private String id;
            private String name;
            private String content;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
