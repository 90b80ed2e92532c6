/*
 * Three string properties, held as the properties field of a QuInvitePostBean.
 */
package com.dalsalia.protostar.bean;

public class QuInvitePropertie {
    public String activityType;
    public String copywriteId;
    public String inviteType;
}
