/*
 * Payment result response with an error code and description, plus the order record: numeric ids
 * are held as longs and timestamps as strings.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSProductPayResultBean {


    public int errCode;
    public String errDesc;
    public productBean data;

    public class productBean {

        public long gId;
        public String orderNo;
        public String createTime;
        public int orderState;
        public String outTradeNo;
        public String updateTime;
        public String attach;
        public long userId;

    }
}
