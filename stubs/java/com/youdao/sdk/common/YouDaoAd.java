// Plain stand-in for com.youdao.sdk.common.YouDaoAd: gives the one set of global options.
package com.youdao.sdk.common;

public final class YouDaoAd {
    private static final YouDaoOptions OPTIONS = new YouDaoOptions();

    private YouDaoAd() {
    }

    public static YouDaoOptions getYouDaoOptions() {
        return OPTIONS;
    }
}
