/*
 * Maps the home editor list as lists of ListsBean. Of the list types here, only this one has
 * setters, and that is how entries copied from AdvImgResult.CBean get filled in one field at a
 * time. Most fields have a setter and no getter, so inside this class only id, gamename, excerpt
 * and pic1 can be read back.
 */
package com.zallezo.gamebox.domain;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Home editor list (GameRecom/index); ads from AdvImgResult are copied into it.
 */
public class EditorRecommendData {
    /**
     * Null when the reply has no lists key; copied ads go into the list this returns.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        /**
         * Only a setter exists; AdvImgResult.CBean has no gid, so a copied ad keeps gid null
         * unless setGid is called.
         */
        private String gid;
        /**
         * id and gid are separate fields, and setting one leaves the other untouched.
         */
        private String id;
        private String gamename;
        /**
         * Maps the JSON key "abstract", a Java keyword, onto abstractX, matching the same mapping
         * in AdvImgResult.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String cellAbstract;
        private String apkname;
        private String box_discount;
        private String content;
        private String downloadnum;
        private String excerpt;
        private String pic1;
        private String gameDownUrl;
        private String slide_pic;
        private String weburl;
        private String welfare;
        private String gamesize;
        private String score;

        /**
         * Plain setters with no checks; null is stored as given.
         */
        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        /**
         * Setter only: abstractX, and the fields set below without getters, cannot be read back
         * through this class.
         */
        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setCellAbstract(String cellAbstract) {
            this.cellAbstract = cellAbstract;
        }

        public void setApkname(String apkname) {
            this.apkname = apkname;
        }

        public void setBox_discount(String box_discount) {
            this.box_discount = box_discount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDownloadnum(String downloadnum) {
            this.downloadnum = downloadnum;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public void setGameDownUrl(String gameDownUrl) {
            this.gameDownUrl = gameDownUrl;
        }

        public void setSlide_pic(String slide_pic) {
            this.slide_pic = slide_pic;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
