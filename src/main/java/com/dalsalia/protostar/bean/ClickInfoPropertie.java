/*
 * Records one click or display event for reporting: its entry, sub-entry and interaction IDs, a
 * system flag, the numbered action type and a start time. Each value sits in a private field with
 * a plain getter and setter, and none of them is checked.
 */
package com.dalsalia.protostar.bean;

public class ClickInfoPropertie {
    // 入口位置
    private String businessTypeId;
    // windowId 子入口位置
    private String windowId;
    // signId 互动ID
    private String signId;
    /**
     * Stays false until setIsSystem is called.
     */
    private boolean isSystem;

    // 行为类型
    // 1.跳转成功
    // 2.跳转失败
    // 3.显示没有（有跳转没领取按钮）
    // 4.显示没有（有跳转又领取）
    // 5.显示有（有跳转没领取按钮）
    // 6.显示没有（有大厅有跳转没领取按钮）
    // 7.显示有（有领取无跳转）
    // 8.显示有 ，有上一次领取时间显示，未计算天数，显示每日可领取
    // 9.显示有，有上一次领取时间显示，计算天数，显示X天领取
    // 10.每日可领取领取入口，领取按钮
    // 11.每日可领取领取入口，领取成功
    // 12.每日可领取领取入口，领取失败

    // 15.自家活动结束上报
    private int actionType;

    // 开始时间
    private String startTime;

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public boolean getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Accepts any int without checking it against the listed codes. An event whose type is never
     * set keeps 0, which is not one of those codes.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * The start time is kept as text, in whatever format the caller passes.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
