/*
 * Loads an interstitial ad from cached ad data. It records the request time, parses the slot's
 * JSON list and takes its first entry. That entry's picture must already be downloaded before it
 * is wrapped in a ZhiKeInterstitialADImpl. Any exception, whether from an empty list, bad JSON or
 * a missing picture, is turned into loadFailed.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialADLoader;
import com.dalsalia.huyusdk.bean.ZhiKe;
import com.dalsalia.huyusdk.sharedpreference.ZhiKeAdPreferenceHelper;
import com.dalsalia.huyusdk.utils.PicassoUtils;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ZhiKeIntersititialADLoader implements IInterstitialADLoader {
    @Override
    public void loadInterstitialAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback) {
        try {

            SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid()+":"+"lastRequestTime", System.currentTimeMillis());
            String json = ZhiKeAdPreferenceHelper.getAD(adSlot.getmId());
            Type type = new TypeToken<List<ZhiKe>>() {
            }.getType();
            // An empty list makes get(0) throw, which the catch reports as a failure.
            ZhiKe zhiKe = new Gson().<List<ZhiKe>>fromJson(json, type).get(0);

            if (!PicassoUtils.isPictureDownloaded(activity, zhiKe.getPicUrl(2, 3))) {
                throw new IllegalStateException("图片还没下载");
            }
            if (callback != null) {
                // The second argument comes from the slot's interstitial preload flag, not a fixed
                // value as in the banner loader.
                callback.loadFinish(new ZhiKeInterstitialADImpl(zhiKe), adSlot.isInterstitialPreload());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.loadFailed("exception " + e.getMessage());
            }
        }
    }
}
