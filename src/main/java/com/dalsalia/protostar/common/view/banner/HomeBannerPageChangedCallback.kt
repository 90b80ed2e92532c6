/*
 * Fills a home banner page with a ModuleCfgItem when that page becomes current, for the tab whose
 * index equals location. Nothing happens unless that tab is HomeActivity.mCurPosition and either
 * the user is not a guest or visitor-new mode is on. For an item passing these checks: a
 * "bannerAD" item shown in an Activity gets an SDK banner ad in its holder's ad container, with
 * shows and clicks recorded. The image is then loaded with BannerImageCallBack handling the
 * result, and non-ad items get a click handler that opens the module event. nextItemUpdateUI
 * reuses this path for position 0 only.
 */
package com.dalsalia.protostar.common.view.banner

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.dalsalia.huyusdk.base.banner.BannerListener
import com.dalsalia.huyusdk.base.util.ADError
import com.dalsalia.protostar.R
import com.dalsalia.protostar.bean.ModuleCfgItem
import com.dalsalia.protostar.constant.VisitorAndGuiderMode
import com.dalsalia.protostar.home.activity.HomeActivity
import com.dalsalia.protostar.util.AppUtil
import com.dalsalia.protostar.util.L
import com.dalsalia.protostar.util.click.ClickInspector
import com.dalsalia.protostar.util.imageutil.DrawableLoader
import com.dalsalia.protostar.util.imageutil.GlideLoader
import com.dalsalia.protostar.util.imageutil.ImageUtil
import com.dalsalia.sdk.AdverSDK

class HomeBannerPageChangedCallback(val location: Int, val context: Context) : Banner.PageChangedCallback<ModuleCfgItem> {
    override fun currentItemUpdateUI(holder: HomeBannerPageHolder<ModuleCfgItem>, data: ModuleCfgItem, pos: Int) {
        L.d((if (location == 1) "大厅" else "我的") + "HomeBannerPageChangedCallback", "curFragment Index: " + HomeActivity.mCurPosition)
        // Both banners can have holders in the shared map, so this check keeps the banner on the
        // tab that is not showing from loading images or requesting ads.
        if(location == HomeActivity.mCurPosition) {
            if (!AppUtil.isGuest() || VisitorAndGuiderMode.isVisitorNewMode()) {
                L.d((if (location == 1) "大厅" else "我的") + "HomeBannerPageChangedCallback", "currentItemUpdateUI() called" + " pos:" + pos)
                // Ads are requested only when context is an Activity; otherwise a "bannerAD" item
                // skips the ad and still goes on to the image load below.
                if (TextUtils.equals("bannerAD", data.key) && context is Activity) {
                    if (holder.fl_banner_ad != null) {
                        // Clicks on the ad container are only counted by bid; the SDK listener
                        // below records ad clicks separately.
                        holder.fl_banner_ad.setOnClickListener(BannerItemClickListener(data))
                        L.d((if (location == 1) "大厅" else "我的") + "HomeBannerPageChangedCallback", "调用广告")
                        AdverSDK(context).getBannerAd(holder.fl_banner_ad,
                                object : BannerListener {
                                    override fun onADDismissed() {
                                        L.d("onADDismissed")
                                    }

                                    override fun onNoAD(adError: ADError) {
                                        L.d("onNoAD:" + adError.message)
                                    }

                                    // Locations 1 and 2 record different event strings; any other
                                    // location records nothing. onADClicked follows the same rule.
                                    override fun onADPresent() {
                                        when (location) {
                                            1 -> AppUtil.dataLog("4UO221R6OC QZLHZIYBJX AXCGXU8KDM")
                                            2 -> AppUtil.dataLog("4UO221R6OC QZLHZIYBJX NJ5P0S43IM")
                                        }
                                    }

                                    override fun onADClicked() {
                                        //上报广告点击
                                        when (location) {
                                            1 -> AppUtil.dataLog("4UO221R6OC QZLHZIYBJX 957HONU6XQ")
                                            2 -> AppUtil.dataLog("4UO221R6OC QZLHZIYBJX 87ETC0JJNJ")
                                        }
                                    }
                                })
                    }
                }

                // Ad items have their image loaded too. If the load fails, BannerImageCallBack
                // removes the item from the location's banner list.
                ImageUtil.onLoadDrawable(context, data, true, holder.iv_banner, GlideLoader.getInstance() as DrawableLoader,
                        BannerImageCallBack(this, data))

                if (!TextUtils.equals("bannerAD", data.key)) {
                    // The tag is set before the listener so that the view carries keyId whenever
                    // it is clicked.
                    holder.iv_banner.setTag(R.id.tag_h5click, data.keyId)
                    // BannerImageCallBack.onSuccess also sets a click listener on this same view,
                    // and a view keeps only one, so whichever is set last is the one that runs.
                    // When holdClick returns true, the module event is skipped.
                    holder.iv_banner.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (ClickInspector.getInstance().holdClick(view)) {
                                L.d("HomeBannerPageChangedCallback", "配置了 H5 响应该事件")
                                return
                            }

                            AppUtil.onModuleEvent(context, data)
                        }
                    })
                }
            }
        }

    }

    /**
     * Only the first page is filled this way. For example, pos 0 runs the whole current-item path,
     * while pos 3 does nothing more.
     */
    override fun nextItemUpdateUI(holder: HomeBannerPageHolder<ModuleCfgItem>, data: ModuleCfgItem, pos: Int) {
        L.d((if (location == 1) "大厅" else "我的") + "HomeBannerPageChangedCallback", "nextItemUpdateUI() called" + " pos:" + pos)
        if (pos == 0) {
            currentItemUpdateUI(holder, data, pos)
        }
    }
}
