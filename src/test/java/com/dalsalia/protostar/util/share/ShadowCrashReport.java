package com.dalsalia.protostar.util.share;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bugly's caught-exception report, kept here instead of being stored and uploaded: the tests read
 * what the app reported, and Bugly touches no network.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void postCatchedException(Throwable throwable) {
        reports.add(throwable.getMessage());
    }
}
