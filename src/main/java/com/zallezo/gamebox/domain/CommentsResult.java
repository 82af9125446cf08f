/*
 * Maps one page of comments inside an envelope whose a is read as an int. Under c are the page
 * counters and the rows; each row has an id, a username, text and a list of picture strings.
 */
package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * A page of game comments; a is an int here.
 */
public class CommentsResult {
    /**
     * Stays 0 when the key is missing, so 0 cannot be told apart from no status.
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
        private int now_page;
        private int total_page;
        private List<ListsBean> lists;

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String id;
            private String username;
            private String content;
            /**
             * May be null or empty when a comment has no pictures, so a reader has to check it
             * before indexing.
             */
            private List<String> pic;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getContent() {
                return content;
            }

            public List<String> getPic() {
                return pic;
            }
        }
    }
}
