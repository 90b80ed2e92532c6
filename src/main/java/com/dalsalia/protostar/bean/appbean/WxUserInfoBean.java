package com.dalsalia.protostar.bean.appbean;

/**
 * A WeChat user as WeChat's OAuth gives it: openid and unionid, nickname and avatar url, and the
 * access and refresh tokens of the authorisation (assToken is the access token).
 */
public class WxUserInfoBean extends RBResponse {

    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private String assToken;
    private String refreshToken;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getAssToken() {
        return assToken;
    }

    public void setAssToken(String assToken) {
        this.assToken = assToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
