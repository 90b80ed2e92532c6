package com.dalsalia.protostar.bean;

/**
 * Data of ThirdGameTokenBean. No field is read from it yet.
 */
public class ThirdGameTokenDataBean {
}
