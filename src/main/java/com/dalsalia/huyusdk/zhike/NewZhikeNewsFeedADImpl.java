/*
 * Wraps a ZhiKeResult as a self-rendered news-feed ad. The getters map result fields onto
 * INewsFeedAD, and registerViewForInteraction wires clicks and an EmptyView child that reports
 * exposure. isExpired asks the server at most once a minute whether the ad may still be shown. A
 * click stores the click URL in WebViewHolder, calls the result's onClicked and the listener, and
 * logs stat 3 only once per instance. Exposure calls onADShow and logs stat 2. setNewsFeedListener
 * has to be called before any click or show, because both handlers call the listener directly.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.bean.ZhiKeResult;
import com.dalsalia.huyusdk.bean.ZhikeCheckResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.stat.WebViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class NewZhikeNewsFeedADImpl extends BaseAD implements INewsFeedAD {
    private ZhiKeResult zhiKeResult;
    private NewsFeedListenerWithAD newsFeedListenerWithAD;

    public NewZhikeNewsFeedADImpl(ZhiKeResult zhiKeResult) {
        this.zhiKeResult = zhiKeResult;
    }

    @Override
    public String getIcon() {
        return zhiKeResult.getIconUrl();
    }

    @Override
    public String getTitle() {
        return zhiKeResult.getTitle();
    }

    @Override
    public String getDescription() {
        return zhiKeResult.getText();
    }

    @Override
    public List<String> getImageList() {
        List<String> imageList = new ArrayList<>();
        // The list always holds exactly one entry, the result's image URL, which fits getImageMode
        // returning 1.
        imageList.add(zhiKeResult.getImageUrl());
        return imageList;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public int getInteractionType() {
        // A click type of 0 maps to 10; every other value maps to 9.
        return zhiKeResult.getClkType() == 0 ? 10 : 9;
    }

    @Override
    public boolean isTemplate() {
        return false;
    }

    @Override
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews) {
        // Every click view gets its own listener, but they share hasLog, so only the first click
        // on any of them logs stat 3.
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click URL is recorded against this ad only when it is non-empty.
                    if (!TextUtils.isEmpty(zhiKeResult.getClkUrl())) {
                        WebViewHolder.sHolder.put(NewZhikeNewsFeedADImpl.this, zhiKeResult.getClkUrl());
                    }
                    zhiKeResult.onClicked(container);
                    newsFeedListenerWithAD.onADCreativeClick(v, NewZhikeNewsFeedADImpl.this);
                    if (!hasLog) {
                        hasLog = true;
                        ZhikeUtils.zhikeStatRequest(3, zhiKeResult.getZhiKeRequest(), zhiKeResult, 1, "");
                    }
                }
            });

        }
        // An EmptyView already in the container is reused, so registering again does not add a
        // second one. Whether found or newly added, the view ends up with the callback set just
        // below.
        EmptyView emptyView = getEmptyView(container);
        if (emptyView == null) {
            emptyView = new EmptyView(container.getContext());
            emptyView.setCallback(new EmptyView.ViewCallback() {
                @Override
                public void onADShow() {
                    newsFeedListenerWithAD.onADShow(NewZhikeNewsFeedADImpl.this);
                    ZhikeUtils.zhikeStatRequest(2, zhiKeResult.getZhiKeRequest(), zhiKeResult, 1, "");
                }
            });
            container.addView(emptyView);
        }
        emptyView.setCallback(new EmptyView.ViewCallback() {
            @Override
            public void onADShow() {
                newsFeedListenerWithAD.onADShow(NewZhikeNewsFeedADImpl.this);
                ZhikeUtils.zhikeStatRequest(2, zhiKeResult.getZhiKeRequest(), zhiKeResult, 1, "");
            }
        });
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {

    }

    // 设置 监听器
    @Override
    public void setNewsFeedListener(NewsFeedListenerWithAD feedAdListener) {
        this.newsFeedListenerWithAD = feedAdListener;
    }

    /**
     * Scans the direct children in order and returns the first EmptyView, or null when there is
     * none.
     */
    EmptyView getEmptyView(ViewGroup container) {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View c = container.getChildAt(i);
            if (c instanceof EmptyView) {
                return (EmptyView) c;
            }
        }
        return null;
    }

    @Override
    public boolean sdkRender() {
        return false;
    }

    @Override
    public String getAdActionDescription() {
        return null;
    }

    @Override
    public String getVideoCoverImageUrl() {
        return null;
    }


    @Override
    public int getImageMode() {
        return 1;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getAdSource() {
        return null;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void reportAdVideoPlayStart() {

    }

    @Override
    public void reportAdVideoPlayEnd() {

    }

    @Override
    public String source() {
        return "dalsalia";
    }

    /**
     * Written by the executor thread and read on the calling thread, hence volatile. It starts as
     * true, so the ad counts as showable until the server says otherwise.
     */
    volatile boolean show = true;
    /**
     * Starts at 0, so the first isExpired call always runs the server check.
     */
    long lastTime = 0;
    boolean hasLog = false;


    @Override
    public boolean isExpired() {

        // The check runs at most once per minute. A call at time t checks, a call at t+30s reuses
        // the last value of show, and a call at t+61s checks again.
        if (System.currentTimeMillis() - lastTime > 60 * 1000) {

            // show is reset to true before the check. If the request fails, throws or misses the
            // wait, the ad is treated as still showable.
            show = true;
            lastTime = System.currentTimeMillis();
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("placementId", zhiKeResult.getPlacementId());
                jsonObject.addProperty("sourceId", zhiKeResult.getSourceId());
                jsonObject.addProperty("groupId", zhiKeResult.getGroupId());
                // A latch with a count of 1 lets this thread wait for the single background
                // request.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Call<ZhikeCheckResult> responseCall = HttpRetrofit.RetrofitHolder.getApiManager().check(
                                    zhiKeResult.checkUrl, requestBody
                            );
                            Response<ZhikeCheckResult> tResponse = responseCall.execute();
                            // A null body throws here and lands in the catch. The latch is counted
                            // down on both paths, so the wait below ends as soon as the request
                            // settles.
                            show = tResponse.body().data;
                            System.out.println("jiangbin wait net end " + show);
                            countDownLatch.countDown();
                        } catch (Exception e) {
                            e.printStackTrace();
                            countDownLatch.countDown();
                        }
                    }
                });
                // shutdown lets the task already queued finish, and then lets the thread end.
                executor.shutdown();
                System.out.println("jiangbin wait begin ");
                try {
                    // Waits at most 1000 ms. A request that finishes later still writes show, and
                    // the value is used by calls within the next minute.
                    countDownLatch.await(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                System.out.println("jiangbin wait end ");
            } catch (Exception e) {

            }
        }
        // 先检查是否在缓存时间内
        if (show || !super.isExpired()) {
            // The ad counts as expired only when the server has said not to show it and the base
            // cache window has also passed. If either allows it, the result is false.
            return false;
        }
        return true;
    }
}
