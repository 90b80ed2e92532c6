package com.dalsalia.protostar.bean;

/**
 * One reward item of a watched video ad: its type and amount.
 */
public class AdvRewardItemtBean {

    private String type;
    private int num;

    public String getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
