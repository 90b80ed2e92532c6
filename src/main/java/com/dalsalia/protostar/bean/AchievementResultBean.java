/*
 * Response holding a list of achievement items; its error code and description handling comes from
 * CommonBean.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

public class AchievementResultBean extends CommonBean {

    public List<AchievementDataItemBean> data;

    public List<AchievementDataItemBean> getData() {
        return data;
    }

    public void setData(List<AchievementDataItemBean> data) {
        this.data = data;
    }
}
