package com.dalsalia.huyusdk.bean;

import com.google.gson.JsonObject;
import com.dalsalia.huyusdk.utils.AndroidUtils;

import java.io.Serializable;

/**
 * A request to the direct-ad server for one placement. reqTime and resTime are stamped by the
 * loader and go out with every stat of the request.
 */
public class ZhiKeRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String appId;
    /**
     * "appId|||codeId".
     */
    public String placementId;
    public String gameAppId;
    public String packageName;
    /**
     * The caller's mid.
     */
    public String adPlaceId;
    /**
     * 3 video, 4 feed, 5 interstitial.
     */
    public int requestType;
    public int sid;
    public String gameUserId;
    public long reqTime;
    public long resTime;

    public ZhiKeRequest(String appId, String placementId, String gameAppId, String packageName,
                        String adPlaceId, int requestType, int sid, String gameUserId) {
        this.appId = appId;
        this.placementId = placementId;
        this.gameAppId = gameAppId;
        this.packageName = packageName;
        this.adPlaceId = adPlaceId;
        this.requestType = requestType;
        this.sid = sid;
        this.gameUserId = gameUserId;
    }

    public JsonObject generateRequestBody() {
        JsonObject object = new JsonObject();
        object.addProperty("appId", appId);
        object.addProperty("placementId", placementId);
        object.addProperty("gameAppId", gameAppId);
        object.addProperty("packageName", packageName);
        object.addProperty("adPlaceId", adPlaceId);
        object.addProperty("requestType", requestType);
        object.addProperty("sid", sid);
        object.addProperty("gameUserId", gameUserId);
        object.addProperty("dspVersion", AndroidUtils.DSP_VERSION);
        JsonObject device = new JsonObject();
        device.addProperty("osType", 1);
        device.addProperty("osVersion", NewApiRequest.getOsVersion());
        device.addProperty("model", NewApiRequest.getModel());
        device.addProperty("imei", NewApiRequest.getImei());
        device.addProperty("androidId", NewApiRequest.getAndroidId());
        device.addProperty("oaid", AndroidUtils.oaId);
        device.addProperty("networkType", NewApiRequest.getNetworkType());
        object.add("device", device);
        return object;
    }
}
