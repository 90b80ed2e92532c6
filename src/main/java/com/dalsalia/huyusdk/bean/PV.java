package com.dalsalia.huyusdk.bean;

/**
 * One cloud setting: p names the mid or sid it applies to, v is the value.
 */
public class PV {
    public String p;
    public int v;
}
