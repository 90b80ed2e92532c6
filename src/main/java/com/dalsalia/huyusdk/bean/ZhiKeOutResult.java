package com.dalsalia.huyusdk.bean;

/**
 * The direct-ad server's answer; data is null when there is no ad, message then says why.
 */
public class ZhiKeOutResult {
    public int code;
    public String message;
    public ZhiKeResult data;
}
