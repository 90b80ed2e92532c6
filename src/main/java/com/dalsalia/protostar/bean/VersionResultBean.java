/*
 * Attaches one VersionDataBean to the inherited CommonBean content, through a public field and an
 * accessor pair.
 */
package com.dalsalia.protostar.bean;

public class VersionResultBean extends CommonBean {
    public VersionDataBean data;

    public VersionDataBean getData() {
        return data;
    }

    public void setData(VersionDataBean data) {
        this.data = data;
    }
}
