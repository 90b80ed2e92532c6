// Plain stand-in for mobi.oneway.export.Ad.OWRewardedAd: loadAd answers the listener's onSdkError
// (OnewaySdkError.NO_AD), posted to the main looper; nothing is ever ready. The ad SDK is not in
// this build.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardedAd {
    private static final String NO_AD_MESSAGE = "no ad (stand-in: the ad SDK is not in this build)";

    private final OWRewardedAdListener listener;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkError(OnewaySdkError.NO_AD, NO_AD_MESSAGE);
            }
        });
    }
}
