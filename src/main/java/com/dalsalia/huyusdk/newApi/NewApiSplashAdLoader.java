/*
 * Shows a full-screen splash ad fetched from an HTTP ad endpoint. loadSplashAD posts a JSON
 * request built from the ad slot, and the Retrofit callback either reports onNoAD or hands the
 * splash data to doAction. doAction inflates the splash layout, loads the image into it, adds it
 * to the container and starts a one-second countdown on a main-looper Handler that ends in
 * onADDismissed. It then reports loaded and present, and fires the view trackers. The url and
 * tickDuration fields are shared between the response callback, doAction and the countdown
 * runnable.
 */
package com.dalsalia.huyusdk.newApi;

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

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.IPortraitSplashADLoader;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.bean.NewApiOutResult;
import com.dalsalia.huyusdk.bean.NewApiRequest;
import com.dalsalia.huyusdk.bean.NewApiResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewApiSplashAdLoader implements IPortraitSplashADLoader {

    /**
     * Bound to the main looper, so the countdown runnable that updates tickTextView runs on the UI
     * thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Remaining countdown in milliseconds; the runnable shows it as whole seconds and lowers it by
     * 1000 per tick.
     */
    private long tickDuration = 5000;

    boolean success = false;

    /**
     * Image address taken from the response in onResponse and read by doAction's Glide call.
     */
    String url="";
    private File file;

    public static final int AD_TYPE = 1;

    @Override
    public void loadSplashAD(final Activity activity, final ViewGroup container, View skipView, final ADSlot adSlot, final SplashADListenerWithAD splashADListenerWithAD, final IAD iad) {

        // Records the request time under a key built from code id and sid; for example code id
        // "abc" with sid 3 gives "abc3:lastRequestTime".
        SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());


        String suuid = adSlot.getCodeId();
        String sappId = adSlot.getAppId();
        String spublishId = adSlot.getThirdAppKey();
        String spackName = activity.getPackageName();
        int sid = adSlot.getSid();

        // The JSON body carries the slot's code id, app id, third-party app key and the host
        // package name.
        final NewApiRequest newApiRequest = new NewApiRequest(suuid, sappId, spublishId, spackName);
        String json = newApiRequest.generateRequestBody().toString();
        MediaType  mediaType = MediaType.parse("application/json");

        RequestBody body = RequestBody.create(mediaType, json);

        final Callback<NewApiOutResult> callback = new Callback<NewApiOutResult>() {
            @Override
            public void onResponse(Call<NewApiOutResult> call, Response<NewApiOutResult> response) {
                // There are three outcomes: a body with data goes on to render, a body without
                // data reports its errDesc, and no body at all reports a generic failure.
                if(response != null && response.body()!=null && response.body().data!=null) {
                    final NewApiResult newApiResult = response.body().data;

                    // A response with no splash block or no splash data ends the load with onNoAD,
                    // and nothing is added to the container.
                    if(newApiResult.splash == null || newApiResult.splash.data == null ) {
                        splashADListenerWithAD.onNoAD(new ADError( "开屏没有数据"));
                        return;
                    }

                    if (isAll()) {
                        url = newApiResult.splash.data.url;
                    } else {
                        url = newApiResult.splash.data.url;
                    }

                    // The timestamp is written again once usable splash data has arrived.
                    SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());

                    doAction(activity, container, skipView, splashADListenerWithAD, iad,newApiRequest, newApiResult);

                } else if (response!=null && response.body()!=null) {
                    splashADListenerWithAD.onNoAD(new ADError(response.body().errDesc));
                } else {
                    splashADListenerWithAD.onNoAD(new ADError("接口请求失败，没有广告"));
                }
            }

            @Override
            public void onFailure(Call<NewApiOutResult> call, Throwable t) {
                // String concatenation turns a null message into the text "null", so ADError
                // always receives a non-null string.
                splashADListenerWithAD.onNoAD(new ADError(""+t.getMessage()));
            }
        };

        // The path is the base URL plus "/" + sid + "/2"; for example sid 7 gives ".../7/2".
        HttpRetrofit.RetrofitHolder.getApiManager().getNewApi(HttpUrlManager.getNewApiUrl()+"/"+sid+"/2", body).enqueue(callback);


    }

    private void doAction(Activity activity, ViewGroup container, View skipView, final SplashADListenerWithAD splashADListenerWithAD,
                          final IAD iad,final NewApiRequest newApiRequest, final NewApiResult newApiResult) {

        // The start is taken after the network response, so the load time reported below covers
        // only layout and view setup.
        long startTime = System.currentTimeMillis();
        // Inflated without a parent and attached to the container further down.
        FrameLayout adLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.hys_layout_splash, null);

        final ImageView ivContent = adLayout.findViewById(R.id.hys_iv_splash);
        final TextView tickTextView = adLayout.findViewById(R.id.hys_tv_tick);
        final ImageView tvClose = adLayout.findViewById(R.id.hys_iv_close);
        final LinearLayout llJump = adLayout.findViewById(R.id.hys_jump_layout);

        /* 屏蔽跳过按钮*/
        skipView.setVisibility(View.GONE);
        // The layout's own jump button replaces the host's skipView, and the close icon starts
        // hidden.
        llJump.setVisibility(View.VISIBLE);
        tvClose.setVisibility(View.GONE);

        // Each run shows the remaining seconds and calls onADTick, then reposts itself after one
        // second while time remains. Starting from 5000, it shows 5s, 4s, 3s, 2s, 1s and 0s, and
        // after the 0 tick it calls onADDismissed.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.d("jiangbin_run", "update");
                tickTextView.setText(tickDuration/1000+"s");
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADTick(tickDuration);
                }
                if(tickDuration>0) {
                    tickDuration = tickDuration - 1000;
                    mHandler.postDelayed(this, 1000);
                } else {
                    if (splashADListenerWithAD != null) {
                        splashADListenerWithAD.onADDismissed();
                    }
                }
            }
        };


        try {
            // Glide fetches the image asynchronously. Only exceptions thrown while starting the
            // request (for example, from Glide.with on an unusable activity) are caught here, and
            // they end the load with onNoAD before any view is added.
            Glide.with(activity).load(url).into(ivContent);
        }catch (Exception  e) {
            mHandler.removeCallbacks(runnable);
            splashADListenerWithAD.onNoAD(new ADError("图片未下载"));
            e.printStackTrace();
            return;
        }

        // Tapping skip cancels the pending countdown first, so onADDismissed is not called a
        // second time when the timer would have run out.
        llJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mHandler.removeCallbacks(runnable);
                Log.d("jiangbin_run","remove");
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADDismissed();
                }
            }
        });

        // The close icon is hidden above, so this listener only takes effect if that icon is made
        // visible.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADDismissed();
                }
            }
        });
        // The layout is attached before the first tick is posted, so the countdown text updates a
        // view that is already on screen.
        container.addView(adLayout);
        mHandler.post(runnable);

        if (splashADListenerWithAD != null) {
            // Load time is passed as a millisecond count in string form.
            splashADListenerWithAD.onADLoaded(iad, ""+(System.currentTimeMillis() - startTime));
            splashADListenerWithAD.onADPresent(iad);

            // View trackers fire once per displayed splash, and only when a listener is present.
            // Each tracker URL gets its own async request, whose response is printed and whose
            // failure is ignored.
            if(!ObjectUtils.isEmpty(newApiResult.splash.data.viewTrackers) && newApiResult.splash.data.viewTrackers != null) {
                for (NewApiResult.Tracker tracker : newApiResult.splash.data.viewTrackers) {
                    String  url = tracker.url;

                    HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            System.out.println("splash_api_track_click response " + response.body());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
                }

            }

        }

        // Every tap on the container reports a click, passes the container to the result's
        // onClicked, and fires all click trackers again.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADClicked(iad);
                }
                newApiResult.onClicked(container);
                if(!ObjectUtils.isEmpty(newApiResult.splash.data.clickTrackers) && newApiResult.splash.data.clickTrackers != null) {
                    for (NewApiResult.Tracker tracker : newApiResult.splash.data.clickTrackers) {
                        String  url = tracker.url;

                        HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                System.out.println("splash_api_track_click response " + response.body());
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {

                            }
                        });
                    }

                }
            }
        });


    }


    /**
     * Compares the long screen side to the short side. For example, 1080x2160 gives 2.0 and
     * returns true, while 1080x2000 gives about 1.852 and returns false.
     */
    public boolean isAll() {
        int width  = AndroidUtils.getDisplayWidth();
        int height = AndroidUtils.getDisplayHeight();
        int i = Math.min(width, height);
        float v = Math.max(height, width) * 1.0F/ (i * 1.0F);
        if(v < 16 * 1.0F / 9)  {
            return false;
        }
        // Together with the check above, any ratio below 17/9 (about 1.889) returns false, and any
        // ratio of 17/9 or more returns true.
        if(v < 2 && 2 * v < 34F / 9) {
            return false;
        }
        return true;
    }




}
