/*
 * Collects app log messages, echoes them to logcat when isDebug is set, and turns Info and more
 * severe messages into JSON entries. Those entries are uploaded to a logging endpoint and appended
 * to two rotating cache files. The public level methods funnel into handleLogs, which queues work
 * on a single-threaded executor; that task builds the entry, adds it to one of three static
 * buffers and flushes a buffer once its threshold is met. init must run first, because it stores
 * the Context used for every cache path and creates the executor that handleUpLoadLog submits to.
 * uploadLogFiletoServer later concatenates the two rotating files into one timestamped file and
 * sends it as a multipart upload.
 */
package com.dalsalia.protostar.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.sdk.SysApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Logger {


    private final static String TAG = "Logger";
    /**
     * Batch size: ten pending Error entries trigger an upload, while ten Warning or Info entries
     * trigger only a local save.
     */
    private final static int LOG_MAX_ITEMS = 10;
    /**
     * Initial capacity of the per-entry field map, which holds seven fields when a String or
     * Throwable message is given and six otherwise.
     */
    private final static int USER_DATA_MAP_CAPACITY = 20;
    /**
     * Size limit for each rotating file, 512 * 1024 = 524,288 bytes; it is checked before writing,
     * so a file can pass it by one entry.
     */
    private static final int LOGFILE_SIZE = 1024 * 512;


    /**
     * Index into the current thread's stack read in handleUpLoadLog; it depends on the exact call
     * depth between the public level method and that read, so adding or removing a method in that
     * chain changes which frame's class, line and method get recorded.
     */
    public static final int STACKTRACE_INDEX = 5;

    /**
     * When true, every message at every level is also printed to logcat; it does not affect
     * queuing or upload.
     */
    public static boolean isDebug;

    /**
     * Lower numbers are more severe; handleLogs queues only levels 0 through INFO (3), and
     * getLogLevelString maps each to its text label.
     */
    private static final int FATAL = 0;
    private static final int ERROR = 1;
    private static final int WARNING = 2;
    private static final int INFO = 3;
    private static final int DEBUG = 4;
    private static final int VERBOSE = 5;


    /**
     * Toggles between 0 and 1 to pick which rotating file is deleted when both are full; it lives
     * only in memory, so every process starts by deleting general-1.log first.
     */
    private static int logFileCount;


    private static int uploadLogLevel = 1;
    private static Context logContext;
    /**
     * Path of the merged upload file, set by mergeLogFile and read right after by
     * uploadLogFiletoServer.
     */
    private static String logFileOut;

    /**
     * Buffers for Warning/Info, Error and Fatal entries respectively; they are read and changed
     * only inside tasks run on threadPoolExecutor, whose single thread keeps those accesses in
     * order.
     */
    private static JSONArray jsonArrayNative = new JSONArray();
    private static JSONArray jsonArrayNativeError = new JSONArray();
    private static JSONArray jsonArrayNativeFatal = new JSONArray();
    private static ThreadPoolExecutor threadPoolExecutor;
    private static ThreadPoolExecutor threadPoolExecutorSaveLog;

    /**
     * All members are static, so construction is refused.
     */
    private Logger() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * Stores the level and Context, builds two executors with one thread and an unbounded queue
     * each, and immediately queues the upload of any saved logcat.log. Because that upload is the
     * first task, it runs before any log entry queued later. Calling init again replaces both
     * executors and the Context without shutting down the old executors.
     */
    public static void init(int logLevel, Context context) {
        uploadLogLevel = logLevel;
        logContext = context;

        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r);
            }
        };

        ThreadFactory factorySaveLog = new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r);
            }
        };

        // One worker with an unbounded LinkedBlockingQueue means tasks run one at a time in
        // submission order, and the queue never fills, so AbortPolicy only rejects work after
        // shutdown.
        threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), factory,
                new ThreadPoolExecutor.AbortPolicy());
        threadPoolExecutorSaveLog = new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), factorySaveLog,
                new ThreadPoolExecutor.AbortPolicy());
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                upLoadSaveLogToServer();
            }
        });

    }

    public static void v(String tag, Object msg) {
        handleLogs(VERBOSE, tag, msg);
    }

    public static void d(String tag, Object msg) {
        handleLogs(DEBUG, tag, msg);
    }

    public static void i(String tag, Object msg) {
        handleLogs(INFO, tag, msg);
    }

    public static void w(String tag, Object msg) {
        handleLogs(WARNING, tag, msg);
    }

    public static void e(String tag, Object msg) {
        handleLogs(ERROR, tag, msg);
    }

    public static void f(String tag, Object msg) {
        handleLogs(FATAL, tag, msg);
    }

    /**
     * Debug and Verbose reach only logcat; Fatal, Error, Warning and Info are also queued. For
     * example w("tag", "x") with isDebug false prints nothing but still queues an entry.
     */
    private static void handleLogs(int logLevel, String tag, Object userMsg) {
        if (isDebug) {
            printLogToTerminal(logLevel, tag, userMsg);
        }

        if (logLevel <= INFO) {
            handleUpLoadLog(logLevel, tag, userMsg);
        }
    }


    /**
     * Fatal and Error both go to Log.e. The message is turned into text with toString, so a null
     * msg throws here when isDebug is on.
     */
    private static void printLogToTerminal(int logLevel, String tag, Object userMsg) {
        switch (logLevel) {
            case FATAL:
                Log.e(tag, userMsg.toString());
                break;
            case ERROR:
                Log.e(tag, userMsg.toString());
                break;
            case WARNING:
                Log.w(tag, userMsg.toString());
                break;
            case INFO:
                Log.i(tag, userMsg.toString());
                break;
            case DEBUG:
                Log.d(tag, userMsg.toString());
                break;
            case VERBOSE:
                Log.v(tag, userMsg.toString());
                break;

        }
    }


    /**
     * Captures the caller's frame on the calling thread, since inside the executor task the stack
     * would be the worker's. The task then adds the entry and flushes at most one buffer: Fatal
     * entries are uploaded and saved as soon as one exists, Error entries once ten have gathered,
     * and Warning and Info entries are only saved locally, also at ten. Requires init to have
     * created threadPoolExecutor.
     */
    private static void handleUpLoadLog(int logLevel, final String tag, final Object userMsg) {
        final StackTraceElement element = Thread.currentThread().getStackTrace()[STACKTRACE_INDEX];

        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                formLogToJsonData(logLevel, tag, element, userMsg);
                String postJsonData;

                // Checked first, so a Fatal entry is sent alone right away; e.g. with nine Errors
                // pending, a Fatal call uploads only the Fatal array and the Errors wait for their
                // tenth.
                if (null != jsonArrayNativeFatal && 0 != jsonArrayNativeFatal.size()) {

                    postJsonData = jsonArrayNativeFatal.toString();
                    upLoadToServer(postJsonData);
                    saveLogToLocal(postJsonData);
                    jsonArrayNativeFatal.clear();
                } else if (null != jsonArrayNativeError && jsonArrayNativeError.size() >= LOG_MAX_ITEMS) {
                    Log.d(TAG, "jsonArrayNative size:" + jsonArrayNative.size());
                    postJsonData = jsonArrayNativeError.toString();
                    upLoadToServer(postJsonData);
                    saveLogToLocal(postJsonData);
                    jsonArrayNativeError.clear();
                } else if (null != jsonArrayNative && jsonArrayNative.size() >= LOG_MAX_ITEMS) {

                    saveLogToLocal(jsonArrayNative.toString());
                    jsonArrayNative.clear();
                }

            }


        });


    }

    /**
     * Builds one JSON object for the entry and appends it to the buffer matching its level. Fields
     * are collected in a map, serialized with Gson and reparsed by fastjson, so the buffers hold
     * fastjson JSONObjects.
     */
    private static void formLogToJsonData(int logLevel, String tag, StackTraceElement element, Object userMsg) {
        Gson gson = new Gson();
        Map<String, Object> fileMap = null;
        Map<String, Object> gameInfoMap = new HashMap<>(USER_DATA_MAP_CAPACITY);

        //level
        gameInfoMap.put("PROTOSTAR-level", getLogLevelString(logLevel));
        //时间戳
        gameInfoMap.put("PROTOSTAR-datetime", getCurrentTimeStamp());
        // The frame captured by handleUpLoadLog supplies class name and line, e.g.
        // "com.example.Foo:42".
        gameInfoMap.put("PROTOSTAR-file", element.getClassName() + ":" + element.getLineNumber());
        gameInfoMap.put("PROTOSTAR-version", SysApi.getAppVersion());
        gameInfoMap.put("PROTOSTAR-method", element.getMethodName());
        // A tag containing "H5" wins over "lua", so "H5lua" is marked H5; a null tag throws here.
        if (tag.contains("H5")) {
            gameInfoMap.put("PROTOSTAR-source", "H5");
        } else if (tag.contains("lua")) {
            gameInfoMap.put("PROTOSTAR-source", "lua");
        } else {
            gameInfoMap.put("PROTOSTAR-source", "android");
        }

        // A String becomes the message; a Map adds no message field and is merged below; a
        // Throwable becomes its toString followed by one stack frame per line; any other type
        // produces an entry without a message.
        if (userMsg instanceof String) {
            gameInfoMap.put("PROTOSTAR-message", userMsg);
        } else if (userMsg instanceof Map) {
            // Unchecked cast: the map's keys become JSON field names, so they are expected to be
            // Strings.
            fileMap = (Map<String, Object>) userMsg;
        } else if (userMsg instanceof Throwable) {
            Throwable throwable = (Throwable) userMsg;


            StringBuilder sb = new StringBuilder(throwable.toString());
            for (int i = 0; i < throwable.getStackTrace().length; ++i) {
                sb.append("\n");
                sb.append(throwable.getStackTrace()[i].toString());
            }
            gameInfoMap.put("PROTOSTAR-message", sb.toString());
        }
        JSONObject jsonObject = JSONObject.parseObject(gson.toJson(gameInfoMap));
        if (null != fileMap) {
            // putAll runs after the standard fields are in place, so a map key such as
            // PROTOSTAR-level replaces the computed value.
            jsonObject.putAll(fileMap);
        }


        if (logLevel == FATAL || ERROR == logLevel) {
            JSONArray mJsonArray = new JSONArray();
            mJsonArray.add(jsonObject);
            mJsonArray.toString();
        }

        if (logLevel == FATAL) {
            jsonArrayNativeFatal.add(jsonObject);
        } else if (ERROR == logLevel) {
            jsonArrayNativeError.add(jsonObject);
        } else {
            jsonArrayNative.add(jsonObject);
        }


    }


    /**
     * Posts one JSON string as an application/json body. The request is subscribed on an io thread
     * and results arrive on the main thread, so the calling executor thread does not wait for the
     * response. A successful body is passed to runnable with code 0 and logged when nonempty; on
     * error code -1 is passed with no strings, and the 0 check keeps strings[0] from being read on
     * that path.
     */
    private static void upLoadToServer(String postJsonData) {

        Log.d(TAG, "upLoad postJsonData:" + postJsonData);
        HttpMgr.ParamRunnable runnable = new HttpMgr.ParamRunnable<String>() {
            @Override
            public void didReceiveMsg(int i, String... strings) {
                if (0 == i) {
                    if (strings[0].length() > 0) {
                        Log.d("Logger", strings[0]);
                    }


                }
            }
        };
        okhttp3.MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody requestBody = RequestBody.create(JSON, postJsonData);

        RetrofitManager.getInstance().getDefautService()
                .loggerToServer(requestBody)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Log.i("network-dalsalia", "$$$$$$$$$$$");
                        runnable.didReceiveMsg(0, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        runnable.didReceiveMsg(-1);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    public static void setLogToServerLevel(int logLevel) {
        uploadLogLevel = logLevel;
    }


    /**
     * Values outside 0 to 5 give an empty string.
     */
    private static String getLogLevelString(int logLevel) {
        String level = "";
        switch (logLevel) {
            case FATAL:
                level = "Fatal";
                break;
            case ERROR:
                level = "Error";
                break;
            case WARNING:
                level = "Warning";
                break;
            case INFO:
                level = "Info";
                break;
            case DEBUG:
                level = "Debug";
                break;
            case VERBOSE:
                level = "Verbose";
                break;
        }
        return level;
    }

    /**
     * The XXX pattern gives an ISO offset with a colon, e.g. +08:00; if building that format
     * throws, the Z pattern writes the same instant with the offset as +0800.
     */
    private static String getCurrentTimeStamp() {
        String timeStamp;
        try {
            SimpleDateFormat tDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.CHINA);
            timeStamp = tDateFormat.format(new Date());
        } catch (Exception e) {
            SimpleDateFormat tDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA);
            timeStamp = tDateFormat.format(new Date());
        }
        return timeStamp;

    }

    /**
     * Digits only with no separators, since the result becomes part of a file name in
     * mergeLogFile.
     */
    private static String getCurrentLogTimeStamp() {
        String timeStamp;
        try {
            SimpleDateFormat tDateFormat = new SimpleDateFormat(
                    "yyyyMMddhhmmss", Locale.CHINA);
            timeStamp = tDateFormat.format(new Date());
        } catch (Exception e) {
            SimpleDateFormat tDateFormat = new SimpleDateFormat(
                    "yyyyMMddhhmmss", Locale.CHINA);
            timeStamp = tDateFormat.format(new Date());
        }
        return timeStamp;

    }


    /**
     * Passes the data and the folder path from getFolderPath, which ends with "/", to a LogDumper
     * and starts it.
     */
    private static void saveLogToFile(String data) {
        Log.d(TAG, "saveLogToFile:" + data);
        String path = getFolderPath();
        Log.d(TAG, "saveLog");
        LogDumper dump = new LogDumper(data, path);
        dump.start();

    }


    /**
     * Creates the protoStar folder in the app cache directory when absent and returns its path
     * with a trailing "/"; getSaveLogFolderPath returns the same folder without it. Both
     * dereference logContext, so they need init first.
     */
    private static String getFolderPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(logContext.getCacheDir().getPath() + File.separator + "protoStar");
        File folder = new File(sb.toString());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        sb.append("/");
        return sb.toString();
    }

    private static String getSaveLogFolderPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(logContext.getCacheDir().getPath() + File.separator + "protoStar");
        File folder = new File(sb.toString());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return sb.toString();
    }


    /**
     * Reads logcat.log line by line and posts each nonempty line as its own JSON body, then
     * deletes the file. Uploads are asynchronous, so the file is deleted as soon as all requests
     * are started, whatever their outcome. An exception while reading is printed and leaves the
     * file in place.
     */
    private static void upLoadSaveLogToServer() {
        String path = getFolderPath();
        File file = new File(path, "logcat.log");
        try {
            if (file.isFile() && file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String lineTxt;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    if (!"".equals(lineTxt)) {
                        Log.d(TAG, "pLoadSaveLogToServer:" + lineTxt);
                        upLoadToServer(lineTxt);
                    }
                }
                file.delete();
                inputStreamReader.close();
                bufferedReader.close();
            } else {
                Log.e(TAG, "can not find file");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one line, the JSON array plus "\n", to either general-1.log or general-2.log, each
     * capped at LOGFILE_SIZE. A missing file has length 0, so the first writes go to
     * general-1.log.
     */
    private static void saveLogToLocal(String postJsonData) {


        Log.d(TAG, "saveLogToFile:" + postJsonData);
        String path = getSaveLogFolderPath();
        Log.d(TAG, "saveLog:" + path);

        File mOutFile1 = new File(path, "general-1.log");
        File mOutFile2 = new File(path, "general-2.log");
        Log.d(TAG, "mOutFile1:" + mOutFile1.getAbsolutePath());

        // Trace: general-1 fills past 512 KiB, so writes move to general-2 in the next branch;
        // when that also fills, the both-full branch deletes general-1 and restarts it, and the
        // last branch keeps writing there until it is full; the next both-full case deletes
        // general-2 instead, and so on.
        if (mOutFile1.length() < LOGFILE_SIZE && mOutFile2.length() < LOGFILE_SIZE) {
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(mOutFile1, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A null postJsonData still opens the stream, which creates the file if absent, and
            // then only closes it.
            if (outputStream != null && null != postJsonData) {
                try {
                    outputStream.write((postJsonData + "\n").getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (mOutFile2.length() < LOGFILE_SIZE && mOutFile1.length() >= LOGFILE_SIZE) {
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(mOutFile2, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (outputStream != null && null != postJsonData) {
                try {
                    outputStream.write((postJsonData + "\n").getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (mOutFile1.length() >= LOGFILE_SIZE && mOutFile2.length() >= LOGFILE_SIZE) {
            // logFileCount alternates which full file is discarded, so successive rotations delete
            // the two files in turn and one full file always survives.
            if (0 == logFileCount) {
                mOutFile1.delete();
                logFileCount = 1;
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(mOutFile1, true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (outputStream != null && null != postJsonData) {
                    try {
                        outputStream.write((postJsonData + "\n").getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else if (1 == logFileCount) {
                mOutFile2.delete();
                logFileCount = 0;
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(mOutFile2, true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (outputStream != null && null != postJsonData) {
                    try {
                        outputStream.write((postJsonData + "\n").getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

        } else if (mOutFile1.length() < LOGFILE_SIZE && mOutFile2.length() >= LOGFILE_SIZE) {
            // Reached, for example, after a rotation has restarted general-1 while general-2 is
            // still full.
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(mOutFile1, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (outputStream != null && null != postJsonData) {
                try {
                    outputStream.write((postJsonData + "\n").getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Merges the two rotating files into one new file and, if it has any content, uploads it as a
     * multipart part named "file". Merging runs on the calling thread; the request runs on an io
     * thread. Success and failure are handled alike: CLEAR_CACHE_UPLOAD calls
     * DataCleanManager.clearAllCache, any other type deletes only the merged file and leaves
     * general-1.log and general-2.log. An empty merged file is neither uploaded nor deleted.
     */
    public static void uploadLogFiletoServer(final int uploadType) {
        mergeLogFile();
        final File file = new File(logFileOut);
        Log.d(TAG, "uploadLogFiletoServer:" + logFileOut);
        Map<String, RequestBody> map = new HashMap<>();
        String keyFile = "file";
        // The body reads the file when the request is written, so the file is deleted only in the
        // callbacks, after the request finishes.
        if (file.length() > 0) {
            RequestBody requestFile = parseRequestBody(file);
            map.put(parseMapKey(keyFile, file.getName()), requestFile);

            RetrofitManager.getInstance().getLogUploadService()
                    .uploadLog(map)
                    .unsubscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ExceptionObserver<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Log.d(TAG, "upload_file fail:" + e.toString());

                            if (uploadType == CLEAR_CACHE_UPLOAD) {
                                clearCache();
                            } else {
                                file.delete();

                            }

                        }

                        @Override
                        public void onNext(String result) {

                            Log.d(TAG, "upload_file success:" + result);
                            if (uploadType == CLEAR_CACHE_UPLOAD) {
                                clearCache();
                            } else {
                                file.delete();

                            }

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    /**
     * Upload types passed to uploadLogFiletoServer; only CLEAR_CACHE_UPLOAD changes the behaviour
     * there.
     */
    public static final int PHONE_KEFU_UPLOAD = 1;
    public static final int WECHAT_KEFU_UPLOAD = 0;
    public static final int HELP_KEFU_UPLOAD = 2;
    public static final int CLEAR_CACHE_UPLOAD = 3;

    /**
     * Builds the output name from the save folder, a digits-only timestamp, GameConfig.appId and a
     * fixed digit string, as <folder>/<timestamp>_<appId>_87654321.log. It then copies
     * general-1.log and general-2.log line by line into it, skipping any that is not a regular
     * file. logFileOut is assigned before any I/O, so it holds the new path even if copying fails.
     * Because rotation alternates, general-1.log's lines can be newer than general-2.log's, so the
     * merged file is not always in time order.
     */
    private static void mergeLogFile() {
        String path = getSaveLogFolderPath();
        String timeStamp = getCurrentLogTimeStamp();
        StringBuilder sb = new StringBuilder();
        sb.append(path);
        sb.append(File.separator);
        sb.append(timeStamp);
        sb.append("_");
        sb.append(GameConfig.appId);
        sb.append("_");
        sb.append("87654321");
        sb.append(".log");
        logFileOut = sb.toString();
        String logFileIn1 = path + File.separator + "general-1.log";
        String logFileIn2 = path + File.separator + "general-2.log";

        Log.d(TAG, "logFileIn1:" + logFileIn1);
        File[] fileList = new File[]{new File(logFileIn1), new File(logFileIn2)};
        BufferedWriter bufferedWriter = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(logFileOut));
            for (File f : fileList) {
                if (f.isFile()) {
                    bufferedReader = new BufferedReader(new FileReader(f));
                    String readLine = "";
                    while ((readLine = bufferedReader.readLine()) != null) {
                        bufferedWriter.write(readLine);
                        bufferedWriter.newLine();
                    }
                    bufferedReader.close();
                }

            }
            bufferedWriter.close();
        } catch (IOException e) {
            Log.d(TAG, "open out file fail");

        }


    }

    /**
     * 把文件封装成RequestBody
     */
    private static RequestBody parseRequestBody(File file) {
        // OkHttp's file body streams the file's bytes at send time rather than copying them now.
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    /***
     * 对上传的文件字段封装处理
     */
    private static String parseMapKey(String key, String fileName) {
        // When this key is placed inside name="..." of a multipart Content-Disposition header, the
        // embedded quotes close the name and add a filename; e.g. key file and name x.log give
        // file"; filename="x.log, yielding name="file"; filename="x.log".
        return key + "\"; filename=\"" + fileName;
    }


    /**
     * Any exception from the cache clearing is printed and swallowed, so the upload callbacks
     * always finish.
     */
    private static void clearCache() {
        try {
            DataCleanManager.clearAllCache(logContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
