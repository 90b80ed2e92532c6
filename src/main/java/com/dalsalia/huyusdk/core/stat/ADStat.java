/*
 * Collects one ad event's fields through setters and turns them into a flat Gson JsonObject for
 * reporting, through the IStat contract. Nothing is sent here. Callers fill the fields they need
 * in any order, then call getStatJsonObject, which reads whatever values are set at that moment. A
 * field that is never set goes out at its default: 0 for ints, null for the strings without an
 * initializer, and an empty string for the rest.
 */
package com.dalsalia.huyusdk.core.stat;

import com.google.gson.JsonObject;

public class ADStat implements IStat {

    private int type;//埋点类型

    private int sid;//代码位id

    private int mid;//ADM配置id

    private int pid;//媒体ID

    /**
     * p1 through c2 have no initializer, so if they are never set, addProperty stores them as JSON
     * null rather than as an empty string.
     */
    private String p1;//一方参数
    private String p2;//二方参数
    private String key;
    private String net;//网络状态
    private String cache_config;//缓存
    private String cache_ad;//缓存
    private int adId;//广告id
    private int agentId;//流量id
    private String c1;//回传参数
    private String c2;//回传参数
    private int spot_id;//站内广告id
    private int isSkipClick;//是否可跳转的
    /**
     * Unlike the strings above, these four start as empty strings, so the report carries a string
     * value for them unless a caller passes null.
     */
    private String flow_id = "";//流量迁移的id
    private int group_id;//广告层级
    private String title = "";//广告标题
    private String desc = "";//广告描述
    private String image_url = "";//封面图
    private String download_url = "";//下载类链接

    /**
     * Reported not as a boolean but as the integer key CCK; it is the one field InWebViewADStat
     * does not redeclare.
     */
    private boolean mock = false;//是否上报为作弊

    @Override
    public  JsonObject getStatJsonObject() {
        // A new object is built on each call, so setter calls made later do not change an object
        // already returned.
        JsonObject object = new JsonObject();
        object.addProperty("type", new Integer(type));
        object.addProperty("sid", new Integer(sid));
        object.addProperty("mid", new Integer(mid));
        object.addProperty("pid", new Integer(pid));
        object.addProperty("p1", p1);
        object.addProperty("p2", p2);
        object.addProperty("key", key);
        object.addProperty("net", net);
        object.addProperty("cache_config", cache_config);
        object.addProperty("cache_ad", cache_ad);
        // The JSON keys for adId and agentId differ from the field names: they are adid and
        // agent_id.
        object.addProperty("adid", new Integer(adId));
        object.addProperty("agent_id", new Integer(agentId));
        object.addProperty("c1", c1);
        object.addProperty("c2", c2);
        object.addProperty("spot_id", spot_id);
        object.addProperty("isSkipClick", isSkipClick);
        object.addProperty("flow_id", flow_id);
        object.addProperty("group_id", group_id);
        object.addProperty("title", title);
        object.addProperty("desc", desc);
        object.addProperty("image_url", image_url);
        object.addProperty("download_url", download_url);
        // The boolean is mapped to a number: mock true gives CCK 1, and false gives CCK 0.
        object.addProperty("CCK", mock ? 1 : 0);//是否作弊：0:不作弊 1:上报为作弊

        return object;
    }

    /**
     * InWebViewADStat overrides this and every other field setter except setMock to write its own
     * fields, so on that subclass these bodies do not run.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setMock(boolean mock) {
        this.mock = mock;
    }

    /**
     * InWebViewADStat reads mock through this getter, because this field is private and the
     * subclass has no copy of its own.
     */
    public boolean getMock(){
        return mock;
    }

    public void setCache_config(String cache_config) {
        this.cache_config = cache_config;
    }

    public void setCache_ad(String cache_ad) {
        this.cache_ad = cache_ad;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public void setSpot_id(int spot_id) {
        this.spot_id = spot_id;
    }
    public void setIsSkipClick(int isSkipClick) {
        this.isSkipClick = isSkipClick;
    }
    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }
    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
