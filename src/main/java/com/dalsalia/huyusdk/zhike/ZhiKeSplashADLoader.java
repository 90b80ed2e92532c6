/*
 * Decides whether a splash ad from the locally stored JSON config can be served, and hands it to
 * the loader callback wrapped as a ZhiKeFeedADImpl. Nothing is downloaded here: the load only
 * succeeds when the first entry's picture is already on disk.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.splash.ISplashADLoader;
import com.dalsalia.huyusdk.bean.ZhiKe;
import com.dalsalia.huyusdk.sharedpreference.ZhiKeAdPreferenceHelper;
import com.dalsalia.huyusdk.utils.PicassoUtils;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ZhiKeSplashADLoader implements ISplashADLoader {
    @Override
    public void loadSplashAD(Activity activity, ADSlot slot, IADLoaderCallback callback) {
        // The request time is recorded even when the load then fails.
        SpUtils.put(activity,slot.getCodeId()+slot.getSid()+":lastRequestTime",System.currentTimeMillis());
        String ad = ZhiKeAdPreferenceHelper.getAD(slot.getmId());
        Type type = new TypeToken<List<ZhiKe>>(){}.getType();
        // Malformed JSON makes Gson throw, and nothing here catches it, so the exception reaches
        // the caller.
        List<ZhiKe> rewarded = new Gson().fromJson(ad, type);
        // Only the first entry is used. An empty list or a missing config (fromJson returns null)
        // is treated as no ad.
        ZhiKe zhiKe = (rewarded == null || rewarded.isEmpty()) ? null : rewarded.get(0);
        // The picture checked is getPicUrl(1,1), and a picture that is not yet downloaded fails
        // the load just like a missing entry.
        if(zhiKe == null || !PicassoUtils.isPictureDownloaded(activity,zhiKe.getPicUrl(1,1))){
            callback.loadFailed("没有直客广告");
        } else {
            callback.loadFinish(new ZhiKeFeedADImpl(zhiKe), true);
        }
    }
}
