/*
 * Carries an errCode and errDesc with product data: amountPayable as a Double, and prodType,
 * totalFee and balance as ints.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallDiamondBean {

    public class productBean {
        public Double amountPayable;
        public int prodType;
        public int totalFee;
        public int balance;
        public String itemDesc;
    }

    public productBean data;
    public String errCode;
    public String errDesc;

}
