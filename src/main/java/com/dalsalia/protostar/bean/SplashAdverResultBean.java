/*
 * CommonBean response whose data holds a SplashAdverDataBean, public and also behind an accessor
 * pair.
 */
package com.dalsalia.protostar.bean;

public class SplashAdverResultBean extends CommonBean {
    public SplashAdverDataBean data;

    public SplashAdverDataBean getData() {
        return data;
    }

    public void setData(SplashAdverDataBean data) {
        this.data = data;
    }
}
