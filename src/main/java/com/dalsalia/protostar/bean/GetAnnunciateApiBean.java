/*
 * Response for a scrolling list of entries, each with a name, a headUrl and two int counters,
 * accumulCon and game.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

public class GetAnnunciateApiBean extends RBResponse {

    public int errCode;
    public String errDesc;
    public List<ScrollListBean> scrollList;

    public static class ScrollListBean {
        public String name;
        public int accumulCon;
        public int game;
        public String headUrl;

    }
}
