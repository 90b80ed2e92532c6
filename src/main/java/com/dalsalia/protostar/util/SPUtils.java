package com.dalsalia.protostar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsalia.protostar.app.MyApp;

import java.util.Map;

/**
 * SharePreferenced基础存储工具
 */
public class SPUtils {

  public static void put(String name, String key, Object value) {
    SharedPreferences sharedPreferences = MyApp.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();

    if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else {
      editor.putString(key, value.toString()).apply();
    }
    editor.apply();
  }

  public static Object get(String name, String key, Object defaultValue) {
    SharedPreferences sharedPreferences = MyApp.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    if (defaultValue instanceof String) {
      return sharedPreferences.getString(key, (String) defaultValue);
    } else if (defaultValue instanceof Integer) {
      return sharedPreferences.getInt(key, (Integer) defaultValue);
    } else if (defaultValue instanceof Boolean) {
      return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Float) {
      return sharedPreferences.getFloat(key, (Float) defaultValue);
    } else if (defaultValue instanceof Long) {
      return sharedPreferences.getLong(key, (Long) defaultValue);
    }
    return null;
  }


  public static void remove(String name, String key) {
    SharedPreferences sp = MyApp.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.remove(key);
    editor.apply();
  }

  public static void clear(String name) {
    SharedPreferences sharedPreferences = MyApp.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.clear();
    editor.apply();
  }

  public static boolean contains(String name, String key) {
    SharedPreferences sp = MyApp.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    return sp.contains(key);
  }

  public static Map<String, ?> getAll(String name) {
    SharedPreferences sp = MyApp.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    return sp.getAll();
  }

  public static class LuaDownloadKeys {
    public static final String Auto_DOWNLOAD = "auto_download";
  }

  public static class SPFileDefault {
    public static final String NAME = "dalsalia_share_data";
    public static final String LUA_AUTO_DOWNLOAD = "lua_auto_download";
  }

  public static class SPFileRedDot {
    public static final String NAME = "dalsalia_red_dot";
    public static final String KEY_UNREAD_NOTIFICATION_COUNT = "unread_notification_count";//未读消息（通知）条数
    public static final String KEY_UNREAD_ANNOUNCEMENT_COUNT = "unread_announcement_count";//未读公告条数
  }

  public static class H5Debug {
    public static final String NAME = "h5_debug";
    public static final String KEY_H5_HOST = "h5_host";
  }

}
