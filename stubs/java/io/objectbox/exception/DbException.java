// Stands in for ObjectBox's DbException: a working replacement, the unchecked error the in-memory
// store throws.
package io.objectbox.exception;

public class DbException extends RuntimeException {
    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
