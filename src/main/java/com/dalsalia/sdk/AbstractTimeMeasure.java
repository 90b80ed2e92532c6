/*
 * Measures elapsed wall-clock time between paired start and end calls, keyed by strings such as
 * the APP_START or GAME_START constants. start stores the current time in a static map, end logs
 * the difference and removes the key, and hasKey reports whether a measurement is pending. The map
 * is a plain HashMap with no synchronization.
 */
package com.dalsalia.sdk;

import android.util.Log;

import java.util.HashMap;

public abstract class AbstractTimeMeasure {
    private static HashMap<String, Long> timeMap = new HashMap<>();
    private static final String TAG = "AbstractTimeMeasure";
    public static final String KEY_APP_START = "APP_START";
    public static final String KEY_ENTER_HOME = "ENTER_HOME";
    public static final String KEY_GAME_START = "GAME_START";
    public static final String KEY_GAME_END = "GAME_END";

    public static void start(String key) {
        try {


            // Starting an existing key logs an error but still overwrites the earlier start time,
            // so the measurement restarts.
            if (timeMap.keySet().contains(key)) {
                Log.e(TAG, "key: " + key + " already set ");
            }

            long startTime = System.currentTimeMillis();
            timeMap.put(key, startTime);
            Log.d(TAG, "key: " + key + " start: " + startTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void end(String key) {

        try {

            // An end without a matching start, or a second end for the same key, logs an error and
            // returns without timing anything.
            if (!timeMap.keySet().contains(key)) {
                Log.e(TAG, "key: " + key + " not set or already released.");
                return;
            }
            long endTime = System.currentTimeMillis();
            long startTime = timeMap.get(key);

            // For example, a start at 1000 ms and an end at 3500 ms log 2500 ms; because
            // currentTimeMillis follows the wall clock, a clock change in between skews the
            // result.
            long spentTime = endTime - startTime;

            Log.d(TAG, "key: " + key + " end: " + endTime);
            Log.d(TAG, key + " spent time: " + spentTime);


            // Removing the key lets it be timed again and makes a repeated end hit the check
            // above.
            timeMap.remove(key);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean hasKey(String key) {
        return timeMap.keySet().contains(key);
    }
}
