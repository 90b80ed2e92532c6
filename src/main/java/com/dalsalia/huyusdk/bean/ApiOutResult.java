package com.dalsalia.huyusdk.bean;

/**
 * The API video answer; data is null when there is no ad, errDesc then says why.
 */
public class ApiOutResult {
    public int errCode;
    public String errDesc;
    public ApiResult data;
}
