// Plain stand-in for show.vion.cn.vlion_ad_inter.banner.BannerViewListener: the banner callbacks
// the app's own ad code reports to and the app implements.
package show.vion.cn.vlion_ad_inter.banner;

public interface BannerViewListener {
    void onRequestSuccess(String adId, int width, int height);

    void onRequestFailed(String adId, int code, String message);

    void onShowSuccess(String adId);

    void onShowFailed(String adId, int code, String message);

    void onExposure(String adId);

    void onBannerClicked(String adId);

    void onBannerClose(String adId);
}
