/*
 * Purchase response with an error code and description, plus the order number and payment details
 * in a nested object.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSProductBuyBean {


    public int errCode;
    public String errDesc;
    public productBean data;

    public class productBean {

        public String orderNo;
        public String truePayUrl;
        public String payReturnData;
    }
}
