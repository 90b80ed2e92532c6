package com.dalsalia.protostar.net.bean;

/**
 * The server's common envelope. errCode 0 means success, and data then holds the payload; any
 * other code comes with a message in errDesc.
 */
public class Result<T> {

    private int errCode;
    private String errDesc;
    private T data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Result{" +
                "errCode=" + errCode +
                ", errDesc='" + errDesc + '\'' +
                ", data=" + data +
                '}';
    }
}
