/*
 * Holds one isH5 flag; the only constructor takes it, so there is no no-argument constructor.
 */
package com.dalsalia.protostar.bean;

public class ShareSignBean {
    public boolean isH5;

    public ShareSignBean(boolean isH5) {
        this.isH5 = isH5;
    }

}
