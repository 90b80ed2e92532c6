// Plain stand-in for com.iflytek.voiceads.conn.NativeDataRef: a loaded native ad. None is ever
// handed out, since every request answers "no fill".
package com.iflytek.voiceads.conn;

import android.view.View;

public interface NativeDataRef {
    String getImgUrl();

    int getActionType();

    boolean onExposure(View view);

    boolean onClick(View view);

    void showIntroduce();

    void downloadApp();
}
