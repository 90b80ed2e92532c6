package com.dalsalia.protostar.util;

import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Debug aid: copies this process's logcat output into a dated file under the folder given to
 * start, and keeps the last MAX_LINES lines in memory for the debug log screen. Where no logcat
 * binary exists the reader ends at once and only the lines already kept remain.
 */
public class LogcatFileManager {

    private static final int MAX_LINES = 500;

    private static LogcatFileManager instance;

    private final LinkedList<String> lines = new LinkedList<>();
    private LogDumperThread dumper;

    private LogcatFileManager() {
    }

    public static synchronized LogcatFileManager getInstance() {
        if (instance == null) {
            instance = new LogcatFileManager();
        }
        return instance;
    }

    /**
     * Starts copying unless a copy is already running.
     */
    public synchronized void start(String directory) {
        if (dumper != null && dumper.isAlive()) {
            return;
        }
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "logcat-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".log";
        dumper = new LogDumperThread(String.valueOf(Process.myPid()), new File(dir, name));
        dumper.start();
    }

    public synchronized void stop() {
        if (dumper != null) {
            dumper.stopDump();
            dumper = null;
        }
    }

    /**
     * The kept lines, oldest first, as a copy.
     */
    public List<String> Txt() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    private void keep(String line) {
        synchronized (lines) {
            lines.add(line);
            while (lines.size() > MAX_LINES) {
                lines.removeFirst();
            }
        }
    }

    private class LogDumperThread extends Thread {
        private final String pid;
        private final File out;
        private volatile boolean running = true;
        private java.lang.Process logcat;

        LogDumperThread(String pid, File out) {
            this.pid = pid;
            this.out = out;
        }

        void stopDump() {
            running = false;
            if (logcat != null) {
                logcat.destroy();
            }
        }

        @Override
        public void run() {
            BufferedReader reader = null;
            FileOutputStream fos = null;
            try {
                logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
                reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()), 1024);
                fos = new FileOutputStream(out, true);
                String line;
                while (running && (line = reader.readLine()) != null) {
                    // Only this process's lines are kept; "time" format puts the pid in the tag
                    // brackets, e.g. "D/Logger( 1234): ...".
                    if (line.contains("(" + pid + ")") || line.contains("( " + pid + ")")
                            || line.contains(" " + pid + " ")) {
                        keep(line);
                        fos.write((line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                keep("logcat unavailable: " + e.getMessage());
            } finally {
                if (logcat != null) {
                    logcat.destroy();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }
}
