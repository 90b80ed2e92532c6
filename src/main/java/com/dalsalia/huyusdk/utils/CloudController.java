/*
 * Keeps per-platform ad limits and timings from a server-sent config and answers lookups, giving
 * defaults for anything missing. The single instance is created lazily through the holder class
 * and first applies the config last saved in preferences. initADConfig then rebuilds every map
 * from a parsed config and sets mHasInit. Each getter looks up one map and, when the entry is
 * absent, returns its own default; the long getters convert seconds to milliseconds. midOn and
 * isRequestGPS treat the not-yet-initialised state as on.
 */
package com.dalsalia.huyusdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalsalia.huyusdk.VideoAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.CloudControllerConfig;
import com.dalsalia.huyusdk.bean.PV;
import com.dalsalia.huyusdk.bean.PV2;
import com.dalsalia.huyusdk.bean.PV3;
import com.dalsalia.huyusdk.sharedpreference.CloudConfigPreferenceHelper;

import java.util.HashMap;
import java.util.List;

public class CloudController {
    /**
     * Stays false until initADConfig completes; while it is false, midOn and isRequestGPS return
     * true.
     */
    private boolean mHasInit;
    /**
     * Map values are compared against ON, so any value other than ON counts as off.
     */
    public static final int ON = 1;
    public static final int OFF = 0;
    /**
     * Every map is keyed by platform id except forbiddenMultiLoadMap, which isForbbidenMultiLoad
     * reads with a sid string.
     */
    private HashMap<String, Integer> midOnOffMap = new HashMap<>();
    private HashMap<String, Integer> waitTimeMap = new HashMap<>();
    private HashMap<String, Integer> expireTimeMap = new HashMap<>();
    private HashMap<String, Integer> sidTimeoutMap = new HashMap<>();
    private HashMap<String, Integer> forbiddenMultiLoadMap = new HashMap<>();
    private HashMap<String, Integer> requestIntervalMap = new HashMap<>();
    private HashMap<String, Integer> showIntervalMap = new HashMap<>();
    private HashMap<String, Integer> requestLimitMap = new HashMap<>();
    private HashMap<String, Integer> showLimitMap = new HashMap<>();
    private HashMap<String, Integer> clickLimitMap = new HashMap<>();
    private HashMap<String, Integer> videoWaitTimeMap = new HashMap<>();
    private HashMap<String, Integer> preloadVideoExpireMap = new HashMap<>();
    private HashMap<String, Integer> gpsMap = new HashMap<>();
    private HashMap<String, Integer> sidIntervalMap = new HashMap<>();

    /**
     * A multiplier applied after the seconds-to-milliseconds conversion; at 1 it leaves values
     * unchanged.
     */
    public static final long UNIT = 1L;

    private CloudController() {
        // Applies the last saved config so settings hold before a fresh one arrives. If nothing is
        // saved, or the saved config cannot be read, mHasInit stays false.
        if (configExist()) {
            try {
                initADConfig(new Gson().fromJson(CloudConfigPreferenceHelper.getCloudControllerConfig(), CloudControllerConfig.class));
            } catch (Exception e) {
                LogUtil.e("saved cloud config unreadable: " + e);
            }
        }
    }

    /**
     * The holder class is loaded on the first getCloudController call, so the constructor and its
     * preference read run once at that point, under the JVM's class-initialisation lock.
     */
    private static class InstanceHolder {
        private static CloudController cloudController = new CloudController();
    }

    public static CloudController getCloudController() {
        return InstanceHolder.cloudController;
    }

    public boolean configExist() {
        return !TextUtils.isEmpty(CloudConfigPreferenceHelper.getCloudControllerConfig());
    }

