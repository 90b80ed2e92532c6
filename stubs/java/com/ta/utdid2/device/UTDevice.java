// Plain stand-in for com.ta.utdid2.device.UTDevice, the device-id SDK. The id is derived from the
// device here: 24 URL-safe Base64 characters of the SHA-1 of Settings.Secure.ANDROID_ID (or, when
// that is unset, of the build fingerprint and model), the same on every call.
package com.ta.utdid2.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class UTDevice {

    private UTDevice() {
    }

    public static String getUtdid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = Build.FINGERPRINT + "/" + Build.MODEL;
        }
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(("utdid:" + id).getBytes(Charset.forName("UTF-8")));
            // 18 bytes give exactly 24 Base64 characters, without padding.
            return Base64.encodeToString(Arrays.copyOf(sha1, 18), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
