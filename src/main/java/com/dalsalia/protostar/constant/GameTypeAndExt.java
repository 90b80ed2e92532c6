/*
 * Gives each game mode a fixed lowercase string key under GameType, and under GameTypeExt one
 * extra key that its comment ties to two of those modes; all values are compile-time literals.
 */
package com.dalsalia.protostar.constant;

public interface GameTypeAndExt {

    interface GameType {
        /**
         * 斗地主
         */
        String DOUDIZHU = "main";

        /**
         * 跑得快
         */
        String PAODEKUAI = "pdk";

        /**
         * 干瞪眼
         */
        String GANDENGYAN = "gdy";

        /**
         * 麻将
         */
        String MAHJONG = "mahjong";

        /**
         * 排位赛
         */
        String PAIWEISAI = "qualifying";
    }

    interface GameTypeExt {

        /**
         * 对应斗地主，麻将
         */
        String GAMETYPE_EXT = "pk";
    }
}