    /**
     * 解析联网配置信息，存入 配置 HashMap
     *
     * @param config 联网配置信息
     */
    public void initADConfig(CloudControllerConfig config) {
        //解析是否开启中应量
        midOnOffMap.clear();

        // Each block clears its map before refilling it, so a platform dropped from the new config
        // falls back to the getter default. A null list leaves the map empty, and a repeated p
        // keeps the last value; a null config throws here, which the constructor catches.
        List<PV> mid_onoff = config.mid_onoff;
        if (mid_onoff != null) {
            for (PV pv : mid_onoff) {
                midOnOffMap.put(pv.p, pv.v);
            }
        }

        waitTimeMap.clear();
        List<PV> wait_time = config.wait_time;
        if (wait_time != null) {
            for (PV pv : wait_time) {
                waitTimeMap.put(pv.p, pv.v);
            }
        }

        videoWaitTimeMap.clear();
        List<PV> video_wait_time = config.video_wait_time;
        if (video_wait_time != null) {
            for (PV pv : video_wait_time) {
                videoWaitTimeMap.put(pv.p, pv.v);
            }
        }

        preloadVideoExpireMap.clear();
        List<PV> preload_video_expire = config.preload_video_expire;
        if (preload_video_expire != null) {
            for (PV pv : preload_video_expire) {
                preloadVideoExpireMap.put(pv.p, pv.v);
            }
        }

        gpsMap.clear();
        List<PV> gps = config.gps;
        if (gps != null) {
            for (PV pv : gps) {
                gpsMap.put(pv.p, pv.v);
            }
        }

        expireTimeMap.clear();
        List<PV> expire_time = config.expire_time;
        if (expire_time != null) {
            for (PV pv : expire_time) {
                expireTimeMap.put(pv.p, pv.v);
            }
        }

        sidTimeoutMap.clear();
        List<PV> sdk_timeout = config.sdk_timeout;
        if (sdk_timeout != null) {
            for (PV pv : sdk_timeout) {
                sidTimeoutMap.put(pv.p, pv.v);
            }
        }

        sidIntervalMap.clear();
        List<PV> sid_interval = config.sid_interval;
        if (sid_interval != null) {
            for (PV pv : sid_interval) {
                sidIntervalMap.put(pv.p, pv.v);
            }
        }

        requestIntervalMap.clear();
        showIntervalMap.clear();
        // Each interval entry feeds two maps: mr becomes the request interval and mi the show
        // interval, both read later as seconds.
        List<PV2> interval = config.interval;
        if (interval != null) {
            for (PV2 pv : interval) {
                requestIntervalMap.put(pv.p, pv.v.mr);
                showIntervalMap.put(pv.p, pv.v.mi);
            }
        }

        requestLimitMap.clear();
        showLimitMap.clear();
        clickLimitMap.clear();

        // Each limit entry splits into request (mr), show (mi) and click (mc) counts.
        List<PV3> limit = config.limit;
        if (limit != null) {
            for (PV3 pv : limit) {
                requestLimitMap.put(pv.p, pv.v.mr);
                showLimitMap.put(pv.p, pv.v.mi);
                clickLimitMap.put(pv.p, pv.v.mc);
            }
        }

        forbiddenMultiLoadMap.clear();
        List<PV> reload = config.reload;
        if (reload != null) {
            for (PV pv : reload) {
                forbiddenMultiLoadMap.put(pv.p, pv.v);
            }
        }

        // Set last, so an exception partway through leaves mHasInit as it was.
        mHasInit = true;
    }

    /**
     * 是否展示中应量
     *
     * @param pid 平台
     */
    public boolean midOn(String pid) {
        // With no config yet, every platform is on. Once a config is loaded, a platform missing
        // from mid_onoff is off, e.g. {p1:1} makes p1 on and p2 off.
        if (!mHasInit) {
            return true;
        }

        Integer on = midOnOffMap.get(pid);
        if (on == null) {
            return false;
        } else {
            return on == ON;
        }
    }

    /**
     * 平台等待的时间
     *
     * @param pid 平台
     */
    public int getWaitTime(String pid) {
        // Returned as stored, with a default of 3; unlike the long getters, it is not converted to
        // milliseconds.
        Integer wait = waitTimeMap.get(pid);
        if (wait == null) {
            wait = 3;
        }
        return wait;
    }

    /**
     * 视频平台等待的时间
     *
     * @param pid 平台
     */
    public int getVideoWaitTime(String pid) {
        Integer wait = videoWaitTimeMap.get(pid);
        if (wait == null) {
            wait = 3;
        }
        return wait;
    }

    /**
     * 平台seed缓存有效期的长度，未配置时永不过期
     * 平台广告展示有效期，单位为毫秒， 即收到此以后N毫秒以后即认为如果（被 同步到本地的）广告没有被展示即为超时此广告会被废弃）。 意义在于让平台及时更新广告素材
     *
     * @param pid 平台
     */
    public long getExpireTime(String pid) {
        Integer wait = expireTimeMap.get(pid);
        if (wait == null) {
            // Long.MAX_VALUE stands for never expiring. Configured values are seconds, e.g. 30
            // gives 30,000 ms, and 1000L keeps the product in long arithmetic.
            return Long.MAX_VALUE;
        }
        return wait * 1000L * UNIT;
    }

    /**
     * 新闻平台seed缓存有效期的长度 单位是：毫秒
     * 平台广告展示有效期，单位为毫秒， 即收到此以后N毫秒以后即认为如果（被 同步到本地的）广告没有被展示即为超时此广告会被废弃）。 意义在于让平台及时更新广告素材
     *
     * @param pid 平台
     */
    public long getNewsExpireTime(String pid) {
        Integer wait = expireTimeMap.get(pid);
        if (wait == null) {
            // Shares expireTimeMap with getExpireTime but defaults to 1800 s, i.e. 1,800,000 ms,
            // instead of never expiring.
            wait = 1800;
        }
        return wait * 1000L * UNIT;
    }

