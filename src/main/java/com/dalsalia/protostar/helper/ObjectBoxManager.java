/*
 * Holds one process-wide ObjectBox BoxStore: init() builds it eagerly, and getBoxStore() builds it
 * on first use if that has not happened. A DbException while building shows a storage-permission
 * toast instead of propagating, so the store stays null and getBoxStore() tries again on its next
 * call.
 */
package com.dalsalia.protostar.helper;

import android.content.Context;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.objectboxbean.MyObjectBox;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.ToastUtils;

import io.objectbox.BoxStore;
import io.objectbox.exception.DbException;

public class ObjectBoxManager {
    private static final String TAG = "ObjectBoxManager";
    private static BoxStore mBoxStore;

    public static void init(Context context) {
        try {
            mBoxStore = MyObjectBox.builder().androidContext(context).build();
        } catch (DbException e) {
            ToastUtils.showToast(MyApp.mContext, R.string.permission_denial_sdcard);
        }
        // The version line is logged even when building the store failed.
        L.i(TAG, "Using ObjectBox " + BoxStore.getVersion() + " (" +
                BoxStore.getVersionNative() + ")");
    }

    public static BoxStore getBoxStore() {
        // 未初始化时延迟创建
        if (mBoxStore == null) {
            try {
                mBoxStore = MyObjectBox.builder().androidContext(MyApp.mContext).build();
            } catch (DbException e) {
                ToastUtils.showToast(MyApp.mContext, R.string.permission_denial_sdcard);
            }
        }
        return mBoxStore;
    }
}
