/*
 * Loads native ads through KsAdSDK and turns each returned ad into an inflated view that is handed
 * to an EvvitraNativeAdCallBack. getNative stores the callback and requests one ad for the scene
 * built from codeId. It then picks a layout for each ad by its material type, and each create
 * method inflates that layout, wraps it in a holder and calls bindAdView. bindAdView registers the
 * root view for click and impression tracking and fills the text and icon fields according to the
 * interaction type. The constructor must run first because it initialises the SDK with the app id,
 * while the splash, spot, banner and lifecycle overrides do nothing here.
 */
package cn.evvitra.ad.nativead;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evvitra.ad.R;
import cn.evvitra.ad.provider.base.AdController;
import cn.evvitra.ad.game.inter.EvvitraNativeAdCallBack;
import cn.evvitra.ad.utils.AppUtil2;

import com.bumptech.glide.Glide;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.ArrayList;
import java.util.List;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;
import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;
import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;

public class NativeAdapter extends AdController {
    private String logTag = NativeAdapter.class.getName();
    /**
     * Set on each getNative call and read later by the interaction listener in bindAdView, so
     * clicks and impressions are reported to the callback of the most recent request.
     */
    private EvvitraNativeAdCallBack callBack;

    public NativeAdapter(Activity activity, String codeId, String appid){
        this.activity = activity;
        this.codeId = codeId;
        platformPrefix = "";

        // The SDK is initialised every time an adapter is constructed, with debug logging and
        // download notifications turned on; codeId is only used later, in getNative.
        KsAdSDK.init(activity, new SdkConfig.Builder()
                .appId(appid)
                .showNotification(true)
                .debug(true) // 是否显示debug log
                .build());
    }


