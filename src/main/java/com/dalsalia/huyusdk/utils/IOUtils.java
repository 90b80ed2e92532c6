package com.dalsalia.huyusdk.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers for FileUtils.
 */
public class IOUtils {

    private static final int BUFFER_SIZE = 8192;

    /**
     * Copies everything from in to out; closes neither.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /**
     * Copies everything from in to out, then closes both, also when the copy fails.
     */
    public static void copyAndCloseStream(InputStream in, OutputStream out) throws IOException {
        try {
            copyStream(in, out);
        } finally {
            close(in, out);
        }
    }

    /**
     * Closes each non-null stream, ignoring failures.
     */
    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
