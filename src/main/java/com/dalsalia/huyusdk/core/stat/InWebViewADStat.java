/*
 * Produces the report for an ad shown inside embedded web H5 content. It emits the same 23 keys
 * ADStat emits, followed by load timing and whether the user slid, clicked, typed or the page
 * navigated. Its field setters override ADStat's, so callers holding an ADStat reference still
 * fill the fields this class reports. getStatJsonObject then writes them back in the same key
 * order as the parent.
 */
package com.dalsalia.huyusdk.core.stat;

import com.google.gson.JsonObject;

/**
 * Web内嵌H5广告埋点
 */
public class InWebViewADStat extends ADStat {
    /**
     * These fields hide ADStat's private fields of the same names. The setters below write only
     * these copies, and getStatJsonObject reads these (and ADStat's mock, which is not hidden), so
     * ADStat's copies stay at their defaults.
     */
    private int type;//埋点类型

    private int sid;//代码位id

    private int mid;//ADM配置id

    private int pid;//媒体ID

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

    private String flow_id = "";//流量迁移的id

    private int group_id;//广告层级

    private String title = "";//广告标题

    private String desc = "";//广告描述

    private String image_url = "";//封面图

    private String download_url = "";//下载类链接

    /**
     * Each of these is set on its own by callers; nothing here derives loadDuration or duration
     * from startLoadingTime, so each must be supplied.
     */
    private long startLoadingTime = 0;//广告开始加载时间

    private long loadDuration = 0;//广告加载耗时

    private long duration = 0;//广告加载后停留时长

    /**
     * These four flags default to false and are reported as JSON booleans, unlike isSkipClick and
     * CCK, which are integers.
     */
    private boolean slide = false;//是否滑动

    private boolean click = false;//是否点击

    private boolean input = false;//是否输入

    private boolean pageJump = false;//是否页面跳转

    public void setStartLoadingTime(long startLoadingTime) {
        this.startLoadingTime = startLoadingTime;
    }

    public void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setInput(boolean input) {
        this.input = input;
    }

    public void setPageJump(boolean pageJump) {
        this.pageJump = pageJump;
    }

    @Override
    public JsonObject getStatJsonObject() {
        JsonObject object = new JsonObject();
        // Each of these reads this class's copy of the field, so a change to key names or order in
        // ADStat has to be repeated here to keep both reports alike.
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
        // CCK stays an integer 0 or 1 here, while the behaviour flags below go out as true or
        // false.
        object.addProperty("CCK", getMock() ? 1 : 0);//是否作弊：0:不作弊 1:上报为作弊

        // The seven extra keys are appended after CCK, giving 30 keys in all; the three long
        // values go out as JSON numbers.
        object.addProperty("startLoadingTime", startLoadingTime);
        object.addProperty("loadDuration", loadDuration);
        object.addProperty("duration", duration);
        object.addProperty("slide", slide);
        object.addProperty("click", click);
        object.addProperty("input", input);
        object.addProperty("pageJump", pageJump);
        return object;
    }

    /**
     * Because this overrides ADStat.setType, code that sets fields through an ADStat-typed
     * reference still updates the value this class reports.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setSid(int sid) {
        this.sid = sid;
    }

    @Override
    public void setMid(int mid) {
        this.mid = mid;
    }

    @Override
    public void setPid(int pid) {
        this.pid = pid;
    }

    @Override
    public void setP1(String p1) {
        this.p1 = p1;
    }

    @Override
    public void setP2(String p2) {
        this.p2 = p2;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void setNet(String net) {
        this.net = net;
    }


    @Override
    public void setCache_config(String cache_config) {
        this.cache_config = cache_config;
    }

    @Override
    public void setCache_ad(String cache_ad) {
        this.cache_ad = cache_ad;
    }

    @Override
    public void setAdId(int adId) {
        this.adId = adId;
    }

    @Override
    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    @Override
    public void setC1(String c1) {
        this.c1 = c1;
    }

    @Override
    public void setC2(String c2) {
        this.c2 = c2;
    }

    @Override
    public void setSpot_id(int spot_id) {
        this.spot_id = spot_id;
    }

    @Override
    public void setIsSkipClick(int isSkipClick) {
        this.isSkipClick = isSkipClick;
    }

    @Override
    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    @Override
    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * This is the last of the overridden setters. A field added to ADStat needs a matching field,
     * override and addProperty line here, or this report would not include it.
     */
    @Override
    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }


}