    @Override
    public void getNative(final EvvitraNativeAdCallBack listener) {
        this.callBack = listener;
        // codeId must be a decimal integer string, because a non-numeric value makes parseInt
        // throw NumberFormatException before any request is sent.
        AdScene adScene = new AdScene(Integer.parseInt(codeId));
        // Only one ad is requested, yet the load callback below still loops over whatever list
        // arrives.
        adScene.adNum = 1;
        KsAdSDK.getAdManager().loadNativeAd(adScene, new IAdRequestManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // The SDK error code and message are dropped here; the callback only learns that
                // the request failed.
                if (listener != null) {
                    listener.onNativeRequestFailed();
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    for (KsNativeAd ksNativeAd : list) {
                        View v = null;
                        AppUtil2.logLong(logTag, "size:" + list.size() + "++" + ksNativeAd.getMaterialType());
                        // Material type 1 gets the video layout, 2 the single-image layout and 3
                        // the three-image layout. Any other value reports onNativeShowFailed and
                        // leaves v null, so nothing is delivered for that ad.
                        switch (ksNativeAd.getMaterialType()) {
                            case 1:
                                v = createVideoView(ksNativeAd);
                                break;
                            case 2:
                                v = createSingleImageView(ksNativeAd);
                                break;
                            case 3:
                                v = createGroupImageView(ksNativeAd);
                                break;
                            default:
                                if (listener != null) {
                                    listener.onNativeShowFailed();
                                }
                                break;
                        }
                        // With a null listener the views are still built and registered with the
                        // SDK but are never handed out.
                        if (listener != null && v != null) {

                            try {
                                // Detaches the view from any parent so the caller can add it to
                                // its own container. The roots are inflated without a parent, so
                                // normally there is nothing to remove, and any failure here is
                                // only logged.
                                if (v.getParent() != null) {
                                    ViewGroup viewgroupadapter = (ViewGroup) v.getParent();
                                    if (viewgroupadapter != null) {
                                        viewgroupadapter.removeView(v);
                                    }
                                }
                            } catch (Throwable e) {
                                AppUtil2.logLong(logTag, "throwable:" + e.toString());
                            }
                            // Called once for each ad that produced a view, so a list of two
                            // usable ads gives two success callbacks.
                            listener.onNativeRequestSuccess(v);
                        }
                    }
                } else {
                    // A null or empty list counts as a failed request, the same as an SDK error.
                    if (listener != null) {
                        listener.onNativeRequestFailed();
                    }
                }
            }
        });
    }

    /**
     * This and the following overrides do nothing and never call their listeners, so only the
     * native format works through this adapter.
     */
    @Override
    public void getSplash(ViewGroup container, SplashViewListener listener) {

    }

    @Override
    public void getSpot(ViewGroup container, SpotViewListener listener) {

    }

    @Override
    public void getBannerView(ViewGroup adContainerll, BannerViewListener listener) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * 展示视频广告
     */
    protected View createVideoView(KsNativeAd mKsNativeAd) {
        // Inflated with a null root and attachToRoot false, so v starts without a parent and its
        // XML root layout params are not applied.
        View v = LayoutInflater.from(activity).inflate(R.layout.native_item_video, null, false);
        VideoViewHolder holder = new VideoViewHolder(v);
        bindAdView((ViewGroup) v, holder, mKsNativeAd);
        // The SDK video view is added only when it exists and has no parent, since adding a view
        // that already has a parent throws. Otherwise the container keeps whatever the layout
        // defines.
        View videoView = mKsNativeAd.getVideoView(activity, false);
        if (videoView != null && videoView.getParent() == null) {
            holder.videoContainer.removeAllViews();
            holder.videoContainer.addView(videoView);
        }
        return v;
    }

    /**
     * 展示单张大图广告
     */
    protected View createSingleImageView(KsNativeAd mKsNativeAd) {
        View v = LayoutInflater.from(activity).inflate(R.layout.native_item_single_image, null, false);
        SingleImageViewHolder holder = new SingleImageViewHolder(v);
        bindAdView((ViewGroup) v, holder, mKsNativeAd);
        // Only the first image is shown. A missing or invalid image leaves holder.image as the
        // layout defines it.
        if (mKsNativeAd.getImageList() != null && !mKsNativeAd.getImageList().isEmpty()) {
            KsImage image = mKsNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(activity).load(image.getImageUrl()).into(holder.image);
            }
        }
        return v;
    }

    /**
     * 三图展示样式广告
     */
    protected View createGroupImageView(KsNativeAd mKsNativeAd) {
        View v = LayoutInflater.from(activity).inflate(R.layout.native_item_group_image, null, false);
        ThreeImageViewHolder holder = new ThreeImageViewHolder(v);
        bindAdView((ViewGroup) v, holder, mKsNativeAd);
        List<KsImage> imageList = mKsNativeAd.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            // Index 0 goes to the left slot, 1 to the middle and 2 to the right; later indices are
            // ignored, and a list of two leaves the right slot untouched.
            for (int i = 0; i < imageList.size(); i++) {
                KsImage image = mKsNativeAd.getImageList().get(i);
                if (image != null && image.isValid()) {
                    if (i == 0) {
                        Glide.with(activity).load(image.getImageUrl()).into(holder.imageLeft);
                    } else if (i == 1) {
                        Glide.with(activity).load(image.getImageUrl()).into(holder.imageMid);
                    } else if (i == 2) {
                        Glide.with(activity).load(image.getImageUrl()).into(holder.imageRight);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Caches views found by shared ids. bindAdView always uses descText and dislikeButton and uses
     * the others depending on interaction type, all without null checks, so each native layout
     * needs these ids or binding throws NullPointerException.
     */
    private static class NativeViewHolder {
        TextView descText; // 广告描述
        TextView appTitle; //App名称
        TextView appDesc; //app描述
        TextView downloadButton; // 下载
        ViewGroup downloadContainer; // 应用类广告容器
        ImageView appIcon; // Icon
        TextView h5Desc; // 广告描述
        ViewGroup h5Container; // H5类广告容器
        TextView h5OpenButton; // 打开H5
        ImageView dislikeButton; // 不喜欢按钮

        NativeViewHolder(View v) {
            descText = v.findViewById(R.id.ad_desc);

            downloadContainer = v.findViewById(R.id.ad_download_container);
            appIcon = v.findViewById(R.id.app_icon);
            appTitle = v.findViewById(R.id.app_title);
            appDesc = v.findViewById(R.id.app_desc);
            downloadButton = v.findViewById(R.id.app_download_btn);

            h5Container = v.findViewById(R.id.ad_h5_container);
            h5Desc = v.findViewById(R.id.h5_desc);
            h5OpenButton = v.findViewById(R.id.h5_open_btn);

            dislikeButton = v.findViewById(R.id.ad_dislike);
        }
    }

    /**
     * Adds the container that createVideoView fills with the SDK's own video view.
     */
    private static class VideoViewHolder extends NativeViewHolder {
        FrameLayout videoContainer;

        VideoViewHolder(View v) {
            super(v);
            videoContainer = v.findViewById(R.id.video_container);
        }
    }

    private static class SingleImageViewHolder extends NativeViewHolder {
        ImageView image;

        SingleImageViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.ad_image);
        }
    }

    private static class ThreeImageViewHolder extends NativeViewHolder {
        ImageView imageLeft;
        ImageView imageMid;
        ImageView imageRight;

        ThreeImageViewHolder(View v) {
            super(v);
            imageLeft = v.findViewById(R.id.ad_image_left);
            imageMid = v.findViewById(R.id.ad_image_mid);
            imageRight = v.findViewById(R.id.ad_image_right);
        }
    }

    /**
     * Registers the whole ad root as the only clickable view, so the SDK reports clicks and
     * impressions for it, then fills the holder's fields from the ad.
     */
    private void bindAdView(ViewGroup adContainerView, final NativeViewHolder holder, final KsNativeAd ksNativeAd) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adContainerView);

        ksNativeAd.registerViewForInteraction(adContainerView, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                //广告被点击
                if (ksNativeAd != null && callBack != null) {
                    // Goes to the callBack field rather than to the listener passed into
                    // getNative, so it reaches whichever callback was stored last.
                    callBack.onNativeClicked();
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                //广告展示曝光
                if (ksNativeAd != null && callBack != null) {
                    callBack.onNativeShowSuccess();
                }
            }
        });

        // 渲染广告内容
        holder.descText.setText(ksNativeAd.getAdDescription());
        ksNativeAd.getAppScore();
        ksNativeAd.getAppDownloadCountDes();

        // Interaction type 1 shows the app-download block with icon, name, description, action
        // text and a download listener. Type 2 shows the H5 block. Any other type leaves both
        // containers at their layout visibility.
        switch (ksNativeAd.getInteractionType()) {
            case 1:
                // TextUtils.isEmpty treats a null URL as empty, so the icon is hidden for null as
                // well as for blank URLs.
                if (TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                    holder.appIcon.setVisibility(View.GONE);
                } else {
                    holder.appIcon.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(ksNativeAd.getAppIconUrl()).into(holder.appIcon);
                }
                holder.appTitle.setText(ksNativeAd.getAppName());
                holder.appDesc.setText(ksNativeAd.getAdDescription());
                holder.downloadButton.setText(ksNativeAd.getActionDescription());
                bindDownloadListener(holder, ksNativeAd);
                holder.downloadContainer.setVisibility(View.VISIBLE);
                holder.h5Container.setVisibility(View.GONE);
                break;

            case 2:
                holder.h5Desc.setText(ksNativeAd.getAdDescription());
                holder.h5OpenButton.setText(ksNativeAd.getActionDescription());
                holder.downloadContainer.setVisibility(View.GONE);
                holder.h5Container.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        holder.dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * App下载广告，监听下载状态并更新下载按钮文字
     */
    private void bindDownloadListener(final NativeViewHolder holder, final KsNativeAd ksNativeAd) {
        // Each listener captures its own holder, so download state changes update only this ad's
        // button.
        ksNativeAd.setDownloadListener(
                new KsAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Idle restores the same action text that bindAdView set at first.
                        holder.downloadButton.setText(ksNativeAd.getActionDescription());
                    }

                    @Override
                    public void onProgressUpdate(int progress) {
                        holder.downloadButton.setText(String.format("", progress));
                    }

                    @Override
                    public void onDownloadFinished() {
                        holder.downloadButton.setText("");
                    }

                    @Override
                    public void onInstalled() {
                        holder.downloadButton.setText("");
                    }
                });
    }
}
