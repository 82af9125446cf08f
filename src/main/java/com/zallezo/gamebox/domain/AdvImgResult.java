/*
 * Holds the ad games of one reply as a list under c, with each entry a CBean of text fields. CBean
 * has the same fields as EditorRecommendData.ListsBean except gid, so an ad is moved across one
 * field at a time, from these getters into that class's setters.
 */
package com.zallezo.gamebox.domain;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Ad games inserted into the home editor list (gamevc/mvSlide).
 */
public class AdvImgResult {
    /**
     * Stays null when the reply has no c key, since nothing here assigns it.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String id;
        private String gamename;
        /**
         * The JSON key "abstract" is a Java keyword, so it is mapped onto abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String cellAbstract;
        private String apkname;
        private String box_discount;
        private String content;
        /**
         * Numbers such as downloadnum, gamesize and score are kept as text, and a reader must
         * parse them before doing any arithmetic.
         */
        private String downloadnum;
        private String excerpt;
        private String pic1;
        private String gameDownUrl;
        private String slide_pic;
        private String weburl;
        private String welfare;
        private String gamesize;
        private String score;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public String getCellAbstract() {
            return cellAbstract;
        }

        public String getApkname() {
            return apkname;
        }

        public String getBox_discount() {
            return box_discount;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getPic1() {
            return pic1;
        }

        public String getGameDownUrl() {
            return gameDownUrl;
        }

        public String getSlide_pic() {
            return slide_pic;
        }

        public String getWeburl() {
            return weburl;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getGamesize() {
            return gamesize;
        }

        public String getScore() {
            return score;
        }
    }
}
