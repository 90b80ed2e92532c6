package com.dalsalia.protostar.bean;

/**
 * An image code: codeImage is the picture as base64 text, codeKey identifies it when the typed
 * answer is sent back.
 */
public class VerifyImageCodeDataBean {
    public String codeKey;
    public String codeImage;
}
