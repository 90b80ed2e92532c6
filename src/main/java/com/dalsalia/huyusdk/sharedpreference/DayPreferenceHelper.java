package com.dalsalia.huyusdk.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Values that hold for the current day only: per-mid request, show and click counts and times, and
 * the per-source silent-period state ("appId|||codeId" and its suffixed keys). Each day writes to
 * its own preference file, so the counts start from 0 on a new day; delete() drops earlier days.
 */
public class DayPreferenceHelper {

    private static final String PREFIX = "hys_day_";
    private static final String INDEX_NAME = "hys_day_index";
    private static final String INDEX_KEY = "days";

    private static final String SHOW_COUNT = ":showCount";
    private static final String CLICK_COUNT = ":clickCount";
    private static final String REQUEST_COUNT = ":requestCount";
    private static final String LAST_SHOW_TIME = ":lastShowTime";
    private static final String LAST_REQUEST_TIME = ":lastRequestTime";
    private static final String CLICK_SPAN = ":clickSpan";

    static String todayName() {
        return PREFIX + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Today's file, recorded in the index so delete() can find it later; null while no context is
     * known.
     */
    private static SharedPreferences today() {
        String name = todayName();
        SharedPreferences index = PreferencesContentResolver.getSharedPreferences(INDEX_NAME);
        if (index == null) {
            return null;
        }
        Set<String> days = index.getStringSet(INDEX_KEY, new HashSet<String>());
        if (!days.contains(name)) {
            Set<String> newDays = new HashSet<>(days);
            newDays.add(name);
            index.edit().putStringSet(INDEX_KEY, newDays).commit();
        }
        return PreferencesContentResolver.getSharedPreferences(name);
    }

    /**
     * Drops the files of every earlier day.
     */
    public static void delete() {
        Context context = PreferencesContentResolver.getContext();
        SharedPreferences index = PreferencesContentResolver.getSharedPreferences(INDEX_NAME);
        if (context == null || index == null) {
            return;
        }
        String todayName = todayName();
        Set<String> days = index.getStringSet(INDEX_KEY, new HashSet<String>());
        Set<String> kept = new HashSet<>();
        for (String day : days) {
            if (todayName.equals(day)) {
                kept.add(day);
                continue;
            }
            context.getSharedPreferences(day, Context.MODE_PRIVATE).edit().clear().commit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.deleteSharedPreferences(day);
            }
        }
        index.edit().putStringSet(INDEX_KEY, kept).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = today();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences sp = today();
        if (sp != null) {
            sp.edit().putBoolean(key, value).commit();
        }
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = today();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        SharedPreferences sp = today();
        if (sp != null) {
            sp.edit().putInt(key, value).commit();
        }
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = today();
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        SharedPreferences sp = today();
        if (sp != null) {
            sp.edit().putLong(key, value).commit();
        }
    }

    /**
     * Counts one more show of the mid today.
     */
    public static void setShowCount(String mid) {
        setInt(mid + SHOW_COUNT, getShowCount(mid) + 1);
    }

    public static int getShowCount(String mid) {
        return getInt(mid + SHOW_COUNT, 0);
    }

    /**
     * Counts one more click of the mid today.
     */
    public static void setClickCount(String mid) {
        setInt(mid + CLICK_COUNT, getClickCount(mid) + 1);
    }

    public static int getClickCount(String mid) {
        return getInt(mid + CLICK_COUNT, 0);
    }

    /**
     * Counts one more real request of the mid today.
     */
    public static void setRequestCount(String mid) {
        setInt(mid + REQUEST_COUNT, getRequestCount(mid) + 1);
    }

    public static int getRequestCount(String mid) {
        return getInt(mid + REQUEST_COUNT, 0);
    }

    public static void setLastShowTime(String mid, long time) {
        setLong(mid + LAST_SHOW_TIME, time);
    }

    public static long getLastShowTime(String mid) {
        return getLong(mid + LAST_SHOW_TIME, 0);
    }

    public static void setLastRequestTime(String mid, long time) {
        setLong(mid + LAST_REQUEST_TIME, time);
    }

    public static long getLastRequestTime(String mid) {
        return getLong(mid + LAST_REQUEST_TIME, 0);
    }

    /**
     * The least time between two counted clicks of a direct-ad placement, as its server gave it.
     */
    public static void setExpandClickSpan(String placementId, int span) {
        setInt(placementId + CLICK_SPAN, span);
    }
}
