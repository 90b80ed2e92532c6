package com.dalsalia.protostar.bean.appbean;

public class WxUserBean {


    /**
     * access_token : ACCESS_TOKEN_PLACEHOLDER
     * expires_in : 7200
     * refresh_token : REFRESH_TOKEN_PLACEHOLDER
     * openid : OPENID_PLACEHOLDER
     * scope : snsapi_userinfo
     * unionid : UNIONID_PLACEHOLDER
     */

    public String access_token;
    /**
     * A String, e.g. "7200"; parse it before adding it to a time.
     */
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
