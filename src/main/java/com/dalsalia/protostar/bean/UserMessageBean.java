package com.dalsalia.protostar.bean;

/**
 * The user's base info as the hall reads it: only the avatar is used.
 */
public class UserMessageBean {

    public static class DataBean {
        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
