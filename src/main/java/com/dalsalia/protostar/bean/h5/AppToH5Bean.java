/*
 * Builds a reply from a status string and a data payload that Gson has already turned into JSON
 * text. getJsonString then serializes the whole reply, so data ends up as a JSON string nested
 * inside the outer JSON object.
 */
package com.dalsalia.protostar.bean.h5;

import com.google.gson.Gson;

/**
 * 作用： 交互 返回消息给h5
 */
public class AppToH5Bean<D> {

    public static final String STATUS_FAILURE = "1";
    public static final String STATUS_SUCCESS = "0";

    public String status;
    public String data;

    public AppToH5Bean() {
        this.status = STATUS_SUCCESS;
        this.data = "";
    }

    public AppToH5Bean(String status, D data) {
        this.status = status;
        this.data = dataBeanToJsonString(data);
    }


    public String dataBeanToJsonString(D data) {
        return objectToJsonString(data);
    }

    public String getJsonString() {
        return objectToJsonString(this);
    }

    /**
     * Any exception from Gson is printed and swallowed, so the caller gets an empty string instead
     * of a failure.
     */
    private String objectToJsonString(Object object) {
        String result = "";
        try {
            result = new Gson().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        return "AppToH5Bean{" +
                "status='" + status + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
