// Plain stand-in for show.vion.cn.vlion_ad_inter.vlionnative.NativeListener: the native ad
// callbacks the app's own ad code reports to. onRequestSuccess carries the app's own native ad
// data object (cn.evvitra.ad.moudle.natives.model.NativeFeedsData), typed Object here.
package show.vion.cn.vlion_ad_inter.vlionnative;

public interface NativeListener {
    void onRequestSuccess(String adId, Object data);

    void onRequestFailed(String adId, int code, String message);

    void onShowSuccess(String adId);

    void onShowFailed(String adId, int code, String message);

    void onExposure(String adId);

    void onClick(String adId);
}
