/*
 * Response carrying one int hometown code, with its error handling inherited from CommonBean.
 */
package com.dalsalia.protostar.bean;

public class HometownBean extends CommonBean {
    public DataBean data;

    public static class DataBean {
        public int hometownCode;
    }
}
