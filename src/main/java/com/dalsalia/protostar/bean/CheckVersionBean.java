/*
 * Lists, for each Android package, its version string and download URL.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

public class CheckVersionBean {

    public List<AndroidBean> android;

    public static class AndroidBean {
        public String packageName;
        public String version;
        public String downloadUrl;
    }
}
