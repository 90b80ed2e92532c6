/*
 * Typed holder for an inbound message: a command name, arguments of type A, and two callback
 * strings.
 */
package com.dalsalia.protostar.bean.h5;

/**
 * 作用： 交互 h5发送消息给app对应的对象
 */
public class H5ToAppBean<A> {
    public String cmd;
    public A args;
    public String cbDispatcher;
    public String callbackId;

    public H5ToAppBean() {

    }

    /**
     * When args is null, a fixed text is printed in its place instead of throwing on
     * args.toString.
     */
    @Override
    public String toString() {
        return "H5ToAppBean{" +
                "cmd='" + cmd + '\'' +
                ", args=" + ((args == null) ? "args is null" : args.toString()) +
                ", cbDispatcher='" + cbDispatcher + '\'' +
                ", callbackId='" + callbackId + '\'' +
                '}';
    }
}
