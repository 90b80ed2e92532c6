/*
 * Static helpers for the host app and SDK: they read the app label and version name from
 * PackageManager, test the debuggable flag, set full-screen system UI flags, log long text in
 * chunks, and parse a game-list JSON string into a GameListJavaBean. The package lookups log a
 * failure and return an empty string rather than throwing, and isDebuggable returns false. The
 * JSON parser reads each field on its own, so a missing or mistyped field is skipped while the
 * rest of the data is kept.
 */
package cn.evvitra.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.game.javabean.GameListJavaBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: app相关
 */
public class AppUtil2 {

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        // Starts empty, so a failed lookup returns "" instead of null; the debug log below then
        // reports it.
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            name = (String) packageManager.getApplicationInfo(
                    context.getPackageName(), 0).loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            name = "";
        }

        if (TextUtils.isEmpty(name)) {
            Log.d("evvitra AppUtil", "getAppNameError: app name is null");
        }

        return name;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取版本
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String version = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName can be null; TextUtils.isEmpty counts that as empty and logs it, and the
            // null is still returned as it is.
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }

        if (TextUtils.isEmpty(version)) {
            Log.d("evvitra AppUtil", "getVersionNameError: version name is null");
        }
        return version;
    }

    /**
     * 检测application是否是debug模式
     *
     * @param context
     * @return true-debug模式 false-非debug模式
     */
    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // A non-zero result of the AND with FLAG_DEBUGGABLE means the bit is set; any
            // exception while reading the flags is reported as not debuggable.
            return 0 != (context
                    .getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setFullScreen(Activity activity){
        if (activity == null) {
            return;
        }
        // LAYOUT_STABLE and LAYOUT_FULLSCREEN let content draw behind the status bar with stable
        // insets, and FULLSCREEN hides the status bar.
        activity.getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


    /**
     * 分段输出长日志
     *
     * @param tag
     * @param msg
     */
    public static void logLong(String tag, String msg) {
        if (ADManager.isSDKDebug()) {
            // Each chunk holds 2001 minus the tag length in characters. With the tag "EvvitraLog"
            // (8) that is 1993, so a 5000-character message is logged as 1993, 1993 and 1014.
            // Nothing is logged unless the SDK is in debug mode.
            int segmentSize = 2001 - tag.length();
            // An empty tag gives chunks of 2001 characters. A 10-character tag gives 1991, so 5000
            // characters are logged as 1991, 1991 and 1018.
            while (msg.length() > segmentSize) {
                String log = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.e(tag, log);
            }
            // The fallback to "EvvitraLog" for an empty tag covers only this last chunk; the
            // earlier chunks use tag as given.
            Log.e(TextUtils.isEmpty(tag) ? "EvvitraLog" : tag, msg);
        }
    }

    public static GameListJavaBean parseGameList(String gameJson) {
        GameListJavaBean resultBean = new GameListJavaBean();
        JSONObject data = null;
        try {
            // Input that is not a JSON object returns a bean with no cnzz and no list set.
            data = new JSONObject(gameJson);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return resultBean;
        }
        try {
            resultBean.setCnzz(data.getString("cnzz"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Starts as an empty object, so a missing "list" key leaves both arrays empty instead of
        // ending the parse.
        JSONObject listJo = new JSONObject();
        try {
            listJo = data.getJSONObject("list");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        GameListJavaBean.ListBean resultListBean = new GameListJavaBean.ListBean();
        JSONArray topJas = new JSONArray();
        JSONArray othersJas = new JSONArray();
        try {
            topJas = listJo.getJSONArray("top");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            othersJas = listJo.getJSONArray("others");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        List<GameListJavaBean.ListBean.OthersBean> othersBeen = new ArrayList<>();
        List<GameListJavaBean.ListBean.OthersBean> topBeen = new ArrayList<>();
        // Entries that are not JSON objects are skipped, and the rest keep their array order.
        for (int i = 0; i < topJas.length(); i++) {
            JSONObject appJo = null;
            try {
                appJo = topJas.getJSONObject(i);
            } catch (JSONException e1) {
                e1.printStackTrace();
                continue;
            }
            topBeen.add(parseOthers(appJo));
        }

        for (int i = 0; i < othersJas.length(); i++) {
            JSONObject appJo = null;
            try {
                appJo = othersJas.getJSONObject(i);
            } catch (JSONException e1) {
                e1.printStackTrace();
                continue;
            }
            othersBeen.add(parseOthers(appJo));
        }
        // Whenever the top-level JSON parses, the result carries a list holding both top and
        // others, each possibly empty.
        resultListBean.setTop(topBeen);
        resultListBean.setOthers(othersBeen);
        resultBean.setList(resultListBean);
        return resultBean;
    }

    /**
     * Each key is read in its own try, so a missing or mistyped key leaves only its setter
     * uncalled; clk_num must read as an int.
     */
    private static GameListJavaBean.ListBean.OthersBean parseOthers(JSONObject appJo) {
        GameListJavaBean.ListBean.OthersBean bother = new GameListJavaBean.ListBean.OthersBean();
        try {
            bother.setC_end(appJo.getString("c_end"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            bother.setC_start(appJo.getString("c_start"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            bother.setClk_num(appJo.getInt("clk_num"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            bother.setClk_url(appJo.getString("clk_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            bother.setIcon(appJo.getString("icon"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            bother.setId(appJo.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            bother.setName(appJo.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bother;
    }
}
