/*
 * Holds a single title string, which is null until assigned.
 */
package com.dalsalia.protostar.bean;

public class KvTitleBean {

    public String title;

}
