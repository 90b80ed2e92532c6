// Plain stand-in for com.qq.e.ads.banner.ADSize: the banner size the app asks for.
package com.qq.e.ads.banner;

public final class ADSize {
    public static final ADSize BANNER = new ADSize(640, 100);

    private final int width;
    private final int height;

    private ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
