/*
 * Requests a classic GDT banner for a slot and reports the result through IADLoaderCallback. It
 * records the request time, builds a BannerView with auto refresh off and a close button, and
 * attaches a listener before starting the load. A missing ad yields loadFailed with the SDK
 * message; a received ad yields loadFinish with a TencentBannerADImpl wrapping the same view, and
 * the time is stored again. The container argument is not used.
 */
package com.dalsalia.huyusdk.tencent.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.utils.SpUtils;

public class TencentBannerADLoader implements IBannerADLoader {

    @Override
    public void loadBannerAD(Activity activity, final ViewGroup container, final ADSlot adSlot, final IADLoaderCallback callback) {
        // The key joins codeId and sid, so codeId "123" with sid "4" gives "1234:lastRequestTime".
        SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());

        String appId = adSlot.getAppId();
        String posId = adSlot.getCodeId();
        final BannerView bv = new BannerView(activity, ADSize.BANNER, appId, posId);
        // 关闭自动刷新
        bv.setRefresh(0);
        bv.setShowClose(true);
        bv.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError adError) {
                LogUtil.e("加载腾讯banner -- onNoAD " + adError.getErrorMsg());
                if (null != callback) {
                    callback.loadFailed("加载腾讯banner失败" + adError.getErrorMsg());
                }
            }

            @Override
            public void onADReceiv() {
                LogUtil.e("加载腾讯banner -- onADReceiv");
                if (null != callback) {
                    // The impl wraps the same view and takes over its listener, so later events
                    // skip this anonymous listener.
                    callback.loadFinish(new TencentBannerADImpl(bv), true);
                }
                SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());
            }
        });
        /* 发起广告请求 */
        bv.loadAD();
    }
}
