/*
 * Tells whether the current process is the app's main process. It compares the package name from
 * SysApi with the process name read from /proc/<pid>/cmdline, because Android names the main
 * process after the package and other processes carry a suffix.
 */
package com.dalsalia.sdk;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class AbstractProcess {

    public static boolean isMainProcess() {
        String packageName = SysApi.getBundleID();
        String processName = getProcessName(android.os.Process.myPid());
        // Returns false when the name cannot be read or the package name is null.
        return (packageName != null && packageName.equals(processName));
    }

    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // readLine reads up to the first line break, and trim also strips trailing NUL bytes
            // from cmdline because they sort below the space character.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
