// Plain stand-in for the native response VideoAd.getNativeResponse() returns. None is ever handed
// out, since every request answers "no ad".
package com.youdao.sdk.natives;

public interface NativeResponse {
    String getTitle();

    String getMainImageUrl();

    String getClickDestinationUrl();
}
