/*
 * Response with code and msg, plus share data: a link, a QR code, a system link, a type and three
 * int ids stored under snake_case names.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class ShareQrBean extends RBResponse {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * systemLink : /share/continue/error
         * type : 1
         */

        public String link;
        public String qrCode;
        public String systemLink;
        public int type;
        public int agent_id;
        public int inviter_id;
        public int source_type;
    }
}
