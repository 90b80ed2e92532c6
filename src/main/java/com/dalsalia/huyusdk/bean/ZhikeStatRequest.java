package com.dalsalia.huyusdk.bean;

import com.google.gson.JsonObject;

/**
 * One stat event of a direct-ad request: 12 request sent, 4 answer (clickType 1 success, 0 no
 * ad), 8 loaded, 2 shown, 3 clicked.
 */
public class ZhikeStatRequest {

    public int type;
    public ZhiKeRequest zhiKeRequest;
    public ZhiKeResult zhiKeResult;
    public int clickType;
    public String message;

    public ZhikeStatRequest(int type, ZhiKeRequest zhiKeRequest, ZhiKeResult zhiKeResult, int clickType, String message) {
        this.type = type;
        this.zhiKeRequest = zhiKeRequest;
        this.zhiKeResult = zhiKeResult;
        this.clickType = clickType;
        this.message = message;
    }

    public JsonObject generateRequestBody() {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        object.addProperty("status", clickType);
        object.addProperty("message", message);
        object.addProperty("time", System.currentTimeMillis());
        if (zhiKeRequest != null) {
            object.addProperty("appId", zhiKeRequest.appId);
            object.addProperty("placementId", zhiKeRequest.placementId);
            object.addProperty("adPlaceId", zhiKeRequest.adPlaceId);
            object.addProperty("gameAppId", zhiKeRequest.gameAppId);
            object.addProperty("gameUserId", zhiKeRequest.gameUserId);
            object.addProperty("requestType", zhiKeRequest.requestType);
            object.addProperty("sid", zhiKeRequest.sid);
            object.addProperty("reqTime", zhiKeRequest.reqTime);
            object.addProperty("resTime", zhiKeRequest.resTime);
        }
        if (zhiKeResult != null) {
            object.addProperty("sourceId", zhiKeResult.getSourceId());
            object.addProperty("groupId", zhiKeResult.getGroupId());
            object.addProperty("showTime", zhiKeResult.showTime);
        }
        return object;
    }
}
