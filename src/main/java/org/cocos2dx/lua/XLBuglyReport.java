/*
 * Bridges script-side crash reporting to the Bugly crash SDK, with all state held in static
 * fields. One of the two initCrashReport overloads must run first: it sets isInit, and every
 * reporting method except webviewLog returns silently until then. The crash callback attaches a
 * Lua traceback fetched through the native getLuaStateTraceback. The three-argument overload
 * reaches it through getNativeLuaStateTraceback, which returns placeholder text until
 * setCocosLoaded has been called. The remaining methods drop empty or invalid input and forward
 * the rest to BuglyLog or CrashReport.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.inner.InnerApi;
import com.tencent.smtt.sdk.WebView;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.sdk.AbstractProcess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class XLBuglyReport {

    /**
     * Flipped by setCocosLoaded and read only by getNativeLuaStateTraceback, which calls the
     * native traceback method only while this is true.
     */
    private static boolean isCocosLoaded = false; // cocos库是否加载完毕回调

    /**
     * Set by either initCrashReport overload and never cleared; while false, the log, user and
     * exception methods do nothing.
     */
    private static boolean isInit = false; // 测试是否初始化

    private static final String TAG = XLBuglyReport.class.getSimpleName();

    // Bugly SDK日志等级，默认silent模式
    private static final int BUGLY_LOG_LEVEL_SILENT = 0;
    private static final int BUGLY_LOG_LEVEL_ERROR = 1;
    private static final int BUGLY_LOG_LEVEL_WARN = 2;
    private static final int BUGLY_LOG_LEVEL_INFO = 3;
    private static final int BUGLY_LOG_LEVEL_DEBUG = 4;
    private static final int BUGLY_LOG_LEVEL_VERBOSE = 5;

    /**
     * Any failure (missing class or method, or an exception thrown inside the call) is printed and
     * returns null, so callers cannot tell a failure from a method that returned null.
     */
    private static class Reflection {
        private static Object invokeStaticMethod(String class_name, String method_name, Object[] params, Class<?>... parameterTypes) {
            try {
                // getDeclaredMethod finds only methods declared on that class itself, not
                // inherited ones; setAccessible allows a non-public one to be invoked.
                Method method = Class.forName(class_name).getDeclaredMethod(method_name, parameterTypes);
                method.setAccessible(true);
                return method.invoke(null, params);
            } catch (ClassNotFoundException err) {
                err.printStackTrace();
            } catch (NoSuchMethodException err) {
                err.printStackTrace();
            } catch (InvocationTargetException err) {
                err.printStackTrace();
            } catch (IllegalAccessException err) {
                err.printStackTrace();
            } catch (Exception err) {
                err.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reaches Cocos2dxActivity.getContext by reflection, so this class holds no compile-time
     * reference to it. Returns null when that lookup fails or the result is not an Activity.
     */
    private static Activity getActivity() {
        Activity activity = null;
        try {
            Object a = Reflection.invokeStaticMethod("org.cocos2dx.lib.Cocos2dxActivity", "getContext", null);
            if (a != null && a instanceof Activity) {
                activity = (Activity) a;
            }
        } catch (Exception e) {
            Log.w("CrashReport-GameAgent", "Failed to get the current activity from Cocos2dxPlayer");
            e.printStackTrace();
        }
        return activity;
    }

    /**
     * Null when no activity is available; the one-argument initCrashReport passes that value
     * straight to the SDK.
     */
    private static Context getApplicationContext() {
        Context context = null;
        Activity act = getActivity();
        if (act != null) {
            context = act.getApplicationContext();
        }
        return context;
    }

    // 初始化 bugly 主服务
    public static void initCrashReport(String app_id) {
        isInit = true;
        // Uses the Cocos activity's context, keeps SDK debug off, and calls getLuaStateTraceback
        // directly rather than through the isCocosLoaded check.
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(getApplicationContext());
        userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            // 这个方法在开始处理crash的时候会被调用，你可以在这里进行一些处理
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // The returned map's entries are attached to the crash report; LinkedHashMap keeps
                // keys in insertion order.
                Map<String, String> crashExtraMessage = new LinkedHashMap<String, String>();
                String luaTraceback = getLuaStateTraceback();
                crashExtraMessage.put("luaTracestack", luaTraceback);
                return crashExtraMessage;
            }
        });
        CrashReport.initCrashReport(getApplicationContext(), app_id, false, userStrategy);
    }

    /**
     * 初始化crash report
     *
     * @param bugly_appID
     * @param versionName
     * @param debug
     */
    public static void initCrashReport(String bugly_appID, String versionName, boolean debug) {
        isInit = true;
        // Uses the application-wide MyApp.mContext, so this overload does not depend on a Cocos
        // activity existing.
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(MyApp.mContext);

        // A null versionName leaves the strategy's version as the SDK sets it.
        if (versionName != null)
            userStrategy.setAppVersion(versionName);

        // 仅在主进程（或无法获取进程名时）上报
        try {
            String pkgname = MyApp.mContext.getPackageName();
            String processName = AbstractProcess.getProcessName(android.os.Process.myPid());
            // Uploads only from the main process. For example, package "a.b" with process
            // "a.b:web" gives false, while a null process name gives true.
            userStrategy.setUploadProcess(processName == null || processName.equals(pkgname));
        } catch (Exception crap) {
            // If either lookup throws, setUploadProcess is skipped and the strategy keeps its
            // default.
            crap.printStackTrace();
        }

        // 设置回调函数
        userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> crashExtraMessage = new LinkedHashMap<>();
                // A crash before setCocosLoaded records "Cocos not loaded." under luaTracestack
                // instead of calling native code.
                String luaTraceback = getNativeLuaStateTraceback();
                crashExtraMessage.put("luaTracestack", luaTraceback);

                // x5 crash info
                String x5CrashInfo = WebView.getCrashExtraMessage(MyApp.mContext);
                // The WebView crash text is both attached to the report and written to logcat.
                crashExtraMessage.put("x5crashInfo",x5CrashInfo);

                Log.d(TAG, x5CrashInfo);
                return crashExtraMessage;
            }
            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // Fixed bytes are returned as the report's binary extra data.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });

        CrashReport.initCrashReport(MyApp.mContext, bugly_appID, debug, userStrategy);
    }

    /// java native lua state traceback.
    public static native String getLuaStateTraceback();

    /// get jni lua state traceback.
    public static String getNativeLuaStateTraceback() {
        /// if cocos library has been loaded.
        if (isCocosLoaded) {
            return getLuaStateTraceback();
        }
        else {
            return "Cocos not loaded.";
        }
    }

    /// cocos library has been loaded.
    public static void setCocosLoaded() {
        // One-way switch; nothing resets it.
        isCocosLoaded = true;
    }

    /// custom exception.
    private static class JavaScriptException extends Exception {
        /**
         * webviewLog throws and catches this so that postCatchedException gets an exception that
         * carries the script message and a stack trace from that call site.
         */
        private JavaScriptException(String detailMessage) {
            super(detailMessage);
        }
    }

    // 上传 lua 崩溃数据到 bugly
    public static void buglyReportLuaException(String msg, String trace) {
        if (!isInit) {
            return;
        }
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(trace)) {
            return;
        }
        // Takes the prefix up to and including "]". For msg `[string "a.lua"]:3: err`, "]:" is
        // found at 15, so phase becomes `[string "a.lua"]`. Without "]:", phase is the whole
        // message.
        int index = msg.indexOf("]:");
        String phase = msg;
        if (index != -1) {
            phase = msg.substring(0, index + 1);
        }

        // 上报闪退数据
        InnerApi.postCocos2dxCrashAsync(6,phase,msg,trace);
    }

    // 设置用户标识
    public static void buglySetUserId(String user_id) {
        if (!isInit) {
            return;
        }
        // Empty ids are ignored, so any earlier id stays in effect.
        if (TextUtils.isEmpty(user_id)) {
            return;
        }
        CrashReport.setUserId(user_id);
    }

    public static void buglySetTag(String tag) {
        if (!isInit) {
            return;
        }
        // A null or non-numeric tag makes parseInt throw NumberFormatException to the caller. A
        // null activity from getActivity is passed through unchanged.
        int temp = Integer.parseInt(tag);
        CrashReport.setUserSceneTag(getActivity(), temp);
    }

    public static void buglyAddUserValue(String key, String value) {
        if (!isInit) {
            return;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // Uses MyApp.mContext rather than the Cocos activity.
        CrashReport.putUserData(MyApp.mContext, key, value);
    }

    // 上传自定义日志
    // level: [0.silent, 1.error, 2.warn, 3.info, 4.debug, 5.verbose]
    public static void buglyLog(String level, String line) {
        if (!isInit) {
            return;
        }
        // Non-numeric levels throw here. Level 0 passes the range check but matches the silent
        // case, so it is dropped just like values outside 0..5. For example, "3" goes to
        // BuglyLog.i with tag "luaLog".
        int nLevel = Integer.parseInt(level);
        if (nLevel < BUGLY_LOG_LEVEL_SILENT || nLevel > BUGLY_LOG_LEVEL_VERBOSE) {
            return;
        }

        if (TextUtils.isEmpty(line)) {
            return;
        }

        switch (nLevel) {
            case BUGLY_LOG_LEVEL_ERROR:
                BuglyLog.e("luaLog", line);
                break;
            case BUGLY_LOG_LEVEL_WARN:
                BuglyLog.w("luaLog", line);
                break;
            case BUGLY_LOG_LEVEL_INFO:
                BuglyLog.i("luaLog", line);
                break;
            case BUGLY_LOG_LEVEL_DEBUG:
                BuglyLog.d("luaLog", line);
                break;
            case BUGLY_LOG_LEVEL_VERBOSE:
                BuglyLog.v("luaLog", line);
                break;
            case BUGLY_LOG_LEVEL_SILENT:
            default:
                break;
        }
    }

    /**
     * webview js log to bugly
     *
     * @param level     d / v / i / w / e
     * @param msg
     */
    public static void webviewLog(String level, String msg) {
        // Unlike the other methods, this does not check isInit. Empty input is replaced by
        // placeholder text, so something is always logged and posted.
        if (null == msg || msg.isEmpty()) {
            msg = "null or empty";
        }

        // A null or unrecognised level falls through to debug, the same as "d".
        if ("d".equals(level)) {
            BuglyLog.d("Bugly", msg);
        } else if ("v".equals(level)) {
            BuglyLog.v("Bugly", msg);
        } else if ("i".equals(level)) {
            BuglyLog.i("Bugly", msg);
        } else if ("w".equals(level)) {
            BuglyLog.w("Bugly", msg);
        } else if ("e".equals(level)) {
            BuglyLog.e("Bugly", msg);
        } else {
            BuglyLog.d("Bugly", msg);
        }

        try {
            // Every call, at any level, also posts a handled-exception report, so each line
            // produces both a log entry and a separate exception record.
            throw new JavaScriptException(msg);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }
}
