// Stands in for cn.bingoogolapple.qrcode.core.BGAQRCodeUtil (BGAQRCode library, not served by any
// registry). Working replacement: the dp to pixel conversion the callers use.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
