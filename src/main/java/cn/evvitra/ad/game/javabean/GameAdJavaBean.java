package cn.evvitra.ad.game.javabean;

/**
 * One ad slot of a game: vsdk picks the SDK ("13" Toutiao express, "17" by app id, "18" Kuaishou
 * native), tagid is the code id in it.
 */
public class GameAdJavaBean {
    private String appid;
    private String tagid;
    private String vsdk;

    public String getAppid() {
        return appid;
    }

    public String getTagid() {
        return tagid;
    }

    public String getVsdk() {
        return vsdk;
    }
}
