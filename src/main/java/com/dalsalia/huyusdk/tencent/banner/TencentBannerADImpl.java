/*
 * Adapts a GDT BannerView to the SDK's IBannerAD. The constructor makes this object the view's
 * listener, and show places the view in a container. Banner events are then forwarded to the
 * BannerListenerWithAD set via setBannerListener: exposure becomes onADPresent, close becomes
 * onADDismissed, and click becomes onADClicked followed by destroying the view. Received,
 * overlay-close and no-ad events are ignored.
 */
package com.dalsalia.huyusdk.tencent.banner;

import android.view.ViewGroup;

import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;
import com.dalsalia.huyusdk.base.util.LogUtil;

public class TencentBannerADImpl extends BaseAD implements IBannerAD, BannerADListener {

    private BannerView mBannerView;
    private BannerListenerWithAD mBannerListener;

    public TencentBannerADImpl(BannerView bannerView) {
        mBannerView = bannerView;
        // Registering here makes this object the listener from now on, so events on a view wrapped
        // after loading reach this adapter rather than the loader's listener.
        mBannerView.setADListener(this);
    }

    @Override
    public void setBannerListener(BannerListenerWithAD listener) {
        mBannerListener = listener;
    }

    @Override
    public void show(ViewGroup container) {
        if (mBannerView != null) {
            // Clearing first leaves the banner as the container's only child.
            container.removeAllViews();
            container.addView(mBannerView);
        }
    }

    @Override
    public void onADReceiv() {
    }

    @Override
    public void onADExposure() {
        LogUtil.e("加载腾讯banner -- onADExposure");
        if (mBannerListener != null) {
            mBannerListener.onADPresent(this);
        }
    }

    @Override
    public void onADClosed() {
        LogUtil.e("加载腾讯banner -- onADClosed");
        if (mBannerListener != null) {
            mBannerListener.onADDismissed();
        }
    }

    @Override
    public void onADClicked() {
        LogUtil.e("加载腾讯banner -- onADClicked");
        if (mBannerListener != null) {
            mBannerListener.onADClicked(this);
        }
        // The view is destroyed only after the listener has been told, so each click ends this
        // banner.
        mBannerView.destroy();
    }

    @Override
    public void onADLeftApplication() {
        LogUtil.e("加载腾讯banner -- onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtil.e("加载腾讯banner -- onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
    }

    @Override
    public void onNoAD(AdError adError) {
    }
}
