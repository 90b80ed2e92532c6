package com.dalsalia.protostar.bean.appbean;

import java.util.Map;

/**
 * Request sent under cmd shareCircleQrcode. The reply fields data and status sit on the same class
 * as the request fields.
 */
public class JSCallShareCircleQrcode {


    /**
     * callbackId : 22e69a02 - 369b - e102 - 5d4d - 605597b87ae7
     * cmd : shareCircleQrcode
     * cbDispatcher : mainDispatcher
     * args : {"path":"pages/index/index","data":{"sceneId":"10010209","r":"cug6ifcsf"}}
     */

    public String callbackId;
    public String cmd;
    public ArgsBean args;


    public String data;
    public String status;
    public String cbDispatcher;




    public static class ArgsBean {
        /**
         * path : pages/index/index
         * data : {"sceneId":"10010209","r":"cug6ifcsf"}
         */
        public String path;
        /**
         * A free-form string map, so new keys such as sceneId or r need no new field.
         */
        public Map<String, String> data;
    }
}
