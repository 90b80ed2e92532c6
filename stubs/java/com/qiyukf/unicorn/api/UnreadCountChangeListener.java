// Plain stand-in for com.qiyukf.unicorn.api.UnreadCountChangeListener. The stand-in Unicorn's
// unread count stays 0, so it is never called.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
