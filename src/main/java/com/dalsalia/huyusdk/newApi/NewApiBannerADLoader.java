/*
 * Requests a banner ad for a slot, prefetches its first image and hands the host a
 * NewApiBannerADImpl through the loader callback. loadBannerAD posts a JSON body built from the
 * slot and the app's package name. The response callback then either fails the load or starts the
 * image prefetch. The shared success flag tracks the prefetch, and the main-thread handler
 * rechecks it once after the slot's timeout before the banner layout is built.
 */
package com.dalsalia.huyusdk.newApi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;
import com.dalsalia.huyusdk.bean.NewApiOutResult;
import com.dalsalia.huyusdk.bean.NewApiRequest;
import com.dalsalia.huyusdk.bean.NewApiResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.utils.PicassoUtils;
import com.dalsalia.huyusdk.utils.SpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewApiBannerADLoader implements IBannerADLoader {
    /**
     * The delayed prefetch check runs on this main-thread handler, so the banner layout is
     * inflated on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by either prefetch callback. Cleared before each banner's prefetch starts.
     */
    private boolean success = false;
    @Override
    public void loadBannerAD(final Activity activity, final ViewGroup viewGroup, final ADSlot slot, final IADLoaderCallback callback) {
        // The request time is stamped under a key built from the code id and sid, e.g. code id
        // "abc" and sid 7 give "abc7:lastRequestTime"; it is stamped again when a usable banner
        // arrives.
        SpUtils.put(activity, slot.getCodeId() + slot.getSid() + ":lastRequestTime", System.currentTimeMillis());
        final String codeId = slot.getCodeId();
        final String appId = slot.getAppId();
        final String platformKey = slot.getThirdAppKey();
        final String bundle = activity.getPackageName();
        final int sid = slot.getSid();
        NewApiRequest newApiRequest = new NewApiRequest(codeId, appId, platformKey, bundle);
        String json = newApiRequest.generateRequestBody().toString();
        // The body is the JSON text of NewApiRequest, sent with the application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Callback<NewApiOutResult> callback1 = new Callback<NewApiOutResult>() {
            @Override
            public void onResponse(Call<NewApiOutResult> call, Response<NewApiOutResult> response) {
                // The response, its body and its data must all be present. Otherwise the error
                // branch reports the server's errDesc when a body exists, or a fixed message when
                // it does not.
                if (response != null && response.body() != null && response.body().data != null) {
                    NewApiResult newApiResult = response.body().data;
                    // A missing banner or a missing or empty image list fails the load before any image work starts.
                    if(newApiResult.banner==null||newApiResult.banner.images==null||newApiResult.banner.images.isEmpty())
                    {
                        callback.loadFailed("banner没有数据");
                        return;
                    }
                    SpUtils.put(activity, slot.getCodeId() + slot.getSid() + ":lastRequestTime", System.currentTimeMillis());
                    // Only the first image is used; its URL is both prefetched and later loaded
                    // into the banner's image view.
                    String url = newApiResult.banner.images.get(0).url;
                    success = false;
                    PicassoUtils.load(url).fetch(new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            success = true;
                        }
                        @Override
                        public void onError(Exception e) {
                            Log.d("kellyFetch"," onError "+Thread.currentThread());
                        }
                    });
                    PicassoUtils.load(url).fetch(new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            success = true;
                        }
                        @Override
                        public void onError(Exception e) {
                            Log.d("kellyFetch"," onError "+Thread.currentThread());
                        }
                    });
                    // The flag is read right after the fetches start. If it is not yet set, one
                    // recheck runs after slot.getTimeout() milliseconds. If no prefetch has
                    // succeeded by then, the load fails instead of waiting longer.
                    if(!success){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!success)
                                {
                                    callback.loadFailed("图片还没下载");
                                }else{
                                    // Inflated with viewGroup only for layout parameters and not
                                    // attached; it is attached later when the ad's show method
                                    // adds it to a parent.
                                    FrameLayout layout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.hys_layout_banner, viewGroup, false);
                                    ImageView image = (ImageView) layout.findViewById(R.id.hys_ad_image);
                                    PicassoUtils.load(url).into(image);
                                    if (callback != null) {
                                        // The banner object gets the inflated layout and the full
                                        // response, which it needs for the close button and the
                                        // trackers.
                                        callback.loadFinish(new NewApiBannerADImpl(layout,newApiResult), true);
                                    }
                                }
                            }
                        },slot.getTimeout());
                    }else{
                        // Same construction as the delayed path, taken when a prefetch has already
                        // reported success by the time of the check.
                        FrameLayout layout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.hys_layout_banner, viewGroup, false);
                        ImageView image = (ImageView) layout.findViewById(R.id.hys_ad_image);
                        PicassoUtils.load(url).into(image);
                        if (callback != null) {
                            callback.loadFinish(new NewApiBannerADImpl(layout,newApiResult), true);
                        }
                    }
                } else {
                    // 接口错误
                    if (response != null&&response.body()!=null) {
                        callback.loadFailed(response.body().errDesc);
                    } else {
                        callback.loadFailed("接口请求失败，没有广告");
                    }
                }
            }
            @Override
            public void onFailure(Call<NewApiOutResult> call, Throwable t) {
                // String concatenation turns a null exception message into the text "null" rather
                // than passing null on.
                callback.loadFailed(t.getMessage() + "");
            }
        };
        // The endpoint path appends the slot's sid and a fixed 3, e.g. sid 12 gives the base URL
        // plus "/12/3"; the call runs asynchronously.
        Call<NewApiOutResult> call = HttpRetrofit.RetrofitHolder.getApiManager().getNewApi(HttpUrlManager.getNewApiUrl() + "/" + sid + "/3", requestBody);
        call.enqueue(callback1);
    }
}
