// Plain stand-in for com.kwad.sdk.export.i.KsNativeAd: the native ad interface and its listener.
// No instance is ever handed out, since every request answers "no ad".
package com.kwad.sdk.export.i;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;

import java.util.List;

public interface KsNativeAd {
    int getMaterialType();

    int getInteractionType();

    String getAdDescription();

    String getAdSource();

    String getActionDescription();

    String getAppName();

    String getAppIconUrl();

    float getAppScore();

    String getAppDownloadCountDes();

    String getVideoUrl();

    KsImage getVideoCoverImage();

    List<KsImage> getImageList();

    View getVideoView(Context context, boolean autoPlay);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setDownloadListener(KsAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
