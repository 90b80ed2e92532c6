/*
 * Response with its own errCode and errDesc plus data holding friends' avatar URLs; toString
 * prints the nested DataBean through its own toString.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

/**
 * 提示有好友在玩的bean
 */

public class NoticeFriendBean extends RBResponse {
    public int errCode;
    public String errDesc;
    public DataBean data;

    @Override
    public String toString() {
        return "NoticeFriendBean{" +
                "errCode=" + errCode +
                ", errDesc='" + errDesc + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * May be null or empty; toString prints whatever list is present.
         */
        public List<String> headUrls;

        @Override
        public String toString() {
            return "DataBean{" +
                    "headUrls=" + headUrls +
                    '}';
        }
    }
}
