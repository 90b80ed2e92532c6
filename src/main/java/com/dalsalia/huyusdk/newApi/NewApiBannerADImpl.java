/*
 * Wraps an inflated banner view and the ad response behind it, so the host can show the banner and
 * learn of clicks and dismissals. The constructor sets up two click handlers. Tapping the banner
 * reports the click to the response, to the listener and to each click-tracking URL of the first
 * image. Tapping the close child detaches the banner and reports a dismissal. show makes the
 * banner the parent's only child and fires the first image's view-tracking URLs; the listener is
 * read at each event, so it may be set after construction.
 */
package com.dalsalia.huyusdk.newApi;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ObjectUtils;
import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;
import com.dalsalia.huyusdk.bean.NewApiResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewApiBannerADImpl extends BaseAD implements IBannerAD {

    /**
     * The banner layout must contain a child with id hys_close, since the constructor looks it up
     * and sets a listener on it.
     */
    private ViewGroup mBannerView;
    /**
     * Null until setBannerListener is called; each use checks for null, so events before that go
     * unreported.
     */
    private BannerListenerWithAD mBannerListener;
    NewApiResult newApiResult;

    public NewApiBannerADImpl(final ViewGroup bannerView, NewApiResult newApiResult) {
        mBannerView = bannerView;
        this.newApiResult = newApiResult;
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newApiResult.onClicked(bannerView);
                if (mBannerListener != null) {
                    mBannerListener.onADClicked(NewApiBannerADImpl.this);
                }
                // The tracker list sits at the end of a chain of fields. Any missing link or empty
                // list ends the handler quietly, after the click has already been reported.
                if (newApiResult == null) {
                    return;
                }
                if (newApiResult.banner == null) {
                    return;
                }
                if (ObjectUtils.isEmpty(newApiResult.banner.images)) {
                    return;
                }
                if(newApiResult.banner.images.get(0)==null)
                {
                    return;
                }
                if (ObjectUtils.isEmpty(newApiResult.banner.images.get(0).clickTrackers)) {
                    return;
                }
                // Only the first image's trackers are hit; each URL gets its own asynchronous
                // request, whose body is only printed and whose failure is ignored.
                for (NewApiResult.Tracker tr : newApiResult.banner.images.get(0).clickTrackers) {
                    String url = tr.url;
                    Call<String> call = HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            System.out.println("banner_api_track_click response " + response.body());
                        }
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
                }
            }
        });
        bannerView.findViewById(R.id.hys_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismissal is reported only while the banner is still attached, so a second
                // tap after removal does nothing.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    if (mBannerListener != null) {
                        mBannerListener.onADDismissed();
                    }
                }
            }
        });
    }

    @Override
    public void show(ViewGroup parent) {
        if (mBannerView != null) {
            // Clearing the parent first replaces whatever it held, leaving the banner as its only
            // child.
            parent.removeAllViews();
            parent.addView(mBannerView);
            if (mBannerListener != null) {
                mBannerListener.onADPresent(this);
            }
            // View trackers fire on every call to show, after onADPresent, with the same null and
            // empty checks as the click handler.
            if (newApiResult == null) {
                return;
            }
            if (newApiResult.banner == null) {
                return;
            }
            if (ObjectUtils.isEmpty(newApiResult.banner.images)) {
                return;
            }
            if(newApiResult.banner.images.get(0)==null)
            {
                return;
            }
            if (ObjectUtils.isEmpty(newApiResult.banner.images.get(0).viewTrackers)) {
                return;
            }
            for (NewApiResult.Tracker tr : newApiResult.banner.images.get(0).viewTrackers) {
                String url = tr.url;
                Call<String> call = HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        System.out.println("banner_api_track_show response " + response.body());
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });
            }
        }
    }

    @Override
    public void setBannerListener(BannerListenerWithAD listener) {
        mBannerListener = listener;
    }
}
