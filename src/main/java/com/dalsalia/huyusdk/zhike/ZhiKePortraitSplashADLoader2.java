/*
 * Shows a portrait splash ad from a locally stored JSON config. loadSplashAD picks the config
 * entry whose id matches the slot's app id and warms its image through PicassoUtils. It then
 * either shows the ad right away or checks again after the slot timeout. doAction inflates the
 * splash layout, fills in the ad's extras and reports loaded and present. It also runs a
 * once-a-second countdown on the main-thread handler that ends in onADDismissed unless the skip
 * control cancels it first. The success flag and tickDuration are instance fields shared by the
 * Picasso callback, the delayed check and the countdown.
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

public class ZhiKePortraitSplashADLoader2 implements IPortraitSplashADLoader {
    /**
     * Delayed checks and countdown ticks are posted to the main looper, so the runnables that
     * touch views run on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Remaining countdown in milliseconds; each tick lowers it by 1000 until it reaches 0.
     */
    private long tickDuration = 5000;
    /**
     * Set to true by the Picasso fetch callback; read right after the fetch starts and again in
     * the delayed check.
     */
    boolean success = false;

    @Override
    public void loadSplashAD(final Activity activity, final ViewGroup container, final View skipView,
                             final ADSlot slot, final SplashADListenerWithAD splashADListenerWithAD, final IAD iad) {
        ZhiKe zhiKe;

        try{
            // Stores the current time under the slot's code id, sid and a lastRequestTime suffix,
            // before any parsing can fail.
            SpUtils.put(activity,slot.getCodeId()+slot.getSid()+":lastRequestTime",System.currentTimeMillis());
            String ad = ZhiKeAdPreferenceHelper.getAD(slot.getmId());
            String appId = slot.getAppId();
            Type type = new TypeToken<List<ZhiKe>>(){}.getType();
            // A null stored config makes fromJson return null, and the loop below then throws.
            // That case and a non-numeric app id in parseInt both end in the catch as onNoAD.
            List<ZhiKe> rewarded = new Gson().fromJson(ad, type);
            zhiKe = null;
            for (ZhiKe zk : rewarded) {
                if (zk.id == Integer.parseInt(appId)){
                    zhiKe = zk;
                    break;
                }
            }
            // A config with no entry whose id equals the app id is reported as no ad through the
            // same catch.
            if(zhiKe == null) throw new IllegalStateException("直客广告配置有误");

            // fetch only downloads into Picasso's cache. doAction later loads the same URL into
            // the view, so a finished fetch lets it show from cache.
            PicassoUtils.load(zhiKe.getPicUrl(2,1)).fetch(new Callback() {
                @Override
                public void onSuccess() {
                    success = true;
                }

                @Override
                public void onError(Exception e) {
                    Log.d("demoFetch"," onError "+Thread.currentThread());
                }
            });
            // success is only true here if the callback has already run. Otherwise the fetch gets
            // slot.getTimeout() milliseconds to finish before one final check.
            if(!success){
                final ZhiKe zhiKe1  = zhiKe;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing activity gets neither the ad nor an error.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if(!success){
                            splashADListenerWithAD.onNoAD(new ADError("图片还没下载"));
                        }
                        else {
                            doAction(activity, container, skipView, splashADListenerWithAD, iad, zhiKe1);
                        }
                    }
                }, slot.getTimeout());
            }
            else {
                doAction(activity,container,skipView,splashADListenerWithAD,iad,zhiKe);

            }

            return;
        }catch (Exception e){
            if (splashADListenerWithAD != null){
                splashADListenerWithAD.onNoAD(new ADError(""+e.getMessage()));
            }

        }

    }

    /**
     * Builds the splash view inside container and hides the caller's skipView in favour of the
     * layout's own jump control. Then it reports the ad and starts the countdown.
     */
    private void doAction(final Activity activity, final ViewGroup container, final View skipView,
                          final SplashADListenerWithAD splashADListenerWithAD,final IAD iad, final ZhiKe zhiKe){

        String url = zhiKe.getPicUrl(2,1);

        // start makes the reported load time cover only inflating and wiring the view. The image
        // load through into() is asynchronous and is not included.
        long start = System.currentTimeMillis();
        FrameLayout splashLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.hys_layout_splash,null);
        final ImageView iv_splash = (ImageView) splashLayout.findViewById(R.id.hys_iv_splash);
        final TextView tv_tick = (TextView) splashLayout.findViewById(R.id.hys_tv_tick);
        ImageView iv_close = (ImageView) splashLayout.findViewById(R.id.hys_iv_close);
        LinearLayout jump_layout = (LinearLayout) splashLayout.findViewById(R.id.hys_jump_layout);

        skipView.setVisibility(View.GONE);
        jump_layout.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.GONE);
        // Ad identifiers go into the IAD extras before onADLoaded, so listeners can already read
        // them.
        iad.getExtra().put("adid",zhiKe.id);
        iad.getExtra().put("agent_id",zhiKe.agentId);
        iad.getExtra().put("c1",zhiKe.c1);
        iad.getExtra().put("c2",zhiKe.c2);

        // Each run shows whole seconds and reports the remaining milliseconds. Starting from 5000,
        // it shows 5s, 4s, 3s, 2s, 1s, 0s over six runs a second apart. The run that shows 0s
        // calls onADDismissed instead of rescheduling.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.d("demo_run","update");
                tv_tick.setText(tickDuration/1000 + "s");
                if (splashADListenerWithAD != null){
                    splashADListenerWithAD	.onADTick(tickDuration);
                }
                if(tickDuration > 0){
                    tickDuration -= 1000;
                    mHandler.postDelayed(this, 1000);
                }else {
                    if (splashADListenerWithAD != null){
                        splashADListenerWithAD.onADDismissed();
                    }
                }
            }
        };

        jump_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the pending tick stops any later onADTick, or a second onADDismissed,
                // from the countdown.
                mHandler.removeCallbacks(runnable);
                Log.d("demo_run","remove");
                if (splashADListenerWithAD != null){
                    splashADListenerWithAD.onADDismissed();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (splashADListenerWithAD != null){
                    splashADListenerWithAD.onADDismissed();
                }
            }
        });

        PicassoUtils.load(url).into(iv_splash);
        container.addView(splashLayout);

        if (splashADListenerWithAD != null) {
            splashADListenerWithAD.onADLoaded(iad, "" + (System.currentTimeMillis() - start));
            splashADListenerWithAD.onADPresent(iad);
        }
        // The listener sits on the whole container, so a tap there that no child handles counts as
        // an ad click.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashADListenerWithAD != null){
                    splashADListenerWithAD.onADClicked(iad);
                }

                if(!TextUtils.isEmpty(zhiKe.openUrl)){
                    // The landing URL is stored keyed by the IAD, and only when it is non-empty,
                    // before onClicked handles the click.
                    WebViewHolder.sHolder.put(iad,zhiKe.openUrl);
                }
                zhiKe.onClicked(container);
            }
        });
        // Using post rather than postDelayed makes the first tick show at once.
        mHandler.post(runnable);
    }
}
