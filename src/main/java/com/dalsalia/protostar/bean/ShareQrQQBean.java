/*
 * Response with code and msg, plus data holding a short URL and a QR code string.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class ShareQrQQBean extends RBResponse {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String shortUrl;
        public String qrCode;
    }
}
