// Plain stand-in for com.umeng.message.entity.UMessage, one push message as the handlers receive
// it: public fields only, as the app reads them.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String message_id;
    public String task_id;
    public String display_type;
    public String alias;
    public String ticker;
    public String title;
    public String text;
    public String icon;
    public String img;
    public String sound;
    public String after_open;
    public String url;
    public String activity;
    public String custom;
    public String pulled_service;
    public String pulled_package;
    public int builder_id;
    public int random_min;
    public Map<String, String> extra = new HashMap<>();

    public UMessage() {
    }

    @Override
    public String toString() {
        return "UMessage{msg_id=" + msg_id + ", display_type=" + display_type + ", title=" + title
                + ", text=" + text + ", after_open=" + after_open + ", custom=" + custom
                + ", extra=" + extra + "}";
    }
}
