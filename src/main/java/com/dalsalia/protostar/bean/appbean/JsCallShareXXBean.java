/*
 * Share command sent from script: a callback id, a command and a dispatcher name, plus args. The
 * args give the share type, a text-or-image path and a selector. They can also carry a nested set
 * of link fields (title, description, url and icon path) for link shares.
 */
package com.dalsalia.protostar.bean.appbean;

public class JsCallShareXXBean {


    /**
     * callbackId : c4e24931-39ca-92e1-88cd-f5606af0cc72
     * cmd : openSystemShare
     * cbDispatcher : mainDispatcher
     * args : {"weinUrlArgs":{"title":"这是一个标题","description":"这是一个描述","url":"https://www.baidu.com","iconpath":"2"},"type":"WEIXINURL","textOrImgPath":"-1935489345730367900"}
     */

    public String callbackId;
    public String cmd;
    public String cbDispatcher;
    public ArgsBean args;

    public class ArgsBean {
        /**
         * weinUrlArgs : {"title":"这是一个标题","description":"这是一个描述","url":"https://www.baidu.com","iconpath":"2"}
         * type : WEIXINURL
         * textOrImgPath : -1935489345730367900
         */

        public weixinURlShareBean weinUrlArgs;
        public String type;
        public String textOrImgPath;
        public String shareSelctor;
    }

    /**
     * Link-share fields read from args.weinUrlArgs; every one is a string, so iconpath holds text
     * such as the sample value 2 rather than a number.
     */
    public class weixinURlShareBean {
        /**
         * title : 这是一个标题
         * description : 这是一个描述
         * url : https://www.baidu.com
         * iconpath : 2
         */

        public String title;
        public String description;
        public String url;
        public String iconpath;
    }
}
