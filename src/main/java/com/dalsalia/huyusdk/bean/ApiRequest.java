package com.dalsalia.huyusdk.bean;

import com.google.gson.JsonObject;

/**
 * The request body of the API video endpoint. It is the ad API's body (NewApiRequest), whose
 * fields it shares.
 */
public class ApiRequest {

    public String codeId;
    public String appId;
    public String appKey;
    public String packageName;

    public ApiRequest(String codeId, String appId, String appKey, String packageName) {
        this.codeId = codeId;
        this.appId = appId;
        this.appKey = appKey;
        this.packageName = packageName;
    }

    public JsonObject generateRequestBody() {
        return new NewApiRequest(codeId, appId, appKey, packageName).generateRequestBody();
    }
}
