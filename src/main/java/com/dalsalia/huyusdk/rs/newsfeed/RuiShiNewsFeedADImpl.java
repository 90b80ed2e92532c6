/*
 * Satisfies the news-feed ad interface with placeholder results. Every getter returns null, false
 * or 0, and every action method has an empty body. No state is kept, so an instance supplies no
 * view, text, images or listener notifications.
 */
package com.dalsalia.huyusdk.rs.newsfeed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;

import java.util.List;

public class RuiShiNewsFeedADImpl  extends BaseAD implements INewsFeedAD {

    @Override
    public boolean isTemplate() {
        return false;
    }

    @Override
    public View getAdView() {
        // Callers that attach this view must handle null.
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getImageMode() {
        return 0;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public List<String> getImageList() {
        return null;
    }

    @Override
    public String getAdActionDescription() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {

    }

    @Override
    public void setNewsFeedListener(NewsFeedListenerWithAD adListener) {

    }

    @Override
    public void resume() {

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
    public String getAdSource() {
        return null;
    }

    @Override
    public void reportAdVideoPlayStart() {

    }

    @Override
    public void reportAdVideoPlayEnd() {

    }

    @Override
    public boolean sdkRender() {
        return false;
    }

    @Override
    public String source() {
        return null;
    }
}
