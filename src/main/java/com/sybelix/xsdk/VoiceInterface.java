package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;

/**
 * The game's voice chat bridge. init gives it the game's activity; the voice SDK itself (chat room
 * ConstString.yayaVoiceId) is not part of this build, so nothing more happens here.
 */
public class VoiceInterface {

    @SuppressLint("StaticFieldLeak")
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }
}
