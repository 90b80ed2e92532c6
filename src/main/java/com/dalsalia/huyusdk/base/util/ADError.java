package com.dalsalia.huyusdk.base.util;

/**
 * Why no ad could be given.
 */
public class ADError {

    private final String message;

    public ADError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ADError{" + message + "}";
    }
}
