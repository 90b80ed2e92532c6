// Plain stand-in for com.youdao.sdk.video.VideoAd: a loaded video ad. None is ever handed out,
// since every request answers "no ad".
package com.youdao.sdk.video;

import com.youdao.sdk.natives.NativeResponse;

public interface VideoAd {
    NativeResponse getNativeResponse();
}
