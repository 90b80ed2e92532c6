/*
 * Base banner page for the convenientbanner library. createView inflates the item_banner layout
 * and keeps its image and ad-container views in public fields, which stay null until it runs.
 * UpdateUI registers this holder in a shared global map and then passes the page to the subclass's
 * nextItemUpdateUI.
 */
package com.dalsalia.protostar.common.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.L;

public abstract class HomeBannerPageHolder<T> implements Holder<T> {

    // 位置信息
    public int location;

    // 大厅
    public static final int LOCATION_HALL = 1;
    // 我的
    public static final int LOCATION_ME = 2;

    public ImageView iv_banner;
    public FrameLayout fl_banner_ad;

    public HomeBannerPageHolder(int location) {
        this.location = location;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context) {
        // Any location other than LOCATION_HALL is logged under the 我的 tag.
        L.d((location == LOCATION_HALL ? "大厅" : "我的") + "HomeBannerPageHolder", "createView() called " + this);
        // Inflating with a null parent means the root's layout attributes are not resolved against
        // a container, which is what the lint suppression covers.
        View homeBannerView = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        iv_banner = homeBannerView.findViewById(R.id.iv_banner);
        fl_banner_ad = homeBannerView.findViewById(R.id.fl_banner_ad);
        return homeBannerView;
    }

    @Override
    public void UpdateUI(Context context, int position, T data) {
        L.d((location == LOCATION_HALL ? "大厅" : "我的") + "HomeBannerPageHolder", "UpdateUI() called");
        // The key pairs location with position, so hall and me banners at the same page index are
        // kept as separate entries.
        GlobalData.sBannerHolderMap.put(new Pair<>(location, position), this);
        nextItemUpdateUI(position, data);
    }

    public abstract void nextItemUpdateUI(int position, T data);
}
