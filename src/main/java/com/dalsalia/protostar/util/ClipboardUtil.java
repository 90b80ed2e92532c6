/*
 * Wraps the system clipboard through the application context in MyApp.mContext. copyStr writes
 * plain text, getBoardString reads the current plain-text clip, and registerClipEvents stores the
 * first item of each new clip in a static field that getCharSequence returns.
 */
package com.dalsalia.protostar.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.dalsalia.protostar.app.MyApp;

/**
 * 粘贴板工具类
 */
public class ClipboardUtil {

    //剪切板复制内容
    private static CharSequence charSequence;

    /**
     * 复制文字
     */
    public static void copyStr(String str) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) MyApp.mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clip = ClipData.newPlainText("text", str);

        // 把剪贴数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取复制文本内容
     */
    public static String getBoardString() {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) MyApp.mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        // Returns an empty string when there is no clip, the clip is not plain text, or its first
        // item has no text; otherwise it returns that text trimmed.
        if (clipboard.hasPrimaryClip()) {

            // 从数据集中获取（粘贴）第一条文本数据
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // 获取剪贴板剪贴数据集
                ClipData clipData = clipboard.getPrimaryClip();
                ClipData.Item item = clipData.getItemAt(0);
                if (item.getText() != null) {
                    return item.getText().toString().trim();
                }
            }
        }
        return "";
    }

    /**
     * 注册剪切板动作监听
     */
    public static void registerClipEvents() {
        final ClipboardManager myClipboard = (ClipboardManager) MyApp.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        myClipboard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {

            @Override
            public void onPrimaryClipChanged() {

                if (myClipboard.hasPrimaryClip()) {
                    if (myClipboard.getPrimaryClip().getItemCount() > 0) {
                        // getText can return null for non-text items, so the cached value can
                        // become null.
                        charSequence = myClipboard.getPrimaryClip().getItemAt(0).getText();
                    }
                }
            }
        });
    }


    /**
     * Null until registerClipEvents has run and the clip has changed at least once.
     */
    public static CharSequence getCharSequence() {
        return charSequence;
    }
}
