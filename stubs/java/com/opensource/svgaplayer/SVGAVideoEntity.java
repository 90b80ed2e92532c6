// Stands in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served by any registry).
// Plain stand-in: keeps the bytes of the animation file it was read from; the file is not parsed,
// and every animation counts as FRAMES frames at FPS frames per second.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    public static final int FPS = 20;
    public static final int FRAMES = 20;

    private final String mCacheKey;
    private final byte[] mBytes;

    public SVGAVideoEntity(String cacheKey, byte[] bytes) {
        this.mCacheKey = cacheKey;
        this.mBytes = bytes;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return FRAMES;
    }
}
