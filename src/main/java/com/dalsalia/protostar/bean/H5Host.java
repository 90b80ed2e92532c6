package com.dalsalia.protostar.bean;

import java.util.List;

/**
 * The H5 hosts offered on the debug screen, parsed from the "h5Debug" key-value entry.
 */
public class H5Host {

    private List<H5hostBean> h5host;

    public List<H5hostBean> getH5host() {
        return h5host;
    }

    /**
     * name is the label shown, value the host url.
     */
    public static class H5hostBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
