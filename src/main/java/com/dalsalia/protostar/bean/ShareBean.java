/*
 * Response holding a BaseShareCfg under data, plus its own int code and msg string.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.util.share.BaseShareCfg;

public class ShareBean extends RBResponse {
    public BaseShareCfg data;
    public int code;
    public String msg;

}
