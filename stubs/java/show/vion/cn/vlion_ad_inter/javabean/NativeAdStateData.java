// Plain stand-in for show.vion.cn.vlion_ad_inter.javabean.NativeAdStateData: a native ad's
// download state, as the app builds it for NativeAdStatusChangeListener.
package show.vion.cn.vlion_ad_inter.javabean;

public class NativeAdStateData {
    private final String adId;
    private final int type;
    private final int status;
    private final int value;

    public NativeAdStateData(String adId, int type, int status, int value) {
        this.adId = adId;
        this.type = type;
        this.status = status;
        this.value = value;
    }
}
