/*
 * Registers with the Meizu push service, using the app ID and key from ConstString, when the
 * device brand is Meizu, and returns whether registration was attempted.
 */
package com.dalsalia.sdk.push;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import org.cocos2dx.lua.ConstString;

public abstract class AbstractMeiZuPush {

    public static boolean init(Context activity) {
        if (MzSystemUtils.isBrandMeizu(activity)) {
            PushManager.register(activity, ConstString.MEIZU_APP_ID, ConstString.MEIZU_APP_KEY);
            return true;
        }
        return false;
    }
}
