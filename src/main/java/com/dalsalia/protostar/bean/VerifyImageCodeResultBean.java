/*
 * Adds a meta block and a data block to the inherited RBResponse content; each is a public field
 * with matching accessors, and both stay null until set.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class VerifyImageCodeResultBean extends RBResponse {
    public VerifyImageCodeMetaBean meta;
    public VerifyImageCodeDataBean data;



    public VerifyImageCodeMetaBean getMeta() {
        return meta;
    }

    public void setMeta(VerifyImageCodeMetaBean meta) {
        this.meta = meta;
    }

    public VerifyImageCodeDataBean getData() {
        return data;
    }

    public void setData(VerifyImageCodeDataBean data) {
        this.data = data;
    }
}
