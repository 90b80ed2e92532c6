/*
 * Wraps an already inflated banner view as a banner ad that can be shown in a container and
 * reports its events to an optional listener. The constructor reads the ad data from the view's
 * tag and wires two click handlers. Clicking the banner records the ad's open URL and reports the
 * click. Clicking the close button detaches the banner and reports a dismissal. Because the
 * listener field is read at click time, setBannerListener may be called after construction and
 * still take effect.
 */
package com.dalsalia.huyusdk.zhike;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;
import com.dalsalia.huyusdk.bean.ZhiKe;
import com.dalsalia.huyusdk.core.stat.WebViewHolder;

public class ZhikeBannerADImpl extends BaseAD implements IBannerAD {

    /**
     * Optional listener; it stays null until setBannerListener is called, and every callback site
     * checks for that.
     */
    private BannerListenerWithAD mBannerListener;

    private ViewGroup mBannerView;

    public ZhikeBannerADImpl(final ViewGroup bannerView) {
        mBannerView = bannerView;
        // The tag is read once, so later changes to the view's tag do not affect these handlers.
        final  ZhiKe dalsaLiaAD = (ZhiKe) bannerView.getTag();

        mBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is stored keyed by this ad object only when it is non-empty; the click
                // is still reported either way.
                if(!TextUtils.isEmpty(dalsaLiaAD.openUrl)) {
                    WebViewHolder.sHolder.put(ZhikeBannerADImpl.this, dalsaLiaAD.openUrl);
                }
                dalsaLiaAD.onClicked(bannerView);
                if (mBannerListener != null) {
                    mBannerListener.onADClicked(ZhikeBannerADImpl.this);
                }
            }
        });

        mBannerView.findViewById(R.id.hys_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismissal is only reported when the banner was attached, so a second tap
                // after removal does nothing.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) (bannerView.getParent())).removeView(bannerView);
                    if (mBannerListener != null) {
                        mBannerListener.onADDismissed();
                    }
                }
            }
        });
    }

    @Override
    public void setBannerListener(BannerListenerWithAD listener) {
        mBannerListener = listener;
    }

    @Override
    public void show(ViewGroup bannerContainer) {
        // Existing children are cleared first, so the container ends up holding only this banner.
        if (mBannerView != null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(mBannerView);
            if (mBannerListener != null) {
                mBannerListener.onADPresent(ZhikeBannerADImpl.this);
            }
        }
    }
}
