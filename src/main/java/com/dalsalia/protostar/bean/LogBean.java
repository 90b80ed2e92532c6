/*
 * Builds error log entries. The static uploadLog turns each argument into a string, puts it in a
 * map and passes the map to Logger.e with the interface name as tag. It needs no LogBean instance.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.util.Logger;

import java.util.HashMap;

public class LogBean {

    private String openid;//非必须
    private String unionid;//非必须
    private String phone;//非必须
    private String verificationCode;//非必须
    private String errDesc;//非必须
    private String errCode;//非必须
    private String interfaceName;//非必须

    /**
     * Stores all seven values exactly as given, and toString prints them unchanged.
     */
    public LogBean(String openid, String unionid, String phone, String verificationCode, String errDesc, String errCode, String interfaceName) {
        this.openid = openid;
        this.unionid = unionid;
        this.phone = phone;
        this.verificationCode = verificationCode;
        this.errDesc = errDesc;
        this.errCode = errCode;
        this.interfaceName = interfaceName;
    }

    @Override
    public String toString() {
        return "LogBean{" +
                "openid='" + openid + '\'' +
                ", unionid='" + unionid + '\'' +
                ", phone='" + phone + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                ", errDesc='" + errDesc + '\'' +
                ", errCode='" + errCode + '\'' +
                ", interfaceName='" + interfaceName + '\'' +
                '}';
    }

    /**
     * Each ""+value turns null into the text null, so every map value is a non-null string; for
     * example, a null phone is stored as "null".
     */
    public static void uploadLog(String openid,String unionid,String phone, String verificationCode, String errDesc, String errCode,String interfaceName) {
        HashMap<String, String> errorMap = new HashMap<>();
        errorMap.put("openid",""+openid);
        errorMap.put("unionid",""+unionid);
        errorMap.put("phone",""+phone);
        // the code itself is a one-time secret; only record whether one was given
        errorMap.put("verificationCode", (verificationCode == null || verificationCode.isEmpty()) ? ""+verificationCode : "***");
        errorMap.put("errDesc",""+errDesc);
        errorMap.put("errCode",""+errCode);
        errorMap.put("interfaceName",""+interfaceName);
        Logger.e(interfaceName, errorMap);

    }
}
