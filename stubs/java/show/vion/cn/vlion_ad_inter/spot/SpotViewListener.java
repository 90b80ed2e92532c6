// Plain stand-in for show.vion.cn.vlion_ad_inter.spot.SpotViewListener: the interstitial (spot)
// callbacks the app's own ad code reports to and the app implements.
package show.vion.cn.vlion_ad_inter.spot;

public interface SpotViewListener {
    void onRequestSuccess(String adId, int width, int height, int rspCache);

    void onRequestFailed(String adId, int code, String message);

    void onShowSuccess(String adId);

    void onShowFailed(String adId, int code, String message);

    void onSpotClicked(String adId);

    void onSpotClosed(String adId);
}
