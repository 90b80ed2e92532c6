/*
 * Extends CommonBean with one meta field, reusing the VerifyImageCodeMetaBean type from the
 * image-code response rather than a type of its own.
 */
package com.dalsalia.protostar.bean;

public class VerifyPhoneCheckCodeResultBean extends CommonBean {
    public VerifyImageCodeMetaBean meta;

    public VerifyImageCodeMetaBean getMeta() {
        return meta;
    }

    public void setMeta(VerifyImageCodeMetaBean meta) {
        this.meta = meta;
    }
}
