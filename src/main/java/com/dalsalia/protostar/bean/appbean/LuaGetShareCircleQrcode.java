/*
 * Result of a share-circle QR code request: an int status, a message, the QR code string, a page
 * path and a map of string parameters.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.Map;

public class LuaGetShareCircleQrcode {

    /**
     * status : 1
     * msg : success
     * qrCode : QRCODE_PLACEHOLDER
     * path : pages/index/index
     * data : {"r":"cug6ifcsf","sceneId":"10010209"}
     */

    public int status;
    public String msg;
    public String qrCode;
    public String path;
    public Map<String, String> data;

    /**
     * Prints path and data first, then status, qrCode and msg; a null field or map prints as null.
     */
    @Override
    public String toString() {
        return "LuaGetShareCircleQrcode{" +
                "path='" + path + '\'' +
                ", data=" + data +
                ", status=" + status +
                ", qrCode='" + qrCode + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
