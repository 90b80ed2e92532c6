/*
 * Settings for a popup: a title and a list of content lines.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

public class KvContentsBean {
    public InvitationCheatsPopWindowBean invitationCheatsPopWindow;


    public static class InvitationCheatsPopWindowBean {
        public List<String> contents;

        /**
         * title : 为了维护游戏公平公正
         */

        public String title;
    }
}
