package com.dalsalia.sdk;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.sybelix.xsdk.QiyuInterface;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.util.DataMgr;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static entry points for the Qiyu customer-service screen; init sets isDebug, which decides
 * whether the JSON is pretty printed.
 */
public abstract class Feedback {

    public interface FeedbackCallback {
        void onCountChange(int cnt);
    }

    private static String TAG = "Feedback";
    private static boolean isDebug;

    public static void init(boolean isDebugMode) {
        isDebug = isDebugMode;
        QiyuInterface.init(MyApp.mContext);
    }

    public static void openQiyu(Activity activity) {
        // This is built outside the try, so a null activity throws to the caller instead of being
        // logged.
        HashMap<String, String> userInfoMap = getUserInfo(activity);
        try {
            QiyuInterface.setFromActivity(activity);

            HashMap<String, Object> map = new HashMap<>();
            // initQiyuLabel returns the label list already serialized. labelsArr is therefore
            // embedded as a JSON string value, not as a nested array.
            map.put("labelsArr", initQiyuLabel());
            for (String key : userInfoMap.keySet()) {
                map.put(key, userInfoMap.get(key));
            }

            Gson gson = new GsonBuilder().create();
            // Pretty printing changes only the whitespace of the logged and sent JSON, not its
            // content.
            if (isDebug) {
                 gson = new GsonBuilder().setPrettyPrinting().create();
            }
            String json = gson.toJson(map);
            Log.d(TAG, "build openQiyu json: " + json);

            UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
            // Falls back to the guest name "游客" when no user data is loaded.
            String nickName = userInfoData == null ? "游客" : userInfoData.nickName;
            QiyuInterface.openQiYu(json, nickName);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each call adds another listener. A null callback still registers a listener, which ignores
     * the counts.
     */
    public static void setUnreadCountChangeCallback(final FeedbackCallback callback) {
        Unicorn.addUnreadCountChangeListener(new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                if (null != callback) {
                    callback.onCountChange(count);
                }
            }
        }, true);
    }

    // 构建工单客服标签
    private static String initQiyuLabel() {
        // Each entry pairs a field key in the opened JSON with the caption shown for that field.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(new HashMap<String, String>() {
            {
                put("key", "uid");
                put("label", "UID");
            }
        });
        list.add(new HashMap<String, String>() {
            {
                put("key", "gid");
                put("label", "GID");
            }
        });
        list.add(new HashMap<String, String>() {
            {
                put("key", "unionid");
                put("label", "unionid");
            }
        });
        list.add(new HashMap<String, String>() {
            {
                put("key", "ip");
                put("label", "用户IP");
            }
        });
        list.add(new HashMap<String, String>() {
            {
                put("key", "source");
                put("label", "咨询入口");
            }
        });

        Gson gson = new GsonBuilder().create();
        if (isDebug) {
            gson = new GsonBuilder().setPrettyPrinting().create();
        }
        Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        String json = gson.toJson(list, type);
        Log.d(TAG, "build Qiyu Label: " + json);
        return json;
    }

    /**
     * source is always present. gid, uid and ip are added only when user data exists, so a guest
     * sends only source.
     */
    private static HashMap<String, String> getUserInfo(Activity activity) {
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        HashMap<String, String> map = new HashMap<>();
        map.put("source", activity.getClass().getSimpleName());
        if (userInfoData != null) {
            map.put("gid", "" + userInfoData.gid);
            map.put("uid", "" + userInfoData.userId);
            map.put("ip", userInfoData.userIp);
        }
        return map;
    }
}
