package com.dalsalia.protostar.bean;

/**
 * Outcome part of the verify service's replies. Its codes follow VerifyCodeBean's: 2000 is
 * success. Gson reads a code written as a string into the int as well.
 */
public class VerifyImageCodeMetaBean {
    public int errCode;
    public String errDesc;
}
