/*
 * Holds one string, digit, exposed both as a public field and through a getter/setter pair.
 */
package com.dalsalia.protostar.bean;

public class VerifyCodeDataBean {
    public String digit;

    public String getDigit() {
        return digit;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }

}
