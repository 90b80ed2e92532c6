/*
 * Adds a single show flag to the fields inherited from RBResponse.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class MsgCenterBannerAdApiBean extends RBResponse{
    public boolean show;
}
