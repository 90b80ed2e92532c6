package com.dalsalia.protostar.bean;

/**
 * Data of the new-user red packet claim. The claim's outcome is all that is used, so no field is
 * read from it.
 */
public class GetRedPacketDataBean {
}
