package com.dalsalia.protostar.bean.appbean;

/**
 * Reply of the id-card verification start. This service answers with code and msg; code 0 gives
 * data, holding the verification's bizNo and the shortUrl of the page that completes it, and 10071
 * means the id card was refused.
 */
public class BindIdCardBean extends RBResponse {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bizNo;
        private String shortUrl;

        public String getBizNo() {
            return bizNo;
        }

        public String getShortUrl() {
            return shortUrl;
        }
    }
}
