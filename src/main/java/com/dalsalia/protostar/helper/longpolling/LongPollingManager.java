/*
 * Runs repeating HTTP GET polls, each on its own named background thread, and hands the parsed
 * results to a listener. appStartTask reads the config and then starts the reminder task, which
 * calls longPollingTask. That method starts a HandlerThread and sends it one message, whose
 * handler loops through wait, request, parse and callback. Query parameters for each task live in
 * mParamsMap under the task name; task code rewrites them while the loop reads them before every
 * request.
 */
package com.dalsalia.protostar.helper.longpolling;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.model.HttpParams;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.appapi.AppApi;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.helper.longpolling.task.GlobalRedDotTask;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.L;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 长轮询管理器:单例模式
 * 项目的启动执行轮询任务
 */
public class LongPollingManager {

    private static final String TAG = "LongPollingManager";
    public static final int MSG_WHAT_REPEAT = 0;
    /**
     * Pause in milliseconds before each request, so a task sends at most about two requests per
     * second, plus network time.
     */
    public static final long INTERVAL = 500;
    private Gson mGson = new Gson();
    /**
     * Read again on every pass of the loop, so replacing or editing an entry changes the next
     * request without restarting the thread.
     */
    public Map<String,HttpParams> mParamsMap = new HashMap<>();

    private LongPollingManager() {

    }

    /**
     * The instance is created the first time getInstance touches this holder class, and class
     * initialization guarantees that happens only once.
     */
    private static class LongPollingManagerHolder {
        private static LongPollingManager holder = new LongPollingManager();
    }

    public static LongPollingManager getInstance() {
        return LongPollingManagerHolder.holder;
    }

    /**
     * APP 启动时任务调用
     * 1.读取配置
     * 2.公共的长轮询任务
     */
    public void appStartTask() {
        DataMgr.getInstance().readConfig(MyApp.mContext);
        GlobalRedDotTask.startTask();
    }

    /**
     * 根据url请求 json数据
     */
    public  <T> void longPollingTask(final String taskName,
                                     final String url,
                                     final Type type,
                                     final OnServerResponseListener<T> listener) {
        //1.开启线程
        final HandlerThread handlerThread = new HandlerThread(taskName);
        // Starting the thread first gives it a Looper for the Handler below to bind to.
        handlerThread.start();
        //2.获取子线程的handler将任务加入到子线程中
        Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //处理网络请求
                while (true) {
                    try {
                        // wait needs the monitor of the object it is called on, hence the
                        // synchronized block on this handler; the timed wait is the pause between
                        // requests.
                        synchronized (this) {
                            this.wait(INTERVAL);
                        }
                        Response response = null;
                        String urlM = url;
                        // For the reminder task, a cleared isRunning quits the looper and ends the
                        // thread. The URL is also rebuilt on each pass from the current user and
                        // getRemindersVersion, so a version stored by the listener reaches the
                        // very next request.
                        if (TextUtils.equals(taskName,GlobalRedDotTask.TASKNAME)) {
                            if (!GlobalRedDotTask.isRunning) {
                                handlerThread.quit();
                                break;
                            }
                            UserInfoDataBean userInfo = DataMgr.getInstance().getUserInfoData();
                            if (userInfo != null) {
                                urlM = String.format(AppApi.getReminders, GameConfig.appid, userInfo.userId,
                                        GlobalRedDotTask.getRemindersVersion);
                            }
                        }
                        response = HttpMgr.getInstance().getSync(urlM,mParamsMap.get(taskName));
                        // A null response skips straight to the next wait.
                        if(response == null){
                            continue;
                        }
                        if (response.isSuccessful()) {
                            if (listener != null) {
                                // Parsing runs on this background thread, as do all listener
                                // callbacks; malformed JSON lands in the catch below, which only
                                // logs, so the loop keeps polling.
                                T data = mGson.fromJson(response.body().string(), type);
                                listener.onSuccess(data, response);
                            }
                        } else {
                            L.i(TAG, taskName + " longPollingTask " + "response failure()");
                            if (listener != null) {
                                listener.onFailure(response);
                            }
                        }
                        response.close();
                    } catch (IOException e) {
                        // Any IOException from the request or body read is reported through
                        // onTimeout, and the loop goes on.
                        L.i(TAG, taskName + " longPollingTask " + "response timeout()");
                        if (listener != null) {
                            listener.onTimeout(this);
                        }
                    } catch (JsonSyntaxException e) {
                        L.i(TAG, taskName + " longPollingTask " + "response parse error()");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        handler.sendEmptyMessage(MSG_WHAT_REPEAT);
    }

    /**
     * Called on the polling thread: onSuccess for 2xx responses that parse, and onFailure for
     * other HTTP codes.
     */
    public interface OnServerResponseListener<T> {
        void onSuccess(T bean, Response response);

        void onFailure(Response response);

        void onTimeout(Handler handler);

    }
}
