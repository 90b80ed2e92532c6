/*
 * Attaches one ValidphoneDataBean to the inherited CommonBean content, through a public field and
 * an accessor pair.
 */
package com.dalsalia.protostar.bean;

public class ValidphoneResultBean extends CommonBean {
    public ValidphoneDataBean data;

    public ValidphoneDataBean getData() {
        return data;
    }

    public void setData(ValidphoneDataBean data) {
        this.data = data;
    }
}
