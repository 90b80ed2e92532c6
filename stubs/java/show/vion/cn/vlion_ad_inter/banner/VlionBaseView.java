// Plain stand-in for show.vion.cn.vlion_ad_inter.banner.VlionBaseView: a FrameLayout with the
// lifecycle hooks the app calls; they do nothing.
package show.vion.cn.vlion_ad_inter.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VlionBaseView extends FrameLayout {

    public VlionBaseView(Context context) {
        super(context);
    }

    public VlionBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
