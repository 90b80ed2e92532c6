/*
 * Adapts one KsNativeAd to the program's INewsFeedAD interface. Most getters pass straight
 * through, and the SDK's integer material and interaction types are mapped onto other integer
 * codes. registerViewForInteraction connects the SDK's click and show callbacks to the listener
 * stored by setNewsFeedListener, so that listener must be set before the ad can be shown or
 * clicked. When the ad is shown, the extra map is filled with the title, the description, the icon
 * URL and a download URL read through KSUtils, and only then is the show reported.
 */
package com.dalsalia.huyusdk.ks.newsfeed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;
import com.kwad.sdk.nativead.KsNativeAdReporter;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.ks.KSUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KSNewsFeedADImpl extends BaseAD implements INewsFeedAD {

    /**
     * The wrapped SDK ad, which most getters and both report calls delegate to.
     */
    private KsNativeAd mKsNativeAd;
    private NewsFeedListenerWithAD mNewsFeedListenerWithAD;
    private Activity mActivity;

    public KSNewsFeedADImpl(KsNativeAd ksNativeAd, Activity activity) {
        mKsNativeAd = ksNativeAd;
        mActivity = activity;
    }


    /**
     * 获取广告
     *
     * @return ad
     */
    @Override
    public View getAdView() {
        return mKsNativeAd.getVideoView(mActivity, true);
    }

    /**
     * 获取图标
     *
     * @return String
     */
    @Override
    public String getIcon() {
        return mKsNativeAd.getAppIconUrl();
    }

    /**
     * 获取标题
     *
     * @return String
     */
    @Override
    public String getTitle() {
        return mKsNativeAd.getAppName();
    }

    /**
     * 获取描述
     *
     * @return String
     */
    @Override
    public String getDescription() {
        return mKsNativeAd.getAdDescription();
    }

    /**
     * 获取视频url
     *
     * @return String
     */
    @Override
    public String getVideoUrl() {
        return mKsNativeAd.getVideoUrl();
    }


    /**
     * 获取视频封面图url
     *
     * @return String
     */
    @Override
    public String getVideoCoverImageUrl() {
        // A missing cover gives null and an invalid one gives an empty string, so callers can tell
        // the two cases apart.
        KsImage image = mKsNativeAd.getVideoCoverImage();
        if (image == null) {
            return null;
        } else {
            return image.isValid() ? image.getImageUrl() : "";
        }
    }

    /**
     * 多图片地址
     *
     * @return List
     */
    @Override
    public List<String> getImageList() {
        // Returns null when the SDK gives no list; otherwise it keeps only the URLs of valid
        // images, so three images with an invalid second one yield two URLs in their original
        // order.
        List<KsImage> images = mKsNativeAd.getImageList();
        if (images == null) {
            return null;
        }

        List<String> imagesTemp = new ArrayList<>();
        if (images != null && !images.isEmpty()) {
            int size = images.size();
            for (int i = 0; i < size; i++) {
                KsImage imageTemp = mKsNativeAd.getImageList().get(i);
                if (imageTemp == null || !imageTemp.isValid()) {
                    continue;
                }
                imagesTemp.add(imageTemp.getImageUrl());
            }
        }

        return imagesTemp;
    }

    /**
     * 获取广告来源
     *
     * @return String
     */
    @Override
    public String getAdSource() {
        return mKsNativeAd.getAdSource();
    }

    /**
     * 获取广告操作描述
     *
     * @return String
     */
    @Override
    public String getAdActionDescription() {
        return mKsNativeAd.getActionDescription();
    }


    /**
     * 素材类型映射为图片模式
     *
     * @return int
     */
    @Override
    public int getImageMode() {
        // Material type 1 maps to 8, 2 to 6, 3 to 7, and any other value to 5; for example, type 2
        // yields 6. The loader only passes on ads of material type 1, so ads loaded through it
        // report 8.
        switch (mKsNativeAd.getMaterialType()) {
            case 1:
                return 8;
            case 2:
                return 6;
            case 3:
                return 7;
            default:
                return 5;
        }
    }

    @Override
    public int getInteractionType() {
        // Interaction type 1 becomes 9, 2 becomes 10, and any other value falls back to 5, the
        // same default that getImageMode uses.
        switch (mKsNativeAd.getInteractionType()) {
            case 1:
                return 9;
            case 2:
                return 10;
            default:
                return 5;
        }
    }


    /**
     * 注册广告view的交互监听
     */
    @Override
    public void registerViewForInteraction(final ViewGroup container, List<View> list) {
        mKsNativeAd.registerViewForInteraction(container, list, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // Reports the container given at registration, not the clicked view, together with
                // this wrapper.
                mNewsFeedListenerWithAD.onADCreativeClick(container, KSNewsFeedADImpl.this);
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                // The map is filled only when getExtra returns one; image_url is the app icon URL,
                // and download_url is an empty string whenever the reflection lookup fails.
                Map<String, Object> map = getExtra();
                if (map != null) {
                    map.put("title",getTitle());
                    map.put("desc",getDescription());
                    map.put("image_url",mKsNativeAd.getAppIconUrl());
                    map.put("download_url", KSUtils.getDownLoadUrl(mActivity,mKsNativeAd));
                    setExtra(map);
                }
                // The show is reported after the extras are written back, so a listener reading
                // them sees the new values.
                mNewsFeedListenerWithAD.onADShow(KSNewsFeedADImpl.this);
            }
        });
        mKsNativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onProgressUpdate(int i) {

            }

            @Override
            public void onInstalled() {

            }
        });
    }

    /**
     * 上报视频广告浏览结束
     */
    @Override
    public void reportAdVideoPlayEnd() {
        KsNativeAdReporter.reportAdVideoPlayEnd(mKsNativeAd);
    }

    /**
     * 上报视频广告开始浏览
     */
    @Override
    public void reportAdVideoPlayStart() {
        KsNativeAdReporter.reportAdVideoPlayStart(mKsNativeAd);
    }

    @Override
    public String source() {
        return "ks";
    }

    @Override
    public void setNewsFeedListener(NewsFeedListenerWithAD newsFeedListener) {
        mNewsFeedListenerWithAD = newsFeedListener;
    }

    @Override
    public boolean isTemplate() {
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {

    }

    @Override
    public boolean sdkRender() {
        return false;
    }
}
