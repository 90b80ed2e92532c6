/*
 * One day's sign-in entry: the day, a description, a long amount, an int extra and flags for
 * signed and shared, each with an accessor pair.
 */
package com.dalsalia.protostar.bean;

public class ShareSignInfosItemBean {

    public int day;
    public String desc;
    public long num;
    public int extra;
    public boolean signed;
    public boolean share;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    /**
     * The boolean getters use the is prefix, so the bean properties are named signed and share.
     */
    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
