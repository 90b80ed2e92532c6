package com.dalsalia.protostar.net.exception;

/**
 * A reply that arrived but carries a nonzero errCode. ExceptionEngine turns it into an
 * ApiException with the same code and the server's errDesc as the message.
 */
public class ServerException extends RuntimeException {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
