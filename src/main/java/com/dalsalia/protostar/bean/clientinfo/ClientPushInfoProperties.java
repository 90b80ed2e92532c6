/*
 * Describes one push event: action type and push channel as ints, module id, message id and tag as
 * strings, and a success count. All fields are private, so they are read and set only through the
 * accessors below, and the int fields start at zero.
 */
package com.dalsalia.protostar.bean.clientinfo;

public class ClientPushInfoProperties {
    private int actionType;//推送类型
    private int pushChannel;//推送通道
    private String moduleId;//应用标识
    private String messageId;//消息ID
    /**
     * Success count as an int; it starts at 0 and changes only through its setter.
     */
    private int successCount;
    private String tag;//推送标签

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getPushChannel() {
        return pushChannel;
    }

    public void setPushChannel(int pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
