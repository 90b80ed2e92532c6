/*
 * Stores and reads simple values in one fixed SharedPreferences file, opened by name with the same
 * mode on every call, so all methods share one key space. Writes go through an Editor and are
 * committed synchronously, and reads fall back to the caller's default when a key is absent.
 */
package com.dalsalia.huyusdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences工具类
 * 封装了文件名和模式
 */
public class SpUtils {
    private static final String file_name = "sp_name";

    /**
     * Never assigned in this class, so every call passes the int default 0, which is
     * Context.MODE_PRIVATE.
     */
    private static int sp_mode;

    /**
     * 保存数据：按value的类型写入SharedPreferences并同步提交
     *
     * @param context 上下文
     * @param key     文件的键
     * @param value   文件的数据(空字符串不保存,非String/Boolean/Float/Integer的值按Long保存)
     * @return 保存数据的结果
     */
    public static boolean put(Context context, String key, Object value) {
        //1.获取SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences(file_name, sp_mode);
        //2.获取Editor对象
        SharedPreferences.Editor editor = sp.edit();

        //3.通过类型判断存数据
        if (value instanceof String) {
            // An empty string writes nothing and leaves any earlier value under the key in place,
            // but the commit below still runs and its result is returned.
            if (!TextUtils.isEmpty((String) value)) {
                editor.putString(key, (String) value);
            }
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Every other value reaches this cast, so it must be a non-null Long; a null value
            // matches no instanceof check and is unboxed here.
            editor.putLong(key, (Long) value);
        }
        //4.提交
        return editor.commit();
    }

    //取值
    public static String getString(Context context, String key, String defValue) {
        //1.获取SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences(file_name, sp_mode);
        return sp.getString(key, defValue);
    }

    /**
     * defValue is unboxed when passed to getInt, so it must not be null; the same holds for
     * getBoolean.
     */
    public static int getInt(Context context, String key, Integer defValue) {
        //1.获取SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences(file_name, sp_mode);
        return sp.getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, Boolean defValue) {
        //1.获取SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences(file_name, sp_mode);
        return sp.getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        //1.获取SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences(file_name, sp_mode);
        return sp.getLong(key, defValue);
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(file_name, sp_mode);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        // The commit result is dropped, so callers cannot tell whether the removal was written.
        edit.commit();
    }


}
