package com.zallezo.gamebox.domain;

/**
 * Holder of the recommend-strip item type (the reply is a top-level array of Bean).
 */
public class RecommendedGameBean {
    public static class Bean {
        private String gameId;
        private String gamename;
        private String pic1;
        private String excerpt;

        public String getGameId() {
            return gameId;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getExcerpt() {
            return excerpt;
        }
    }
}
