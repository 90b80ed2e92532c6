package com.dalsalia.protostar.bean.appbean;

public class JsCallOpenMiniProgramBean {


    /**
     * callbackId : 579ce9c4-bf9b-8dd1-7612-74171fe35445
     * cmd : launchMiniProgram
     * cbDispatcher : mainDispatcher
     * args : {"programID":"gh_PLACEHOLDER","path":"/misc/loginWithGameId","type":"0"}
     */

    public String callbackId;
    public String cmd;
    public String cbDispatcher;
    public ArgsBean args;

    /**
     * Arguments for launchMiniProgram. programID picks the target, path is the page inside it, and
     * type stays a String such as "0".
     */
    public class ArgsBean {
        /**
         * programID : gh_PLACEHOLDER
         * path : /misc/loginWithGameId
         * type : 0
         */

        public String programID;
        public String path;
        public String type;
    }
}
