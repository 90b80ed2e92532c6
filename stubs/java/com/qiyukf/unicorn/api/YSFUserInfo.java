// Plain stand-in for com.qiyukf.unicorn.api.YSFUserInfo, the user Unicorn.setUserInfo reports:
// an id and the JSON array text of user data items.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;

    public YSFUserInfo() {
    }
}
