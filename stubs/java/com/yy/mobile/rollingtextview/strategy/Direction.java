// Stands in for com.yy.mobile.rollingtextview.strategy.Direction (RollingTextView library, not
// served by any registry). Plain stand-in: the roll direction a Strategy keeps.
package com.yy.mobile.rollingtextview.strategy;

public enum Direction {
    SCROLL_UP
}
