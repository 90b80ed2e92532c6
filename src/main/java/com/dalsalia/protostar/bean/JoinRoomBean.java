/*
 * Room-join response that uses errorCode and errorMsg rather than errCode and errDesc.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class JoinRoomBean extends RBResponse {
    public int errorCode;
    public String errorMsg;
}
