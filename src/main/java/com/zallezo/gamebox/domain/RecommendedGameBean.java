package com.zallezo.gamebox.domain;

/**
 * Holder of the recommend-strip item type (the reply is a top-level array of Bean).
 */
public class RecommendedGameBean {
    /**
     * Deserialize a list of Bean, not RecommendedGameBean, which has no fields of its own.
     */
    public static class Bean {
        private String id;
        private String gameId;
        private String gamename;
        private String pic1;

        public String getId() {
            return id;
        }

        public String getGameId() {
            return gameId;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }
    }
}
