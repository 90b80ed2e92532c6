package com.dalsalia.protostar.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Appends one batch of log JSON, as one line, to "logcat.log" in the given folder on its own
 * thread. Logger replays that file line by line on its next start. Writes are serialized on the
 * class, so two dumpers never interleave lines.
 */
public class LogDumper extends Thread {

    public static final String FILE_NAME = "logcat.log";

    private final String data;
    private final String folder;

    public LogDumper(String data, String folder) {
        this.data = data;
        this.folder = folder;
    }

    @Override
    public void run() {
        if (data == null || folder == null) {
            return;
        }
        synchronized (LogDumper.class) {
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(new File(dir, FILE_NAME), true);
                out.write((data + "\n").getBytes("UTF-8"));
            } catch (IOException e) {
                Log.e("LogDumper", "write failed: " + e.getMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