    /**
     * 获取min的请求间隔
     *
     * @param pid 平台
     */
    public long getRequestInterval(String pid) {
        // Gives 0 ms when unconfigured, and 5 becomes 5,000 ms.
        Integer wait = requestIntervalMap.get(pid);
        if (wait == null) {
            wait = 0;
        }

        return wait * 1000L * UNIT;
    }

    /**
     * 平台请求广告超时的时长 (毫秒)
     * 3000毫秒
     *
     * @param pid 平台
     */
    public long getSidTimeout(String pid) {
        // Reads the sdk_timeout entries; the 3 s default becomes 3,000 ms.
        Integer wait = sidTimeoutMap.get(pid);
        if (wait == null) {
            wait = 3; //3S
        }

        return wait * 1000L * UNIT;
    }

    /**
     * 平台联网预加载超时时间
     * 10秒
     *
     * @param pid 平台
     */
    public long getSidPreloadTimeout(String pid) {
        // This getter and getNewsSidPreloadTimeout both read preloadVideoExpireMap and differ only
        // in the default: 10 s here against 3 s there.
        Integer wait = preloadVideoExpireMap.get(pid);
        if (wait == null) {
            wait = 10;
        }

        return wait * 1000L * UNIT;
    }

    /**
     * 新闻平台联网预加载超时时间 单位：毫秒
     *
     * @param pid 平台
     */
    public long getNewsSidPreloadTimeout(String pid) {
        Integer wait = preloadVideoExpireMap.get(pid);
        if (wait == null) {
            wait = 3;
        }

        return wait * 1000L * UNIT;
    }

    /**
     * 获取平台的展示间隔ms
     *
     * @param pid 平台
     */
    public long getShowInterval(String pid) {
        Integer wait = showIntervalMap.get(pid);
        if (wait == null) {
            wait = 0;
        }
        return wait * 1000L * UNIT;
    }

    /**
     * 获取平台的请求次数限制
     *
     * @param pid 平台
     */
    public int getRequestLimit(String pid) {
        Integer wait = requestLimitMap.get(pid);
        if (wait == null) {
            // Returns Integer.MAX_VALUE when unconfigured, so any int count compared against it
            // stays at or below the limit.
            wait = Integer.MAX_VALUE;
        }
        return wait;
    }

    /**
     * 获取平台的展示次数限制
     *
     * @param pid 平台
     */
    public int getShowLimit(String pid) {
        Integer wait = showLimitMap.get(pid);
        if (wait == null) {
            wait = Integer.MAX_VALUE;
        }
        return wait;
    }

    /**
     * 获取平台的点击次数限制
     *
     * @param pid 平台
     */
    public int getClickLimit(String pid) {
        Integer wait = clickLimitMap.get(pid);
        if (wait == null) {
            wait = Integer.MAX_VALUE;
        }
        return wait;
    }

    /**
     * 获取平台间隔请求广告时长  单位：毫秒
     *
     * @param pid 平台
     */
    public long getSidIntervalTime(String pid) {
        Integer config = sidIntervalMap.get(pid);
        if (config == null) {
            config = 0;
        }
        // Example: 5 becomes 5,000 ms, and the default 0 gives 0.
        return config * 1000 * UNIT;
    }

    public boolean isForbbidenMultiLoad(String pid) {
        // The lookup key is the sid mapped from pid, not pid itself. String.valueOf turns a
        // missing mapping into the text "null", which then finds no configured entry unless one is
        // keyed "null".
        String sid = String.valueOf(ThirdADSdk.CLAZZ_SID_MAP.get(pid));
        LogUtil.e("tt_devuser sid " + sid);

        // 1: 强制禁止, 2: 强制允许, 其余按云控配置
        if (VideoAD.sForbiddenMultiLoad == 1) {
            return true;
        }
        if (VideoAD.sForbiddenMultiLoad == 2) {
            return false;
        }

        // mHasInit is not consulted here, so when no reload config exists, only sid "5" is
        // forbidden.
        Integer forbbiden = forbiddenMultiLoadMap.get(sid);
        if (forbbiden != null) {
            return forbbiden == ON;
        } else {
            return String.valueOf(5).equals(sid);
        }
    }

    /**
     * 是否获取GPS
     *
     * @param pid 平台
     */
    public boolean isRequestGPS(String pid) {
        // Follows the same rules as midOn: on before any config, and after that on only for
        // platforms whose gps value is ON.
        if (!mHasInit) {
            return true;
        }

        Integer on = gpsMap.get(pid);
        if (on == null) {
            return false;
        } else {
            return on == ON;
        }
    }
}
