// Plain stand-in for com.qiyukf.unicorn.api.ConsultSource, where a customer service session starts
// from and how it is routed (fields as the app sets them).
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public long groupId;
    public long staffId;
    public long faqGroupId;
    public boolean robotFirst;
    public int vipLevel;
    public SessionLifeCycleOptions sessionLifeCycleOptions;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
