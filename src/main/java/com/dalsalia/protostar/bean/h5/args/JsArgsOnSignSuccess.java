package com.dalsalia.protostar.bean.h5.args;

public class JsArgsOnSignSuccess {
    /**
     * Uses the same 1 and 0 meaning as STATUS_OPEN and STATUS_CLOSE in
     * JsArgsOnCalendarRemindChanged.
     */
    public int calendarRemind;//是否可以开启预约提醒 1 开启 0关闭
}
