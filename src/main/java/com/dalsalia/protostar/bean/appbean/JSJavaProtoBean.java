/*
 * Generic command envelope whose args stay untyped, held as any Object until a caller inspects
 * them.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSJavaProtoBean {
    public String callbackId;
    public String cmd;
    public String cbDispatcher;
    public Object args;
}
