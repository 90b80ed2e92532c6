/*
 * RBResponse subclass carrying a qu_invite event, with type preset to that string and the other
 * fields null until set.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class QuInvitePostBean  extends RBResponse {


    public String type="qu_invite";

    public QuInvitePropertie properties;

    public String appId;

    public String time;

    public String userId;

    public String version;
}
