package com.dalsalia.protostar.bean;

/**
 * Replies that report their outcome in error_code, 0 meaning success (RxResultHelper).
 */
public class TestBean {

    private int error_code;

    public int getError_code() {
        return error_code;
    }
}
