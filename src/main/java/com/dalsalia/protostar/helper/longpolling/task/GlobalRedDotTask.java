/*
 * Starts the single reminder poll and turns server badge data into EventBus events. startTask
 * builds the version parameter and the URL from the logged-in user, registers them under TASKNAME
 * in LongPollingManager and starts the loop. After that the listener runs on the polling thread
 * for every response. Two static fields are shared with the loop. isRunning guards against
 * starting a second loop and also serves as its stop signal. getRemindersVersion is the last
 * version accepted; it builds the next request and filters out responses that bring no new
 * version.
 */
package com.dalsalia.protostar.helper.longpolling.task;

import android.os.Handler;

import com.lzy.okgo.model.HttpParams;
import com.dalsalia.protostar.appapi.AppApi;
import com.dalsalia.protostar.bean.ReminderDataBean;
import com.dalsalia.protostar.bean.ReminderDataItemBean;
import com.dalsalia.protostar.bean.ReminderResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.eventbusbean.DispatchReddotEvent;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.helper.longpolling.LongPollingManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.ResourceUtils;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class GlobalRedDotTask {

    private static final String TAG = "GlobalRedDotTask";
    private static final boolean LOCAL_TEST_MODE = false;
    /**
     * Serves as the thread name and as the key into mParamsMap. The polling loop also compares
     * against it to recognize this task, apply its stop check and rebuild its URL.
     */
    public static final String TASKNAME = "GetReminders";

    /**
     * Set after a successful start and cleared only by the 80003 error path. The loop checks it
     * before each request, so clearing it ends the thread after at most one more wait.
     */
    public static boolean isRunning = false;
    /**
     * Starts at 0, so the first request asks for version 0 and the first response carrying any
     * other version gets dispatched. It changes only in onSuccess, after every filter has passed.
     */
    public static int getRemindersVersion = 0;

    /**
     * Returns without effect when a loop is already running. It also does nothing when no user
     * info is loaded; in that case isRunning stays false, so a later call can try again.
     */
    public static void startTask() {
        if (isRunning) {
            return;
        }
        UserInfoDataBean userInfo = DataMgr.getInstance().getUserInfoData();
        if (userInfo != null) {
            // The listener below captures this one HttpParams object and updates it in place, so
            // the map entry and the captured object stay the same instance.
            final HttpParams httpParams = new HttpParams();
            httpParams.put("version", getRemindersVersion);
            LongPollingManager.getInstance().mParamsMap.put(TASKNAME,httpParams);
            // The current version goes into both the query parameter above and this URL. With the
            // initial state, both carry 0.
            String url = String.format(AppApi.getReminders, GameConfig.appid, userInfo.userId, getRemindersVersion);
            // longPollingTask returns as soon as its thread is started. The callbacks below run on
            // that polling thread, not on the thread that called startTask.
            LongPollingManager.getInstance().longPollingTask(
                    TASKNAME,
                    url,
                    ReminderResultBean.class,
                    new LongPollingManager.OnServerResponseListener<ReminderResultBean>() {
                        @Override
                        public void onSuccess(ReminderResultBean bean, Response response) {
                            // Reads back the version the loop is currently sending, from the
                            // shared params entry.
                            L.i(TAG, "getReminders " +
                                    "onSuccess()" + " " + "version: "
                                    + LongPollingManager.getInstance().mParamsMap.get(TASKNAME).urlParamsMap.get("version"));
                            // Error code 80003 asks for a token refresh with a null callback and
                            // then clears isRunning. That makes the loop quit after its next wait;
                            // nothing here starts it again, but a later startTask call can.
                            if (bean != null && bean.errCode == 80003){
                                /**
                                 * 刷新token
                                 */
                                HttpMgr.getInstance().requestRefreshToken(null);
                                isRunning = false;
                            } else if (bean != null && bean.errCode == 0) {
                                // Three cases return without any change: no data, an unchanged
                                // version, or ResourceUtils.isTiShen() being true. Example: with
                                // 1545809632 stored and a response carrying 1545809632, nothing is
                                // posted and the next poll repeats the same request.
                                if (bean.data == null
                                        || getRemindersVersion == bean.data.version
                                        || ResourceUtils.isTiShen()) {
                                    return;
                                }
                                // This return comes before the version is stored. A response
                                // rejected here is therefore evaluated again on each later poll,
                                // and it is dispatched once this condition no longer holds.
                                if(!VisitorAndGuiderMode.isVisitorNewMode() && AppUtil.isGuest()){
                                    return;
                                }
                                // The params and the stored version are both updated before
                                // dispatching, so the next request already asks with the new
                                // version. Example: stored 0 and response 1545809632 leads to both
                                // becoming 1545809632, then the events are posted.
                                httpParams.put("version", bean.data.version);
                                LongPollingManager.getInstance().mParamsMap.put(TASKNAME,httpParams);
                                getRemindersVersion = bean.data.version;
                                // Posting happens on the polling thread; EventBus then delivers
                                // according to each subscriber's thread mode.
                                dispatchEvent(bean.data);
                            }
                        }

                        @Override
                        public void onFailure(Response response) {
                            // A non-2xx HTTP response is only logged. The version is unchanged, so
                            // the next poll repeats the same request.
                            L.i(TAG, "getReminders onFailure() okhttp3.response.code(): " + response.code());
                        }

                        @Override
                        public void onTimeout(Handler handler) {
                            // Only logged; the loop keeps polling after its next wait.
                            L.i(TAG, "getReminders onTimeout()");
                        }
                    }
            );
            // Reached only when user info existed and the loop was started; this runs on the
            // calling thread after longPollingTask has returned.
            isRunning = true;
        }
    }

    /**
     * Posts one DispatchReddotEvent for each badge item, in list order; a null or empty list posts
     * nothing. The caller must pass non-null data, which onSuccess checks before calling.
     */
    static void dispatchEvent(ReminderDataBean data) {
        if (data.redbadges != null && data.redbadges.size() > 0) {
            for (ReminderDataItemBean itemBean : data.redbadges) {
                EventBus.getDefault().post(new DispatchReddotEvent(itemBean));
            }
        }
    }

    /**
     * JSON sample in the shape onSuccess reads: errCode 0, data.version 1545809632, and eight
     * redbadges keyed invite, withdraw, task, me, wallet, hall, withdraw_record and message. In
     * this sample the types mix 3, 1 and 2, with notifyOnClicked false and disappearedOnClick
     * true. Traced through onSuccess with stored version 0, it passes the version filter, so eight
     * events would be posted if the other checks pass. A second identical response would then
     * return early because the version matches.
     */
    private static String getTestData() {
        return "{\n" +
                "    \"errCode\": 0,\n" +
                "    \"errDesc\": \"success\",\n" +
                "    \"data\": {\n" +
                "        \"version\": 1545809632,\n" +
                "        \"redbadges\": [\n" +
                "            {\n" +
                "                \"key\": \"invite\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"开宝箱\",\n" +
                "                \"notifyOnClicked\": false,\n" +
                "                \"disappearedOnClick\": true\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"withdraw\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"极速提现\",\n" +
                "                \"notifyOnClicked\": false,\n" +
                "                \"disappearedOnClick\": true\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"task\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"\",\n" +
                "                \"notifyOnClicked\": false,\n" +
                "                \"disappearedOnClick\": true\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"me\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"\",\n" +
                "                \"notifyOnClicked\": false,\n" +
                "                \"disappearedOnClick\": true\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"wallet\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"\",\n" +
                "                \"notifyOnClicked\": false,\n" +
                "                \"disappearedOnClick\": true\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"hall\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"\",\n" +
                "                \"notifyOnClicked\": false,\n" +
                "                \"disappearedOnClick\": true\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"withdraw_record\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"提现到账\",\n" +
                "                \"notifyOnClicked\": false,\n" +
                "                \"disappearedOnClick\": true\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"message\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 2,\n" +
                "                \"label\": \"100\",\n" +
                "                \"notifyOnClicked\": false,\n" +
                "                \"disappearedOnClick\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "}";
    }

    /**
     * Same keys, version and labels as getTestData, but every badge has type 1, and the flags are
     * reversed: notifyOnClicked true, disappearedOnClick false. Because the version is also
     * 1545809632, feeding it after getTestData would be dropped by the unchanged-version check in
     * onSuccess.
     */
    private static String getTestData1() {
        return "{\n" +
                "    \"errCode\": 0,\n" +
                "    \"errDesc\": \"success\",\n" +
                "    \"data\": {\n" +
                "        \"version\": 1545809632,\n" +
                "        \"redbadges\": [\n" +
                "            {\n" +
                "                \"key\": \"invite\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"开宝箱\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"withdraw\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"极速提现\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"task\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"me\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"wallet\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"hall\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"withdraw_record\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"提现到账\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"message\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 1,\n" +
                "                \"label\": \"100\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "}";
    }

    /**
     * Same keys and version; every badge has type 2 and a label made only of digits, such as 1000,
     * 10 and 1111. The flags match getTestData1.
     */
    private static String getTestData2() {
        return "{\n" +
                "    \"errCode\": 0,\n" +
                "    \"errDesc\": \"success\",\n" +
                "    \"data\": {\n" +
                "        \"version\": 1545809632,\n" +
                "        \"redbadges\": [\n" +
                "            {\n" +
                "                \"key\": \"invite\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 2,\n" +
                "                \"label\": \"1000\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"withdraw\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 2,\n" +
                "                \"label\": \"1\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"task\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 2,\n" +
                "                \"label\": \"10\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"me\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 2,\n" +
                "                \"label\": \"100\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"wallet\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 2,\n" +
                "                \"label\": \"10000\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"hall\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 2,\n" +
                "                \"label\": \"1\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"withdraw_record\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 2,\n" +
                "                \"label\": \"111\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"message\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 2,\n" +
                "                \"label\": \"1111\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "}";
    }


    /**
     * Same keys and version; every badge has type 3 and a non-empty text label. The flags match
     * getTestData1. This sample covers the one type where each of the eight badges carries its own
     * label text.
     */
    private static String getTestData3() {
        return "{\n" +
                "    \"errCode\": 0,\n" +
                "    \"errDesc\": \"success\",\n" +
                "    \"data\": {\n" +
                "        \"version\": 1545809632,\n" +
                "        \"redbadges\": [\n" +
                "            {\n" +
                "                \"key\": \"invite\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"开宝箱\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"withdraw\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"极速提现\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"task\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"任务完成\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"me\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"版本更新\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"wallet\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"查看收入\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"hall\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"抢元宝\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"withdraw_record\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"提现到账\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\": \"message\",\n" +
                "                \"display\": true,\n" +
                "                \"type\": 3,\n" +
                "                \"label\": \"新消息\",\n" +
                "                \"notifyOnClicked\": true,\n" +
                "                \"disappearedOnClick\": false\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "}";
    }
}
