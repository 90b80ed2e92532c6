package com.dalsalia.huyusdk.bean;

/**
 * The ad API's answer; data is null when there is no ad, errDesc then says why.
 */
public class NewApiOutResult {
    public int errCode;
    public String errDesc;
    public NewApiResult data;
}
