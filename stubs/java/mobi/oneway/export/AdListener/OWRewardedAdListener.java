// Plain stand-in for mobi.oneway.export.AdListener.OWRewardedAdListener: the reward video
// callbacks the app implements. The stand-in only ever calls onSdkError.
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWRewardedAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdClose(String tag, OnewayAdCloseType closeType);

    void onAdFinish(String tag, OnewayAdCloseType closeType, String sessionId);

    void onSdkError(OnewaySdkError error, String message);
}
