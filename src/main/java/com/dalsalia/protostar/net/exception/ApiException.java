package com.dalsalia.protostar.net.exception;

/**
 * The one error type observers see. code is either the server's errCode or one of the local codes
 * in ExceptionEngine; displayMessage is the text meant for the user.
 */
public class ApiException extends Exception {

    private final int code;
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public ApiException(Throwable throwable, int code, String displayMessage) {
        this(throwable, code);
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    @Override
    public String getMessage() {
        return displayMessage;
    }

    @Override
    public String toString() {
        return "ApiException{" +
                "code=" + code +
                ", displayMessage='" + displayMessage + '\'' +
                ", cause=" + getCause() +
                '}';
    }
}
