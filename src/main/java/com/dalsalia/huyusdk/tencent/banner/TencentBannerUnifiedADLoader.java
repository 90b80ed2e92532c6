/*
 * Loads GDT native ads and turns the first one with an image into a TencentBannerUnifiedADImpl. It
 * stores the request time, keeps the slot's accepted image size in fields and requests 5 ads. When
 * ads arrive it picks one and records the time again. It prefetches that ad's image through
 * Picasso and calls loadFinish only after the download succeeds. An empty result, a failed
 * download or onNoAD calls loadFailed.
 */
package com.dalsalia.huyusdk.tencent.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.squareup.picasso.Callback;
import com.dalsalia.huyusdk.utils.PicassoUtils;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.util.List;

public class TencentBannerUnifiedADLoader implements IBannerADLoader {

    private NativeUnifiedAD mNativeUnifiedAD;
    /**
     * Read later from the Picasso callback, so these hold the values from the most recent
     * loadBannerAD call.
     */
    private int mBannerWidth;
    private int mBannerHeight;

    @Override
    public void loadBannerAD(Activity activity, final ViewGroup container, final ADSlot adSlot, final IADLoaderCallback callback) {
        SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());
        String appId = adSlot.getAppId();
        String posId = adSlot.getCodeId();

        mBannerWidth = adSlot.getImgAcceptedWidth();
        mBannerHeight = adSlot.getImgAcceptedHeight();
        mNativeUnifiedAD = new NativeUnifiedAD(activity, appId, posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // 取第一条带图片的广告
                NativeUnifiedADData adData = null;
                // A null list, or a list where every image URL is empty, leaves adData null and
                // ends in loadFailed.
                if (null != list) {
                    for (NativeUnifiedADData item : list) {
                        if (!TextUtils.isEmpty(item.getImgUrl())) {
                            adData = item;
                            break;
                        }
                    }
                }

                if (null == adData) {
                    if (null != callback) {
                        callback.loadFailed("加载腾讯自渲染banner失败，没有合适的数据");
                    }
                    return;
                }
                // The time is rewritten only when a usable ad was found.
                SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());

                // With no callback, the image is not prefetched and nothing is reported.
                if (null != callback) {
                    final NativeUnifiedADData finalADData = adData;
                    try {
                        // fetch downloads without a target, which warms the cache; the ad is
                        // handed over only on success.
                        PicassoUtils.load(adData.getImgUrl()).fetch(new Callback() {
                            @Override
                            public void onSuccess() {
                                callback.loadFinish(new TencentBannerUnifiedADImpl(finalADData, mBannerWidth, mBannerHeight), true);
                            }

                            @Override
                            public void onError(Exception e) {
                                callback.loadFailed("加载腾讯自渲染banner失败，图片下载失败");
                            }
                        });
                    } catch (Exception e) {
                        // An exception from starting the download is only printed, and the
                        // callback gets neither loadFinish nor loadFailed.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtil.e("加载腾讯自渲染banner -- onNoAD " + adError.getErrorMsg());
                if (null != callback) {
                    callback.loadFailed("加载腾讯自渲染banner失败" + adError.getErrorMsg());
                }
            }
        });
        /* 发起广告请求 */
        mNativeUnifiedAD.loadData(5);
    }

}
