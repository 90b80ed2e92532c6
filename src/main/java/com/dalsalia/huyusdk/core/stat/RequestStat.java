/*
 * Records the outcome of one request as a six-key JsonObject: type, mid, error code, network, time
 * and spot_id.
 */
package com.dalsalia.huyusdk.core.stat;

import com.google.gson.JsonObject;

public class RequestStat implements IStat {

    private int mType ;//埋点类型

    private int mid;//ADM配置id

    private String error_code;//错误码

    private String net;//网络类型

    private String time;//耗时

    private int spot_id;//站内广告id

    /**
     * The type is fixed here and there is no setter, so one instance reports a single event type
     * for its whole life.
     */
    public RequestStat(int type){
        mType = type;
    }

    @Override
    public JsonObject getStatJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", new Integer(mType));
        jsonObject.addProperty("mid", new Integer(mid));
        jsonObject.addProperty("error_code", error_code);
        jsonObject.addProperty("net", net);
        // time is a String, so it is reported as a JSON string, not a number; an unset error_code,
        // net or time goes out as JSON null.
        jsonObject.addProperty("time", time);
        jsonObject.addProperty("spot_id", spot_id);
        return jsonObject;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setErrorCode(String error_code) {
        this.error_code = error_code;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSpot_id(int spot_id) {
        this.spot_id = spot_id;
    }
}
