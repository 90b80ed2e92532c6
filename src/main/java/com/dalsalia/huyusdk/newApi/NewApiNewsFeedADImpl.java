/*
 * Presents a news-feed ad response to the host as a native ad whose title, description, icon and
 * single image come straight from the response's newsfeed data. registerViewForInteraction makes
 * each given view clickable, reporting clicks to the response, the listener and every
 * click-tracking URL. It also places an EmptyView in the container, whose show callback notifies
 * the listener and fires the view-tracking URLs. setNewsFeedListener has to be called before any
 * click or show, since both paths call the listener without a null check. The getters expect
 * newsfeed and its data to be non-null, which the loader checks before building this object.
 */
package com.dalsalia.huyusdk.newApi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ObjectUtils;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.bean.NewApiResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.zhike.EmptyView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewApiNewsFeedADImpl extends BaseAD implements INewsFeedAD {
    private NewApiResult newApiResult;
    private NewsFeedListenerWithAD newsFeedListenerWithAD;

    public NewApiNewsFeedADImpl(NewApiResult newApiResult) {
        this.newApiResult = newApiResult;
    }

    @Override
    public String source() {
        return "dalsalia";
    }

    @Override
    public int getImageMode() {
        return 9;
    }

    @Override
    public String getIcon() {
        return newApiResult.newsfeed.data.icon;
    }

    @Override
    public String getTitle() {
        return newApiResult.newsfeed.data.title;
    }

    @Override
    public String getDescription() {
        return newApiResult.newsfeed.data.desc;
    }

    @Override
    public String getAdActionDescription() {
        return null;
    }

    @Override
    public List<String> getImageList() {
        // A missing URL yields null rather than an empty list; otherwise the list holds exactly
        // that one URL.
        String url = newApiResult.newsfeed.data.url;
        if (url == null) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        urls.add(url);
        return urls;
    }

    @Override
    public int getInteractionType() {
        // An actionType of 4 maps to 9, and every other value maps to 10.
        return newApiResult.actionType == 4 ? 9 : 10;
    }

    @Override
    public String getVideoCoverImageUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
    }

    @Override
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews) {
        // Each click view gets its own listener; the click is reported to the response with the
        // container, not the tapped view, before the trackers are hit.
        for (View cv : clickViews) {
            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    newApiResult.onClicked(container);
                    newsFeedListenerWithAD.onADCreativeClick(view, NewApiNewsFeedADImpl.this);
                    // Tracker lookup stops quietly at the first missing link or empty list, after
                    // the listener has already been told of the click.
                    if (newApiResult == null) {
                        return;
                    }
                    if (newApiResult.newsfeed == null) {
                        return;
                    }
                    if (newApiResult.newsfeed.data == null) {
                        return;
                    }
                    if (ObjectUtils.isEmpty(newApiResult.newsfeed.data.clickTrackers)) {
                        return;
                    }
                    // Each click-tracking URL is requested on its own; the response body is only
                    // printed and failures are dropped.
                    for (NewApiResult.Tracker tr : newApiResult.newsfeed.data.clickTrackers) {
                        String url = tr.url;
                        Call<String> call = HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url);
                        call.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                System.out.println("newsfeed_api_track_click response " + response.body());
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                            }
                        });
                    }
                }
            });
        }
        // At most one EmptyView is added per container: one already among its direct children is
        // reused instead of adding another.
        EmptyView emptyView = getEmptyView(container);
        if (emptyView == null) {
            emptyView = new EmptyView(container.getContext());
            emptyView.setCallback(new EmptyView.ViewCallback() {
                @Override
                public void onADShow() {
                    newsFeedListenerWithAD.onADShow(NewApiNewsFeedADImpl.this);
                    if (newApiResult == null) {
                        return;
                    }
                    if (newApiResult.newsfeed == null) {
                        return;
                    }
                    if (newApiResult.newsfeed.data == null) {
                        return;
                    }
                    if (ObjectUtils.isEmpty(newApiResult.newsfeed.data.viewTrackers)) {
                        return;
                    }
                    for (NewApiResult.Tracker tr : newApiResult.newsfeed.data.viewTrackers) {
                        String url = tr.url;
                        Call<String> call = HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url);
                        call.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                System.out.println("newsfeed_api_track_show response " + response.body());
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                            }
                        });
                    }
                }
            });
            container.addView(emptyView);
        }
        // In both cases this callback is then set on the EmptyView, so one left by an earlier
        // registration in the same container also reports to this ad.
        emptyView.setCallback(new EmptyView.ViewCallback() {
            @Override
            public void onADShow() {
                // The listener hears of the show first; view trackers fire only when the newsfeed
                // data carries a non-empty list.
                newsFeedListenerWithAD.onADShow(NewApiNewsFeedADImpl.this);
                if (newApiResult == null) {
                    return;
                }
                if (newApiResult.newsfeed == null) {
                    return;
                }
                if (newApiResult.newsfeed.data == null) {
                    return;
                }
                if (ObjectUtils.isEmpty(newApiResult.newsfeed.data.viewTrackers)) {
                    return;
                }
                for (NewApiResult.Tracker tr : newApiResult.newsfeed.data.viewTrackers) {
                    String url = tr.url;
                    Call<String> call = HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            System.out.println("newsfeed_api_track_show response " + response.body());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setNewsFeedListener(NewsFeedListenerWithAD newsFeedListener) {
        this.newsFeedListenerWithAD = newsFeedListener;
    }

    boolean show = true;
    long lastTime = 0L;

    @Override
    public void resume() {
    }

    /**
     * Checks only direct children, in order, and returns the first EmptyView, or null when there
     * is none.
     */
    EmptyView getEmptyView(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof EmptyView) {
                return (EmptyView) v;
            }
        }
        return null;
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isTemplate() {
        return false;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public boolean sdkRender() {
        return false;
    }

    @Override
    public void reportAdVideoPlayStart() {
    }

    @Override
    public void reportAdVideoPlayEnd() {
    }

    /**
     * While show stays true, the && short-circuits and this returns false, whatever the base class
     * would decide.
     */
    @Override
    public boolean isExpired() {
        return !show && super.isExpired();
    }
}
