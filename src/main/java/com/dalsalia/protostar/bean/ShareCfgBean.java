/*
 * RBResponse with one config string, reachable as a public field or through its getter and setter.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class ShareCfgBean extends RBResponse {

    /**
     * config : sdfsadfsdafdsa
     */

    public String config;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
