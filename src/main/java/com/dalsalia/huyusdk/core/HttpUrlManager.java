/*
 * Chooses, for each backend the SDK calls, one of three fixed addresses (UAT, debug or production)
 * from two server flags that LogPreferenceHelper is asked for on every call, testing UAT before
 * debug. When a test server is chosen, most getters also post a toast to the main looper, and the
 * shared static sToast flag limits that notice to the first one shown in the process. The
 * addresses are static constants built at class initialization, and several UAT and debug ones get
 * their host from host(), which a system property can override. getCheatUrl and getXiangWanUrl
 * ignore the flags, and getServiceAdId picks an address without posting any notice.
 */
package com.dalsalia.huyusdk.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalsalia.huyusdk.sharedpreference.LogPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;

public class HttpUrlManager {
    /**
     * 获取广告配置URL地址
     */
    public static String getADConfigUrl() {
        // The empty start value is never returned: each of the three branches below assigns a
        // constant, so the getter always yields one of the fixed addresses.
        String url = "";
        // UAT is tested first, so if the preferences report both the UAT and the debug server, the
        // UAT address wins; the flags are looked up on each call rather than cached in this class.
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            // A Toast needs a thread with a Looper, so the notice is posted to the main looper
            // instead of shown inline, which lets this getter run on any thread; the address is
            // returned at once without waiting for the toast.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // sToast is read and written only inside runnables on the main looper, so this
                    // check-then-set happens on one thread; once any getter has shown a notice, no
                    // later call from any getter shows another, though each call still posts a
                    // runnable.
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = UAT_AD_CONFIG;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_AD_CONFIG;
        } else {
            // Neither test flag is set: the production address, with no notice.
            url = ONLINE_AD_CONFIG;
        }
        return url;
    }

    /**
     * 获取云端配置URL地址
     */
    public static String getCloudConfigUrl() {
        String url = "";
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // This flag is shared with the other getters, so whichever getter runs first
                    // in a test setup shows the only notice; the text names the ad server even
                    // though this getter serves cloud configuration.
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = UAT_CLOUD_CONFIG;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_CLOUD_CONFIG;
        } else {
            // Production is the fallback here as in every flag-based getter, so a failing or
            // absent preference that reports false for both flags lands on production.
            url = ONLINE_CLOUD_CONFIG;
        }
        return url;
    }

    /**
     * 获取统计上报URL地址
     */
    public static String getStatisticsUrl() {
        // Picks the same three statistics constants as getServiceAdId; the difference is that a
        // test-server choice here also posts the notice and can set sToast.
        String url = "";
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = UAT_STATISTICS;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_STATISTICS;
        } else {
            url = ONLINE_STATISTICS;
        }
        return url;
    }

    /**
     * 获取有道URL地址
     */
    public static String getYoudaoUrl() {
        String url = "";
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The UAT address is built with host(), so the system property must be set before this
            // class is first touched; later changes to the property do not alter the stored
            // constant.
            url = UAT_YOUDAO_API;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_YOUDAO_API;
        } else {
            url = ONLINE_YOUDAO_API;
        }
        return url;
    }

    /**
     * 获取Oneway广告URL地址
     */
    public static String getOnewayUrl() {
        String url = "";
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Also built with host(), and host() takes the same property for every call, so one
            // property value replaces both UAT IP defaults at once.
            url = UAT_ONEWAY_API;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_ONEWAY_API;
        } else {
            url = ONLINE_ONNEWAY_API;
        }
        return url;
    }

    /**
     * 获取智刻URL地址
     */
    public static String getZhiKeUrl() {
        String url = "";
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The UAT and production constants hold the same string, so in practice only the debug
            // flag changes what this getter returns; the UAT branch still posts its notice.
            url = UAT_ZHIKE_API;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_ZHIKE_API;
        } else {
            url = ONLINE_ZHIKE_API;
        }
        return url;
    }

    /**
     * 获取智刻上报URL地址
     */
    public static String getZhiKeStatUrl() {
        String url = "";
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // As in getZhiKeUrl, the UAT and production values match, so only the debug flag
            // changes the result here.
            url = UAT_ZHIKE_STAT_API;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_ZHIKE_STAT_API;
        } else {
            url = ONLINE_ZHIKE_STAT_API;
        }
        return url;
    }

    /**
     * 获取新接口请求广告URL地址
     */
    public static String getNewApiUrl() {
        String url = "";
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The UAT and production constants are equal strings here too, so a UAT choice differs
            // from production only by the toast it posts.
            url = UAT_NEW_API;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_NEW_API;
        } else {
            url = ONLINE_NEW_API;
        }
        return url;
    }

    /**
     * 获取广告开关配置URL地址
     */
    public static String getSwitchConfigUrl() {
        String url = "";
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Unlike the getters above, all three branches give different hosts, with the debug
            // one resolved through host().
            url = UAT_SWITCH_CONFIG;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_SWITCH_CONFIG;
        } else {
            url = ONLINE_SWITCH_CONFIG;
        }
        return url;
    }

    /**
     * 获取宏配置URL地址
     */
    public static String getMacroUrl() {
        String url = "";
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // All three macro constants hold the same string, so this getter returns the same
            // address whichever branch runs; the branches differ only in which notice, if any,
            // they post.
            url = UAT_MACRO;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!sToast){
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_MACRO;
        } else {
            url = ONLINE_MACRO;
        }
        return url;
    }

    /**
     * 获取广告上报地址
     */
    public static String getServiceAdId() {
        // Same selection order as getStatisticsUrl, but no runnable is posted, so calling this
        // getter never shows a notice and never sets sToast.
        String url = "";
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            url = UAT_STATISTICS;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            url = DEBUG_STATISTICS;
        } else {
            url = ONLINE_STATISTICS;
        }
        return url;
    }

    /**
     * 获取作弊URL地址
     */
    public static String getCheatUrl() {
        // The server flags are not consulted: the production constant comes back in every setup.
        return ONLINE_CHEAT_API;
    }

    /**
     * 获取享玩URL地址
     */
    public static String getXiangWanUrl() {
        // Like getCheatUrl, this returns the production constant regardless of the UAT or debug
        // flag.
        return ONLINE_XIANG_WAN_URL;
    }

    // The host of the UAT and debug addresses that name an IP comes from the system property huyusdk.debug.host; by default it is the address written here.
    private static String host(String ip) { return System.getProperty("huyusdk.debug.host", ip); }
    /**
     * Constants are initialized in declaration order when the class loads; host() is a static
     * method, so the initializers below may call it and it reads the system property at that
     * moment.
     */
    private static final String UAT_AD_CONFIG = "http://uat-a.ads.adhost.example/ads/index";
    private static final String UAT_CLOUD_CONFIG = "http://uat-a.ads.adhost.example/conf/index";
    private static final String UAT_STATISTICS = "http://uat-a.ads.adhost.example/stat/index";
    private static final String UAT_YOUDAO_API = "http://" + host("203.0.113.20") + ":7004/ad/api/v1/adrequest/1";
    private static final String UAT_ZHIKE_API = "https://api.adplatform.example/ad/dsp/server/v1/reqAd";//智刻接口
    private static final String UAT_ZHIKE_STAT_API = "https://api.adplatform.example/ad/dsp/server/stat/v1/index";//智刻上报接口
    private static final String UAT_CHEAT_API = "http://" + host("203.0.113.10") + ":7012/stat/cheat";//作弊接口
    private static final String UAT_NEW_API = "https://api.adplatform.example/ad/api/v1/adrequest";//新接口
    private static final String UAT_SWITCH_CONFIG = "http://uat-a.ads.adhost.example/conf/admodule";
    private static final String UAT_ONEWAY_API = "http://" + host("172.16.81.128") + ":7004/ad/api/v1/adrequest/4";//Oneway接口
    private static final String UAT_MACRO = "https://apitest.gamestudio.example/ad/api/v1/macro/get";
    private static final String UAT_XIANG_WAN_URL = "http://uat-a.ads.adhost.example/offerWall/url";//享玩下载链接接口

    //======================
    private static final String ONLINE_AD_CONFIG = "https://a.ads.adhost.example/ads/index";
    /**
     * Production addresses, returned whenever neither preference flag is set.
     */
    private static final String ONLINE_CLOUD_CONFIG = "https://a.ads.adhost.example/conf/index";
    private static final String ONLINE_STATISTICS = "https://l.ads.adhost.example/stat/index";
    private static final String ONLINE_YOUDAO_API = "https://api.adplatform.example/ad/api/v1/adrequest/1";
    private static final String ONLINE_ZHIKE_API = "https://api.adplatform.example/ad/dsp/server/v1/reqAd";//智刻接口
    private static final String ONLINE_ZHIKE_STAT_API = "https://api.adplatform.example/ad/dsp/server/stat/v1/index";//智刻广告上报地址
    private static final String ONLINE_CHEAT_API = "http://203.0.113.10:7012/stat/cheat";//作弊接口
    private static final String ONLINE_NEW_API = "https://api.adplatform.example/ad/api/v1/adrequest";//新接口
    private static final String ONLINE_SWITCH_CONFIG = "https://l.ads.adhost.example/conf/admodule";
    private static final String ONLINE_ONNEWAY_API = "https://api.adplatform.example/ad/api/v1/adrequest/4";//Oneway接口
    private static final String ONLINE_MACRO = "https://apitest.gamestudio.example/ad/api/v1/macro/get";
    private static final String ONLINE_XIANG_WAN_URL = "https://a.ads.adhost.example/offerWall/url";//享玩下载链接接口
    /**
     * Starts false and is only ever set to true, and nothing in this class resets it, so across
     * all getters the test-server notice appears at most once per process.
     */
    private static boolean sToast;

    //======================
    private static final String DEBUG_AD_CONFIG = "http://" + host("203.0.113.10") + ":8081/ads/index";
    /**
     * These debug addresses all call host() with the same default, so setting the property moves
     * every one of them together, along with the UAT addresses built the same way.
     */
    private static final String DEBUG_CLOUD_CONFIG = "http://" + host("203.0.113.10") + ":8081/conf/index";
    private static final String DEBUG_STATISTICS = "http://" + host("203.0.113.10") + ":8081/stat/index";
    private static final String DEBUG_YOUDAO_API = "https://apitest.gamestudio.example/ad/api/v1/adrequest/1";
    private static final String DEBUG_ZHIKE_API = "https://apitest.gamestudio.example/ad/dsp/server/v1/reqAd";//智刻接口
    private static final String DEBUG_ZHIKE_STAT_API = "https://apitest.gamestudio.example/ad/dsp/server/stat/v1/index";//智刻上报接口
    private static final String DEBUG_CHEAT_API = "http://" + host("203.0.113.10") + ":7012/stat/cheat";//作弊接口
    private static final String DEBUG_SWITCH_CONFIG = "http://" + host("203.0.113.10") + ":8081/conf/admodule";
    private static final String DEBUG_NEW_API = "https://apitest.gamestudio.example/ad/api/v1/adrequest";//新接口
    private static final String DEBUG_ONEWAY_API = "https://apitest.gamestudio.example/ad/api/v1/adrequest/4";//Oneway接口
    private static final String DEBUG_MACRO = "https://apitest.gamestudio.example/ad/api/v1/macro/get";
    private static final String DEBUG_XIANG_WAN_URL = "http://" + host("203.0.113.10") + ":8081/offerWall/url";//享玩下载链接接口
}
