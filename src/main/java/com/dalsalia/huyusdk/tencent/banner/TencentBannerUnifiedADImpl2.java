/*
 * Wraps an already built UnifiedBannerView as an IBannerAD: show makes the view the container's
 * only child. The listener given to setBannerListener is only stored in a public field; this class
 * never calls it.
 */
package com.dalsalia.huyusdk.tencent.banner;

import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;

public class TencentBannerUnifiedADImpl2 extends BaseAD implements IBannerAD {
    public BannerListenerWithAD mBannerListener;
    private UnifiedBannerView mBannerView;

    public TencentBannerUnifiedADImpl2(UnifiedBannerView bannerView) {
        mBannerView = bannerView;
    }

    @Override
    public void show(final ViewGroup container) {
        if (null != mBannerView) {
            container.removeAllViews();
            container.addView(mBannerView);
        }
    }

    @Override
    public void setBannerListener(BannerListenerWithAD listener) {
        mBannerListener = listener;
    }
}
