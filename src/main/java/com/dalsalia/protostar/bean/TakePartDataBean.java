package com.dalsalia.protostar.bean;

/**
 * Data of TakePartResultBean. No field is read from it yet.
 */
public class TakePartDataBean {
}
