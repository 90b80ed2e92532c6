/*
 * Turns ViewPager page selection into a currentItemUpdateUI call, using the holder stored in
 * GlobalData.sBannerHolderMap under the pair of location and position. No call is made when no
 * holder is stored for that pair, when the item is null, or when no callback was given; scroll
 * events are ignored.
 */
package com.dalsalia.protostar.common.view.banner

import android.support.v4.view.ViewPager
import android.util.Pair
import com.dalsalia.protostar.helper.global.GlobalData
import com.dalsalia.protostar.util.L

/**
 * 状态监听
 */
class BannerPageChangeListener<T>(private val location: Int, private val dataList: List<T>,
                                  private  val pageChangedCallback: Banner.PageChangedCallback<T>?): ViewPager.OnPageChangeListener {

    /**
     * For example, with location 1 and position 2, the holder stored under Pair(1, 2) is passed on
     * together with dataList[2]. android.util.Pair compares by content, so a newly built pair
     * finds an entry stored earlier with equal values.
     */
    override fun onPageSelected(position: Int) {
        val holder = GlobalData.sBannerHolderMap[Pair(location, position)]
        val bannerModel = dataList[position]

        L.d("HomeBanner", "map size:" + GlobalData.sBannerHolderMap.size + ", currentPosition:" + position)

        if (bannerModel != null && holder != null) {
            if (position < dataList.size) {
                // 当前，给当前页面准备数据
                pageChangedCallback?.currentItemUpdateUI(holder as HomeBannerPageHolder<T>, bannerModel, position)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }
}
