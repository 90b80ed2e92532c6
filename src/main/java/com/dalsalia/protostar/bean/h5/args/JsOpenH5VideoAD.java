/*
 * Holds a single video id string, which toString prints inside braces.
 */
package com.dalsalia.protostar.bean.h5.args;

public class JsOpenH5VideoAD{
    public String videoID;
    @Override
    public String toString(){
        return "JsOpenH5VideoAD{videoID = " +videoID +"}";
    }
}
