/*
 * Step response with an error code, error text and a step count, plus a separate type for a
 * callback status string.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class StepInfoBean extends RBResponse {
    public int errCode;
    public String errDesc;
    public StepInfoDataBean data;

    /**
     * A non-static inner class, so each instance needs an enclosing StepInfoBean, unlike the
     * static callback type below it.
     */
    public class StepInfoDataBean {
        public int step;
    }

    /**
     * errCode : 0
     * errDesc : 成功
     * data : {"status":"FAIL"}
     */

    public static class StepInfoDataCallBackBean {
        public String status;
    }
}
