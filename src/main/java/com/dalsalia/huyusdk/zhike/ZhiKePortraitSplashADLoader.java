/*
 * Loads and shows a portrait splash ad from cached ad data. loadSplashAD parses the slot's JSON
 * list, picks the entry whose id equals the slot's app id, and starts fetching its picture. Unless
 * the fetch has already flagged success, it waits for the slot timeout and then either reports no
 * ad or calls doAction. doAction inflates the splash layout into the container, copies the entry's
 * ids into the ad's extra map, reports load and presentation, wires skip and click handling, and
 * starts a five-second countdown. The success flag and tickDuration are fields shared by these
 * steps and their callbacks.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.IPortraitSplashADLoader;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.bean.ZhiKe;
import com.dalsalia.huyusdk.core.stat.WebViewHolder;
import com.squareup.picasso.Callback;
import com.dalsalia.huyusdk.sharedpreference.ZhiKeAdPreferenceHelper;
import com.dalsalia.huyusdk.utils.PicassoUtils;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ZhiKePortraitSplashADLoader implements IPortraitSplashADLoader {
    /**
     * Countdown in milliseconds. It is reset at the start of each doAction.
     */
    private long tickDuration = 5000;

    /**
     * Main-looper handler that runs both the timeout check and the countdown ticks, so both touch
     * views on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the fetch callback and reset at the start of each load.
     */
    boolean success = false;

    @Override
    public void loadSplashAD(Activity activity,
                             final ViewGroup container,
                             final View skipContainer,
                             ADSlot adSlot,
                             final SplashADListenerWithAD splashADListener,
                             final IAD ad) {
        // Cleared first so that a success left from an earlier load cannot let this one skip the
        // wait.
        success = false;
        try {
            SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid()+":"+"lastRequestTime", System.currentTimeMillis());
            String json = ZhiKeAdPreferenceHelper.getAD(adSlot.getmId());
            String appId = adSlot.getAppId();
            Type type = new TypeToken<List<ZhiKe>>() {
            }.getType();
            List<ZhiKe> zhiKes = new Gson().<List<ZhiKe>>fromJson(json, type);

            ZhiKe zhiKe = null;
            for (ZhiKe z : zhiKes) {
                // parseInt throws on a non-numeric app id, which the catch turns into onNoAD.
                // Example: app id "12" selects the first entry with id 12, and later duplicates
                // are ignored.
                if (z.id == Integer.parseInt(appId)) {
                    zhiKe = z;
                    break;
                }
            }
            // No match, including an empty list, ends in onNoAD through the catch.
            if (zhiKe == null) {
                throw new IllegalStateException("直客广告配置有误");
            }

            final ZhiKe z = zhiKe;
            // fetch only downloads the picture and sets success when done; it shows nothing
            // itself.
            PicassoUtils.load(zhiKe.getPicUrl(2, 1)).fetch(new Callback() {
                @Override
                public void onSuccess() {
                    success = true;
                }

                @Override
                public void onError(Exception e) {
                    Log.d("alexleeFetch", " onError " + Thread.currentThread());
                }
            });

            // If the fetch reported success during the call, the ad is shown at once; otherwise
            // the decision waits for the slot's timeout.
            if (success == false) {
                // Give the picture until the slot timeout to finish downloading
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing activity gets no callback at all: neither onNoAD nor the ad.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The flag is checked once, after the full timeout. Example: with a 3000
                        // ms timeout and a 4000 ms download the listener gets onNoAD, while a
                        // download done in 1000 ms still waits the whole 3000 ms.
                        if (success == false) {
                            if (splashADListener != null) {
                                splashADListener.onNoAD(new ADError("图片还没下载"));
                            }
                        } else {
                            // z is the final copy of the matched entry, which the runnable needs
                            // so it can capture it.
                            doAction(activity, container, skipContainer, splashADListener, ad, z);
                        }
                    }
                }, adSlot.getTimeout());
            } else {
                doAction(activity, container, skipContainer, splashADListener, ad, zhiKe);
            }

        } catch (Exception e) {
            if (splashADListener != null) {
                splashADListener.onNoAD(new ADError("" + e.getMessage()));
            }
        }
    }

    private void doAction(Activity activity, final ViewGroup container, View skipContainer,
                          final SplashADListenerWithAD splashADListener,
                          final IAD ad, final ZhiKe zhiKe) {
        zhiKe.getPicUrl(2, 1);
        // Reset on each show, so every splash counts down from 5000 no matter how an earlier one
        // ended.
        tickDuration = 5000;
        // The figure sent with onADLoaded is the milliseconds from here to that call, as a string,
        // so it measures only this method's setup.
        final long begin = System.currentTimeMillis();
        final FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.hys_layout_splash, null);
        final ImageView splashADView = (ImageView) frameLayout.findViewById(R.id.hys_iv_splash);
        final TextView tickView = (TextView) frameLayout.findViewById(R.id.hys_tv_tick);
        final ImageView close = (ImageView) frameLayout.findViewById(R.id.hys_iv_close);
        final LinearLayout skipLayout = (LinearLayout) frameLayout.findViewById(R.id.hys_jump_layout);
        // The caller's skip view is hidden and the layout's own skip button is shown, so skipping
        // always goes through the handler below.
        skipContainer.setVisibility(View.GONE);
        skipLayout.setVisibility(View.VISIBLE);
        close.setVisibility(View.GONE);
        // The same four keys that the feed ad's setExtra writes, but put into the passed IAD's
        // map.
        ad.getExtra().put("adid", zhiKe.id);
        ad.getExtra().put("agent_id", zhiKe.agentId);
        ad.getExtra().put("c1", zhiKe.c1);
        ad.getExtra().put("c2", zhiKe.c2);
        // Counts down once per second and dismisses when the time is up
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.d("alexlee_run", "update");
                // onADTick gets 5000, 4000, down to 0 across six runs, after which onADDismissed
                // is sent once.
                tickView.setText(tickDuration / 1000 + "s");
                if (splashADListener != null) {
                    splashADListener.onADTick(tickDuration);
                }
                if (tickDuration > 0) {
                    tickDuration -= 1000;
                    mHandler.postDelayed(this, 1000);
                } else if (splashADListener != null) {
                    splashADListener.onADDismissed();
                }
            }
        };
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending tick is removed first so the timer cannot send a second
                // onADDismissed.
                mHandler.removeCallbacks(runnable);
                Log.d("alexlee_run", "remove");
                if (splashADListener != null) {
                    splashADListener.onADDismissed();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashADListener != null) {
                    splashADListener.onADDismissed();
                }
            }
        });

        PicassoUtils.load(zhiKe.getPicUrl(2, 1)).into(splashADView);
        container.addView(frameLayout);

        if (splashADListener != null) {
            splashADListener.onADLoaded(ad, System.currentTimeMillis() - begin + "");
            splashADListener.onADPresent(ad);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashADListener != null) {
                    // The order on a click is: listener first, then the URL stored under the IAD
                    // if it is not empty, then onClicked with the container.
                    splashADListener.onADClicked(ad);
                }
                if (!TextUtils.isEmpty(zhiKe.openUrl)) {
                    WebViewHolder.sHolder.put(ad, zhiKe.openUrl);
                }
                zhiKe.onClicked(container);
            }
        });
        // Unlike the feed splash, the countdown here always starts, posted at once on the handler.
        mHandler.post(runnable);
    }
}
