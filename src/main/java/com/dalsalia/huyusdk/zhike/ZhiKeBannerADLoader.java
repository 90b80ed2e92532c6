/*
 * Builds a banner ad from locally cached ad data. It records the request time, parses the slot's
 * JSON list of ZhiKe entries and takes the first one. Only if that entry's picture is already
 * downloaded does it inflate the banner layout and hand it to the callback inside a
 * ZhikeBannerADImpl. Any exception on the way becomes a loadFailed call instead of escaping.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;
import com.dalsalia.huyusdk.bean.ZhiKe;
import com.dalsalia.huyusdk.sharedpreference.ZhiKeAdPreferenceHelper;
import com.dalsalia.huyusdk.utils.PicassoUtils;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ZhiKeBannerADLoader implements IBannerADLoader {
    @Override
    public void loadBannerAD(Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback callback) {
        try {

            // The key joins code id, sid and ":lastRequestTime", so each slot keeps its own
            // timestamp; it is written before any check, so failed loads are timestamped too.
            SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid()+":"+"lastRequestTime", System.currentTimeMillis());
            String json = ZhiKeAdPreferenceHelper.getAD(adSlot.getmId());
            Type type = new TypeToken<List<ZhiKe>>() {
            }.getType();
            // An empty list makes get(0) throw, and a null json makes Gson return null; both end
            // in the catch below.
            ZhiKe zhiKe = new Gson().<List<ZhiKe>>fromJson(json, type).get(0);
            if (!PicassoUtils.isPictureDownloaded(activity, zhiKe.getPicUrl(2, 2))) {
                throw new IllegalStateException("图片还没下载");
            }
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.hys_layout_banner, container, false);
            ImageView icon = (ImageView) frameLayout.findViewById(R.id.hys_ad_image);
            // The entry is kept as the view's tag so code holding only the view can get back to
            // the ad data.
            frameLayout.setTag(zhiKe);
            PicassoUtils.load(zhiKe.getPicUrl(1, 2)).into(icon);
            if (callback != null) {
                callback.loadFinish(new ZhikeBannerADImpl(frameLayout), true);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.loadFailed("exception " + e.getMessage());
            }
        }
    }
}
