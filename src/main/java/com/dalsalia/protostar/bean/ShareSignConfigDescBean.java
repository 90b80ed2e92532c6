package com.dalsalia.protostar.bean;

/**
 * The description line of the share-sign dialog: its text and colour ("#RRGGBB", for
 * Color.parseColor).
 */
public class ShareSignConfigDescBean {
    public String text;
    public String color;
}
