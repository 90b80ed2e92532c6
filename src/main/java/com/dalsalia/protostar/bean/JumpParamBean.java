/*
 * Jump parameters (an int value and a text extra), which the only constructor sets together.
 */
package com.dalsalia.protostar.bean;

public class JumpParamBean {

    /**
     * openVal : 1
     * openExt : xxxxxx
     */

    public int openVal;
    public String openExt;

    public JumpParamBean(int openVal, String openExt) {
        this.openVal = openVal;
        this.openExt = openExt;
    }
}
