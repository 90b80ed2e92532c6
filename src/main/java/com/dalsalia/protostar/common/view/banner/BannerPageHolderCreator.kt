/*
 * Builds banner page holders for ConvenientBanner, each one bound to this creator's location, and
 * forwards each holder's nextItemUpdateUI to the Banner callback. The holder that is forwarded is
 * looked up in GlobalData.sBannerHolderMap by location and position rather than taken as this, so
 * nothing is forwarded until that pair has an entry.
 */
package com.dalsalia.protostar.common.view.banner

import android.util.Pair
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.dalsalia.protostar.helper.global.GlobalData

class BannerPageHolderCreator<T>(private val location: Int, private val pageChangedCallback: Banner.PageChangedCallback<T>?)
    : CBViewHolderCreator<Any> {

    override fun createHolder(): HomeBannerPageHolder<T> {
        return object : HomeBannerPageHolder<T>(location) {
            override fun nextItemUpdateUI(position: Int, data: T?) {
                val holder = GlobalData.sBannerHolderMap[Pair(this@BannerPageHolderCreator.location, position)]
                // Null data, a missing map entry or a null callback each skip the forward.
                if (data != null && holder != null) {
                    pageChangedCallback?.nextItemUpdateUI(holder as HomeBannerPageHolder<T>, data as T, position)
                }
            }
        }
    }
}
