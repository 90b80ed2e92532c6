package com.dalsalia.protostar.bean.appbean;

public class JsCallSendSMSBean {


    /**
     * callbackId : 15661e8b-46f1-cd83-6382-8da01e25f078
     * cmd : openSystemSendSMS
     * cbDispatcher : mainDispatcher
     * args : {"phoneNumbers":[],"message":"短信内容","type":"0"}
     */

    public String callbackId;
    public String cmd;
    public String cbDispatcher;
    public ArgsBean args;

    public class ArgsBean {
        /**
         * phoneNumbers : []
         * message : 短信内容
         * type : 0
         */

        public String message;
        public String type;
        /**
         * May be empty, as in the sample []. A missing key leaves it null, which is not the same
         * as empty.
         */
        public String[] phoneNumbers;
    }
}
