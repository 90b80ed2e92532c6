package com.dalsalia.protostar.bean;

/**
 * The custom splash page: mainImage is the url of the picture shown.
 */
public class SplashAdverDataBean {
    public String mainImage;
}
