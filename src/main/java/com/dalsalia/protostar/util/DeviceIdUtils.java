package com.dalsalia.protostar.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A device id for logs: the MD5 of the Android id, the build serial facts and the hardware
 * names. The result is stored on first use, so it stays the same for the install even when the
 * Android id is not readable.
 */
public class DeviceIdUtils {

    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        String saved = PrefUtils.getName(context, KEY_DEVICE_ID, "");
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        StringBuilder sb = new StringBuilder();
        String androidId = SystemUtil.getOpenUDID(context);
        if (TextUtils.isEmpty(androidId)) {
            androidId = UUID.randomUUID().toString();
        }
        sb.append(androidId);
        sb.append(Build.BOARD).append(Build.BRAND).append(Build.DEVICE)
                .append(Build.HARDWARE).append(Build.MANUFACTURER).append(Build.MODEL)
                .append(Build.PRODUCT);
        String id = MD5Utile.encrypt(sb.toString());
        PrefUtils.setName(context, KEY_DEVICE_ID, id);
        return id;
    }
}
