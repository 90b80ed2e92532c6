// Plain stand-in for show.vion.cn.vlion_ad_inter.splash.SplashViewListener: the splash callbacks
// the app's own ad code reports to and the app implements.
package show.vion.cn.vlion_ad_inter.splash;

public interface SplashViewListener {
    void onRequestSuccess(String adId, int width, int height);

    void onRequestFailed(String adId, int code, String message);

    void onShowSuccess(String adId);

    void onShowFailed(String adId, int code, String message);

    void onSplashClicked(String adId);

    void onSplashClosed(String adId);
}
