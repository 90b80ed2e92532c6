package com.dalsalia.protostar.bean.appbean;

/**
 * Reply of the id-card binding query, in the code and msg form of BindIdCardBean. data.status
 * says whether the phone's id card is bound, data.url is the page to continue on.
 */
public class IsBindBean extends RBResponse {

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
        private boolean status;
        private String url;

        public boolean isStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
