// Plain stand-in for mobi.oneway.export.Ad.OnewaySdk: configure succeeds and does nothing; the
// ad SDK is not in this build.
package mobi.oneway.export.Ad;

import android.content.Context;

public final class OnewaySdk {

    private OnewaySdk() {
    }

    public static void configure(Context context, String publishId) {
    }
}
