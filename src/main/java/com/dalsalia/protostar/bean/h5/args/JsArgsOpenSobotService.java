package com.dalsalia.protostar.bean.h5.args;

/**
 * 启动在线客服参数
 */
public class JsArgsOpenSobotService {
    /**
     * 0  在线 H5
     * 1   拨号加qq H5
     * 2   原生交互时机
     */
    public int type;
}
