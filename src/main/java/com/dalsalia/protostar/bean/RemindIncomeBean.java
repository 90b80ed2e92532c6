/*
 * Response listing income reminders, each with time, money and count values, texts, a button
 * label, a type and head image URLs.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.util.StringUtils;

import java.util.List;

public class RemindIncomeBean extends RBResponse {

    public int errCode;
    public String errDesc;
    public List<DataBean> data;

    public static class DataBean {
        public int lastTime;
        public int money;
        public int count;
        public String title;
        public String content;
        public String button;
        public String type;
        public List<String> headUrls;


        /**
         * Returns text, not the raw int: money is passed to StringUtils.rmbRule2 and that call's
         * result is returned unchanged.
         */
        public String getMoney() {
            return StringUtils.rmbRule2(money);
        }
    }
}
