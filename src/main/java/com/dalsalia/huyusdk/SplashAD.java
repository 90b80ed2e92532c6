package com.dalsalia.huyusdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.activity.PortraitSplashAD;
import com.dalsalia.huyusdk.activity.TransparentActivity;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.ADGroup;
import com.dalsalia.huyusdk.bean.SdkSource;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads a splash slot. The slot's sources become PortraitSplashAD candidates that
 * TransparentActivity hands to PortraitSplashActivity, which walks them and shows the first that
 * fills. Its outcome comes back as a local broadcast ("noad", "present", "dismiss", "click"),
 * relayed here to the listener; present and click are also counted for the mid.
 */
public class SplashAD extends BaseADLoader {

    public static final String ACTION_NO_AD = "noad";
    public static final String ACTION_PRESENT = "present";
    public static final String ACTION_DISMISS = "dismiss";
    public static final String ACTION_CLICK = "click";

    private BroadcastReceiver mReceiver;

    /**
     * @param container not used: the ad shows in PortraitSplashActivity's own container
     */
    public void loadSplashAD(final Activity activity, final ViewGroup container, final ADSlot adSlot, final SplashADListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    loadAD(activity, container, adSlot, listener);
                } catch (Throwable e) {
                    unregister(activity);
                    onNoAD(listener, new ADError("报错了 " + e.getMessage()));
                }
            }
        });
    }

    @Override
    protected boolean shouldPostDelayRunnable() {
        // PortraitSplashActivity keeps its own wait time.
        return false;
    }

    @Override
    protected void loadRealThirdAd(Activity activity, ViewGroup container, ADSlot adSlot, IADListener listener) {
        String mid = adSlot.getmId();
        if (!startThirdAD(listener, mid)) {
            return;
        }
        ADGroup group = readFirstGroup(mid);
        ArrayList<PortraitSplashAD> candidates = new ArrayList<>();
        if (group != null) {
            for (SdkSource source : group.sdkSourceList) {
                PortraitSplashAD candidate = toCandidate(mid, group, source);
                if (candidate != null) {
                    candidates.add(candidate);
                }
            }
        }
        if (candidates.isEmpty()) {
            LogUtil.e("没有找到有效的广告配置");
            onNoAD(listener, new ADError("没有找到有效的广告配置"));
            return;
        }
        register(activity, mid, (SplashADListener) listener);
        TransparentActivity.startActivity(activity, mid, candidates);
    }

    /**
     * A candidate for PortraitSplashActivity, or null when the source cannot be shown there: no
     * appId or codeId, or neither an "api" source nor a sid whose portrait loader is in this
     * build.
     */
    static PortraitSplashAD toCandidate(String mid, ADGroup group, SdkSource source) {
        if (source == null || TextUtils.isEmpty(source.key)) {
            return null;
        }
        String[] keys = splitKey(source.key);
        if (TextUtils.isEmpty(keys[0]) || TextUtils.isEmpty(keys[1])) {
            return null;
        }
        if (!"api".equals(source.sc_type)) {
            String loader = ThirdADSdk.PORTRAIT_SPLASH_SID_MAP.get(source.sid);
            if (loader == null) {
                return null;
            }
            try {
                Class.forName(loader);
            } catch (Throwable e) {
                return null;
            }
        }
        Map<String, Object> extras = sourceExtras(mid, group, source);
        extras.put("sc_type", source.sc_type == null ? "" : source.sc_type);
        return new PortraitSplashAD(keys[0], keys[1], keys[2], source.sid, extras);
    }

    private void register(final Context context, final String mid, final SplashADListener listener) {
        unregister(context);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                if (ACTION_PRESENT.equals(action)) {
                    DayPreferenceHelper.setShowCount(mid);
                    DayPreferenceHelper.setLastShowTime(mid, System.currentTimeMillis());
                    if (listener != null) {
                        listener.onADPresent();
                    }
                } else if (ACTION_CLICK.equals(action)) {
                    // PortraitSplashActivity finishes on a click, so nothing follows it.
                    unregister(context);
                    DayPreferenceHelper.setClickCount(mid);
                    if (listener != null) {
                        listener.onADClicked();
                    }
                } else if (ACTION_DISMISS.equals(action)) {
                    unregister(context);
                    if (listener != null) {
                        listener.onADDismissed();
                    }
                } else if (ACTION_NO_AD.equals(action)) {
                    unregister(context);
                    if (listener != null) {
                        listener.onNoAD(new ADError("没有开屏广告"));
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NO_AD);
        filter.addAction(ACTION_PRESENT);
        filter.addAction(ACTION_DISMISS);
        filter.addAction(ACTION_CLICK);
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, filter);
    }

    private void unregister(Context context) {
        if (mReceiver != null && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    void showAd(String requestKey, ADSlot adSlot, Activity activity, ViewGroup container, IADListener listener) {
        // The splash is shown by PortraitSplashActivity.
    }

    @Override
    protected void loadThirdADInternal(String adClazz, Activity activity, ViewGroup container, ADSlot adSlot,
                                       IADLoaderCallback callback, IADListener listener) {
        // PortraitSplashActivity creates the splash loaders itself.
    }
}
