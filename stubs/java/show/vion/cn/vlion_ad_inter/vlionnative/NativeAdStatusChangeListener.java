// Plain stand-in for show.vion.cn.vlion_ad_inter.vlionnative.NativeAdStatusChangeListener: told of
// a native ad's download state changes.
package show.vion.cn.vlion_ad_inter.vlionnative;

import show.vion.cn.vlion_ad_inter.javabean.NativeAdStateData;

public interface NativeAdStatusChangeListener {
    void onAdStatusChange(NativeAdStateData data);
}
