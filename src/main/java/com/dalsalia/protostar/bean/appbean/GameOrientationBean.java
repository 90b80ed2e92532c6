/*
 * Maps game names to orientation strings as a list of game and orientation pairs. Lookups,
 * duplicate games and allowed orientation values are left to the caller, since both fields are
 * unchecked strings that start null.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

public class GameOrientationBean {

    private List<GameOrientationConfigBean> gameOrientationConfig;

    public List<GameOrientationConfigBean> getGameOrientationConfig() {
        return gameOrientationConfig;
    }

    public void setGameOrientationConfig(List<GameOrientationConfigBean> gameOrientationConfig) {
        this.gameOrientationConfig = gameOrientationConfig;
    }

    /**
     * One game and orientation pair; either field may be null.
     */
    public static class GameOrientationConfigBean {

        private String game;
        private String orientation;

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getOrientation() {
            return orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }
    }
}
