/*
 * Loads one iFlytek native ad and shows it as a splash screen built from a local layout: the image
 * from the ad's URL, a countdown label and a skip area. After the view is added, the listener gets
 * onADLoaded and then onADPresent, and the SDK is told of the exposure. A Runnable on the
 * main-thread Handler then counts tickDuration down one second at a time and calls onADDismissed
 * when it reaches zero, unless the skip area is tapped first. Taps elsewhere on the container
 * report a click and may open the ad's target.
 */
package com.dalsalia.huyusdk.xunfei.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.NativeDataRef;
import com.iflytek.voiceads.listener.IFLYNativeListener;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.IPortraitSplashADLoader;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.utils.PicassoUtils;
import com.dalsalia.huyusdk.utils.SpUtils;
import com.dalsalia.huyusdk.xunfei.R;
import com.dalsalia.huyusdk.xunfei.XunfeiManager;

import java.io.File;

public class XunfeiSplashADLoader implements IPortraitSplashADLoader {
    IFLYNativeAd mIFLYSplashAd;
    /**
     * Bound to the main looper, so the countdown Runnable always runs on the UI thread, where it
     * updates the label.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    boolean success = false;
    /**
     * Holds the image URL of the most recently loaded ad; each load overwrites it.
     */
    String url = "";



    @Override
    public void loadSplashAD(
            final Activity activity,
            final ViewGroup container,
            final View skipContainer,
            final ADSlot adSlot,
            final SplashADListenerWithAD splashADListenerWithAD,
            final IAD iad
    ) {
        SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime", System.currentTimeMillis());
        XunfeiManager.isXunFeiInit(activity);
        String codeId = adSlot.getCodeId();
        final long startTime = System.currentTimeMillis();
        mIFLYSplashAd = new IFLYNativeAd(activity, codeId, new IFLYNativeListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onAdLoaded(NativeDataRef nativeDataRef) {
                // A null ad reference is ignored: no view is shown, and the listener gets neither
                // success nor failure.
                if(nativeDataRef != null) {
                    SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime", System.currentTimeMillis());
                    url = nativeDataRef.getImgUrl();
                    // The time reported in onADLoaded counts from the request.
                    final FrameLayout splashView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.hys_layout_splash, null);

                    final ImageView splashImage = (ImageView) splashView.findViewById(R.id.hys_iv_splash);
                    final TextView tickTextView = splashView.findViewById(R.id.hys_tv_tick);
                    final ImageView closeView = splashView.findViewById(R.id.hys_iv_close);
                    final LinearLayout jumpLayout = splashView.findViewById(R.id.hys_jump_layout);

                    // The caller's own skip view is hidden and this layout's jump area takes its
                    // place, with the close icon also hidden.
                    skipContainer.setVisibility(View.GONE);
                    jumpLayout.setVisibility(View.VISIBLE);
                    closeView.setVisibility(View.GONE);

                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            Log.d("jiangbin_run","update");
                            tickTextView.setText(tickDuration / 1000 + "s");
                            if (splashADListenerWithAD != null) {
                                splashADListenerWithAD.onADTick(tickDuration);
                            }
                            // With tickDuration at 5000 the label shows 5s, 4s, 3s, 2s, 1s and 0s
                            // over six runs one second apart, and the run at 0 dismisses instead
                            // of reposting.
                            if (tickDuration > 0) {
                                tickDuration -= 1000;
                                mHandler.postDelayed(this, 1000);
                            } else {
                                if (splashADListenerWithAD != null) {
                                    splashADListenerWithAD.onADDismissed();
                                }
                            }

                        }
                    };

                    PicassoUtils.load(url).into(splashImage);
                    container.addView(splashView);
                    if (splashADListenerWithAD != null) {
                        splashADListenerWithAD.onADLoaded(iad,(System.currentTimeMillis() - startTime)+"");
                        splashADListenerWithAD.onADPresent(iad);
                    }

                    // Exposure is reported against the whole container, the same view that is
                    // later passed to onClick.
                    nativeDataRef.onExposure(container);

                    jumpLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removing the pending Runnable stops further ticks, so onADDismissed
                            // is not sent a second time when the countdown would have ended.
                            mHandler.removeCallbacks(runnable);
                            Log.d("jiangbin_run","remove");
                            if (splashADListenerWithAD != null) {
                                splashADListenerWithAD.onADDismissed();
                            }
                        }
                    });

                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (splashADListenerWithAD != null) {
                                splashADListenerWithAD.onADClicked(iad);
                            }
                            nativeDataRef.onClick(container);
                            // Action type 2 calls showIntroduce and type 3 calls downloadApp; any
                            // other type only records the click.
                            if (nativeDataRef.getActionType() == 2) {
                                nativeDataRef.showIntroduce();
                            } else if (nativeDataRef.getActionType() == 3) {
                                nativeDataRef.downloadApp();
                            }
                        }
                    });
                    // Set here rather than at the start of the load, so the countdown begins only
                    // once the view is on screen.
                    tickDuration = 5000L;
                    mHandler.post(runnable);
                }
            }

            @Override
            public void onAdFailed(AdError adError) {
                if (splashADListenerWithAD != null) {
                    // The SDK's error code and description are joined with a colon into the
                    // ADError message.
                    splashADListenerWithAD.onNoAD(new ADError(adError.getErrorCode()+":"+adError.getErrorDescription()));
                }
            }
        });
        mIFLYSplashAd.setParameter("oaid", "");
        mIFLYSplashAd.loadAd();
    }
    /**
     * Shared by every load on this instance and reset to 5000 each time a splash is shown.
     */
    private long tickDuration = 5000L;
    private File file;


}
