/*
 * Sign-in result data: the current day, a type id and a list of per-day entries, each public with
 * an accessor pair.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

public class ShareSignDataBean {

    public int day;
    public String typeId;
    /**
     * The setter stores the given list itself, so later changes to that list show here too.
     */
    public List<ShareSignInfosItemBean> signInfos;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public List<ShareSignInfosItemBean> getSignInfos() {
        return signInfos;
    }

    public void setSignInfos(List<ShareSignInfosItemBean> signInfos) {
        this.signInfos = signInfos;
    }
}
