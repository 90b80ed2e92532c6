/*
 * Pairs a reminder entry that is made only of text fields with a dialog that has a title, tips and
 * two icon strings.
 */
package com.dalsalia.protostar.bean;

public class CalendarRemind {

    public CalendarBean calendar;
    public DialogBean dialog;

    /**
     * Silences a class-naming inspection for this nested class and has no effect at runtime.
     */
    @SuppressWarnings("AlibabaClassNamingShouldBeCamel")
    public static class CalendarBean {
        public String title;
        public String timeRange;
        public String days;
        public String note;
        public String time;
    }

    public static class DialogBean {
        public String title;
        public String tips;
        public String icon;
        public String icon_active;
    }
}
