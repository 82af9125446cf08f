package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * Sub-accounts of the user in one game (list under c).
 */
public class DealsellXiaohao {
    /**
     * Null when c is absent.
     */
    private List<ListsBean> c;

    public List<ListsBean> getC() {
        return c;
    }

    public static class ListsBean {
        /**
         * Kept as a string, so compare ids with equals, not ==.
         */
        private String xiaohao_id;
        private String nickname;

        public String getXiaohao_id() {
            return xiaohao_id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
