/*
 * Renders a GDT native ad as a banner. show clears the container, inflates the banner layout and
 * normalises the requested size to 600x150 or 640x100. It then scales the icon, text, close button
 * and logo from the container's current height, fills title, description and icon from the ad
 * data, and binds the data to the view. Ad exposure, error and click events and the close button
 * are translated into BannerListenerWithAD calls. Nothing is shown when the ad data is null.
 */
package com.dalsalia.huyusdk.tencent.banner;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.tencent.R;
import com.dalsalia.huyusdk.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class TencentBannerUnifiedADImpl extends BaseAD implements IBannerAD {

    private NativeUnifiedADData mNativeUnifiedADData;
    private int mBannerWidth;
    private int mBannerHeight;
    private BannerListenerWithAD mBannerListener;

    public TencentBannerUnifiedADImpl(NativeUnifiedADData nativeUnifiedADData, int width, int height) {
        mNativeUnifiedADData = nativeUnifiedADData;
        mBannerWidth = width;
        mBannerHeight = height;
    }

    @Override
    public void setBannerListener(BannerListenerWithAD listener) {
        mBannerListener = listener;
    }

    @Override
    public void show(final ViewGroup container) {
        if (null != mNativeUnifiedADData) {
            container.removeAllViews();
            NativeAdContainer customContainer = (NativeAdContainer) LayoutInflater.from(container.getContext()).inflate(R.layout.hys_tencent_banner, container, false);
            // 只支持 600x150，其余尺寸按 640x100 处理
            if (mBannerWidth == 600 && mBannerHeight == 150) {
                // The fields are overwritten, so any later show call sees the normalised size.
                mBannerWidth = 600;
                mBannerHeight = 150;
            } else {
                mBannerWidth = 640;
                mBannerHeight = 100;
            }
            LinearLayout adLayout = (LinearLayout) customContainer.findViewById(R.id.hys_banner_layout);
            // The container's size is read at show time; before layout both are 0, and every size
            // derived below becomes 0.
            int linHeight = container.getHeight();
            int linWidth = container.getWidth();

            ImageView img = (ImageView) adLayout.findViewById(R.id.hys_banner_iv);
            ViewGroup.LayoutParams imgLayout = img.getLayoutParams();
            if (mBannerWidth == 640) {
                // A 200 px tall container at 640x100 gives an icon of 200*88/100 = 176 px square,
                // using integer division.
                imgLayout.width = linHeight * 88 / mBannerHeight;
                imgLayout.height = linHeight * 88 / mBannerHeight;
            } else {
                // For 600x150 a 200 px container gives 200*120/150 = 160 px square.
                imgLayout.width = linHeight * 120 / mBannerHeight;
                imgLayout.height = linHeight * 120 / mBannerHeight;
            }

            List<View> clickableViews = new ArrayList<>();
            // Only adLayout is passed as clickable to bindAdToView below.
            clickableViews.add(adLayout);
            TextView title = (TextView) adLayout.findViewById(R.id.hys_title);
            TextView desc = (TextView) adLayout.findViewById(R.id.hys_des);
            if (mBannerWidth == 640) {
                // The wide, short 640x100 format allows one description line, and 600x150 allows
                // two.
                desc.setMaxLines(1);
            } else {
                desc.setMaxLines(2);
            }
            // Set in px; a 200 px container with 640x100 gives desc 16 and title 20.
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8 * linHeight / mBannerHeight);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * linHeight / mBannerHeight);


            // A null or empty title leaves the layout's own text in place; the same holds for
            // description and icon below.
            if (mNativeUnifiedADData.getTitle() != null && !mNativeUnifiedADData.getTitle().equals("")) {
                title.setText(mNativeUnifiedADData.getTitle());
            }
            if (mNativeUnifiedADData.getDesc() != null && !mNativeUnifiedADData.getDesc().equals("")) {
                desc.setText(mNativeUnifiedADData.getDesc());
            }
            if (mNativeUnifiedADData.getIconUrl() != null && !mNativeUnifiedADData.getIconUrl().equals("")) {
                // This loads the icon URL, which differs from the image URL the loader prefetched.
                PicassoUtils.load(mNativeUnifiedADData.getIconUrl()).into(img);
            }
            LogUtil.e("bannerIconUrl:" + mNativeUnifiedADData.getIconUrl() + "");
            LogUtil.e("bannerDesc:" + mNativeUnifiedADData.getDesc() + "  bannerTitle" + mNativeUnifiedADData.getTitle());
            container.addView(customContainer);

            // The event listener is set before bindAdToView so that exposure after binding is
            // reported.
            mNativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    if (mBannerListener != null) {
                        mBannerListener.onADPresent(TencentBannerUnifiedADImpl.this);
                    }
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onADError(AdError adError) {
                    if (mBannerListener != null) {
                        mBannerListener.onNoAD(new ADError(adError.getErrorMsg()));
                    }
                }

                @Override
                public void onADClicked() {
                    if (mBannerListener != null) {
                        // The container is emptied on click only when a listener is set.
                        container.removeAllViews();
                        mBannerListener.onADClicked(TencentBannerUnifiedADImpl.this);
                    }
                }
            });


            // Scaled logo size for binding, placed bottom-right; a 200 px container at 640x100
            // gives 148x46.
            FrameLayout.LayoutParams ImgLogoLayoutParams = new FrameLayout.LayoutParams(linHeight * 74 / mBannerHeight, linHeight * 23 / mBannerHeight);
            ImgLogoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            mNativeUnifiedADData.bindAdToView(container.getContext(), customContainer, ImgLogoLayoutParams, clickableViews);

            ImageView close = (ImageView) adLayout.findViewById(R.id.hys_banner_close);
            ViewGroup.LayoutParams closeLayout = close.getLayoutParams();
            // With a 200 px container at 640x100 the close button is 80 px square.
            closeLayout.width = linHeight * 40 / mBannerHeight;
            closeLayout.height = linHeight * 40 / mBannerHeight;
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing destroys the ad data and empties the container before telling the
                    // listener.
                    mNativeUnifiedADData.destroy();
                    container.removeAllViews();
                    if (mBannerListener != null) {
                        mBannerListener.onADDismissed();
                    }
                }
            });

            ImageView logo = (ImageView) adLayout.findViewById(R.id.hys_ad_icon);
            ViewGroup.LayoutParams logoParams = logo.getLayoutParams();
            logoParams.width = linHeight * 74 / mBannerHeight;
            logoParams.height = linHeight * 34 / mBannerHeight;

            // adLayout takes the container's measured width and height read above.
            adLayout.setLayoutParams(new FrameLayout.LayoutParams(linWidth, linHeight));
        }

    }

}
