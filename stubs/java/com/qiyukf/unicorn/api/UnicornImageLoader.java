// Plain stand-in for com.qiyukf.unicorn.api.UnicornImageLoader, the image loader the app hands to
// Unicorn.init (the app's org.cocos2dx.lua.UILImageLoader implements it). The stand-in Unicorn
// shows no screen, so it never calls it.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
