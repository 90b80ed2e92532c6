package com.dalsalia.protostar.bean;

/**
 * Data of the free-trial game list for visitors. Only the arrival of the reply is used, so no
 * field is read from it.
 */
public class GuestGameDataBean {
}
