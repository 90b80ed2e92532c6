package cn.evvitra.ad.news;

import cn.evvitra.ad.utils.AppUtil2;
import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;

/**
 * Spot ad callbacks for the activity. Every callback only logs under activity.tag, so no ad
 * outcome changes the screen or its state.
 */
class EvvitraNewsActivity$3 implements SpotViewListener {

    // outer class instance
    final EvvitraNewsActivity activity;

    EvvitraNewsActivity$3(EvvitraNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(String adId, int spotWidth, int spotHeight, int rspCache) {

        // rspCache is received but not included in the log line.
        AppUtil2.logLong(activity.tag, "onRequestSuccess: adId:"+adId+","+spotWidth+","+spotHeight);
        //请求成功
    }

    @Override
    public void onRequestFailed(String adId, int spotFailedCode, String spotFailedMsg) {

        AppUtil2.logLong(activity.tag, "onRequestFailed: adId:"+adId+","+spotFailedCode+","+spotFailedMsg);
        //请求失败
    }

    @Override
    public void onShowSuccess(String adId) {

        AppUtil2.logLong(activity.tag, "onShowSuccess: adId:"+adId);
        //广告展示成功
    }

    @Override
    public void onShowFailed(String adId, int spotFailedCode, String spotFailedMsg) {

        AppUtil2.logLong(activity.tag, "onShowFailed: adId:"+adId+","+spotFailedCode+","+spotFailedMsg);
        //广告展示失败
    }

    @Override
    public void onSpotClicked(String adId) {

        AppUtil2.logLong(activity.tag, "onSpotClicked: adId:"+adId);
        //广告被点击
    }

    @Override
    public void onSpotClosed(String adId) {
        //关闭广告
        AppUtil2.logLong(activity.tag, "onSpotClosed: adId:"+adId);
    }
}
