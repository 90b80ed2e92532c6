/*
 * Carries the main screen's playing-method configuration: an on/off switch and the method list
 * from the server, plus top and more lists that are not part of the payload.
 */
package com.dalsalia.protostar.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 主界面的服务器配置
 */

public class PlayingMethodsBean {
    /**
     * Gson maps the JSON key "switch" here because switch is a reserved word in Java and cannot
     * name a field.
     */
    @SerializedName("switch")
    public boolean open;
    public List<MethodsBean> methods;
    /**
     * Transient, so Gson neither reads nor writes top and more; they stay null until code assigns
     * them.
     */
    public transient List<MethodsBean> top;
    public transient List<MethodsBean> more;

    @Override
    public String toString() {
        return "PlayingMethodsBean{" +
                "methods=" + methods +
                ", top=" + top +
                ", more=" + more +
                '}';
    }

    public static class MethodsBean {
        /**
         * tagName : 热门推荐
         * methodId : 1
         * methodName : 听牌
         * signId : 1
         * provinceId : [1, 2, 3]
         */
        public String tagName;
        public int methodId;
        public String methodName;
        public String iconUrl;
        public String signId;
        /**
         * Holds province ids such as [1, 2, 3]; signId, by contrast, is kept as a string even when
         * it holds a number.
         */
        public List<Integer> provinceId;

        @Override
        public String toString() {
            return "MethodsBean{" +
                    "tagName='" + tagName + '\'' +
                    ", methodId=" + methodId +
                    ", methodName='" + methodName + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", signId='" + signId + '\'' +
                    ", provinceId=" + provinceId +
                    '}';
        }
    }
}
