/*
 * Extends RBResponse with a typed result wrapper, so a payload of type B sits inside a
 * ResultsBean.
 */
package com.dalsalia.protostar.bean.appbean;

import com.dalsalia.protostar.bean.ResultsBean;

public class ResultBean<B> extends RBResponse {
    private ResultsBean<B> result;

    public ResultsBean<B> getResult() {
        return result;
    }

    public void setResult(ResultsBean<B> result) {
        this.result = result;
    }

}
