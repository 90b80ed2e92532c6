/*
 * Holds a calendar reminder status, 1 for STATUS_OPEN and 0 for STATUS_CLOSE.
 */
package com.dalsalia.protostar.bean.h5.args;

public class JsArgsOnCalendarRemindChanged {
    public final static int STATUS_OPEN = 1;
    public final static int STATUS_CLOSE = 0;

    public int status;
}
