package com.dalsalia.protostar.bean;

/**
 * Reply of the phone binding check of the verify service. Its outcome is in meta; errCode 2000
 * means the phone may be bound.
 */
public class VerifyBean {

    private VerifyImageCodeMetaBean meta;

    public VerifyImageCodeMetaBean getMeta() {
        return meta;
    }
}
