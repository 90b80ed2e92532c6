package com.dalsalia.protostar.bean;

/**
 * A code and text pair. The sample code is the String "success", not a number.
 */
public class TextBean {

    /**
     * code : success
     * text : 这是什么话
     */

    public String code;
    public String text;
}
