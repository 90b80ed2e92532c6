package com.dalsalia.huyusdk.bean;

import com.google.gson.JsonObject;

/**
 * The macro map: each macro name (such as __TS__) with the token that stands for it in URLs.
 */
public class HMapOutResult {
    public int errCode;
    public String errDesc;
    public JsonObject data;
}
