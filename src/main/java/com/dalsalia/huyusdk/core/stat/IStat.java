/*
 * Defines the integer event type codes and the single method that stat classes implement to
 * produce a JsonObject; Inner wraps one such object in a JsonArray.
 */
package com.dalsalia.huyusdk.core.stat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface IStat {

    int REQUEST_AD_CONFIG = 1;
    int SHOW_AD = 2;
    int CLICK_AD = 3;
    int REQUEST_THIRD_AD = 4;
    int REQUEST_AD_BEGIN = 6;
    int REQUEST_AD_REAL = 7;
    int AD_LOADED = 8;
    int VIDEO_USER_CLICK = 9;
    int AD_PLAY_COMPLETE = 10;
    int AD_REWARDED=11;
    int REQUEST_THIRD_AD_ADDITIONAL = 12;
    int DOWNLOAD_CHANGE = 13;//下载状态更新埋点
    int WEB_STAT = 14;//Web内嵌H5统计


    /**
     * Wraps a single object into a new one-element array.
     */
    class Inner {
        public static JsonArray getJsonArray(JsonObject object) {
            JsonArray array = new JsonArray();
            array.add(object);
            return array;
        }

    }

    JsonObject getStatJsonObject();

}
