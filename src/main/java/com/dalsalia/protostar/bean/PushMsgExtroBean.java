/*
 * Holds a push message's extra payload, a nested jump-parameter bean and a tag string; only
 * jumpParam has an accessor pair, so tag is read as a public field.
 */
package com.dalsalia.protostar.bean;

public class PushMsgExtroBean {

    /**
     * jumpParam : {"openval":"","name":"","opentype":4,"openext":"{"path": "./game_download"}"}
     * tag : 1
     */

    public PushMsgJumpParamBean jumpParam;
    public String tag;

    public PushMsgJumpParamBean getJumpParam() {
        return jumpParam;
    }

    public void setJumpParam(PushMsgJumpParamBean jumpParam) {
        this.jumpParam = jumpParam;
    }
}
