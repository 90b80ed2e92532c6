/*
 * Two lists of share URL strings, a regular one and a canary one.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

public class KvDomainBean {
    public List<String> shareUrl;
    public List<String> canaryShareUrl;
}
