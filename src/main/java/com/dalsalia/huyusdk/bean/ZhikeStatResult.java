package com.dalsalia.huyusdk.bean;

/**
 * The direct-ad stat server's answer; only logged.
 */
public class ZhikeStatResult {
    public int code;
    public String message;
}
