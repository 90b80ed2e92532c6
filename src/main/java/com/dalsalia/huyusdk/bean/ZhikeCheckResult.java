package com.dalsalia.huyusdk.bean;

/**
 * Whether a loaded direct ad may still be shown.
 */
public class ZhikeCheckResult {
    public int code;
    public String message;
    public boolean data;
}
