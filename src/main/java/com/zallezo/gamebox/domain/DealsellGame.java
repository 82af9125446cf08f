package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * Games the user can sell an account of (list under c).
 */
public class DealsellGame {
    private List<ListsBean> c;

    public List<ListsBean> getC() {
        return c;
    }

    public static class ListsBean {
        /**
         * The game key is named gid here, not id as in AllGameResult.
         */
        private String gid;
        private String gamename;
        /**
         * The picture key is pic, not pic1.
         */
        private String pic;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic() {
            return pic;
        }
    }
}
