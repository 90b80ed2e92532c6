package com.dalsalia.protostar.bean.appbean;

/**
 * Error report sent under cmd catchError. args.message holds the raw error text and args.level a
 * severity such as INFO.
 */
public class JsCallBackCatchLog {


    /**
     * callbackId : bdd1834f-db93-f635-521f-218cac2513df
     * cmd : catchError
     * cbDispatcher : mainDispatcher
     * args : {"message":"loginFrontPageCtl:72: attempt to dervice field 'loginView' (a nil value)","level":"INFO"}
     */

    public String callbackId;
    public String cmd;
    public String cbDispatcher;
    public ArgsBean args;
    public String status;

    public class ArgsBean {
        /**
         * message : loginFrontPageCtl:72: attempt to dervice field 'loginView' (a nil value)
         * level : INFO
         */

        public String message;
        public String level;
    }
}
