/*
 * Wraps ConvenientBanner so that one location value and one data list, set together in init, drive
 * both how pages are built and how page changes are handled. init passes the location and the
 * optional callback to BannerPageHolderCreator, which builds the pages, and to
 * BannerPageChangeListener, which handles selection; both of them end in calls to the callback's
 * two methods. dataList is lateinit, so it must not be read before init has succeeded.
 */
package com.dalsalia.protostar.common.view.banner

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import com.bigkoo.convenientbanner.ConvenientBanner
import com.dalsalia.protostar.util.L

class Banner<T> : ConvenientBanner<T> {
    /**
     * Stays -1 until init accepts a real location; -1 is the same value that init rejects.
     */
    var location = -1
    lateinit var dataList: List<T>

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * A location of -1 makes init return early, so no pages, listener or dataList are set.
     * Otherwise the pages are set before the change listener is attached, and the same callback
     * object is passed to both.
     */
    fun init(location: Int, dataList: List<T>, pageChangedCallback: PageChangedCallback<T>? = null) {
        if (-1 == location) {
            L.e("Banner", "location numbers see HomeBannerPageHolder")
            return
        }

        this.location = location
        this.dataList = dataList

        super.setPages(BannerPageHolderCreator<T>(location, pageChangedCallback), dataList)

        setOnPageChangeListener(BannerPageChangeListener<T>(location, dataList, pageChangedCallback))
    }

    /**
     * currentItemUpdateUI is reached from page selection and nextItemUpdateUI from the holders the
     * creator builds; each receives the page's holder, its item and its position.
     */
    interface PageChangedCallback<T> {
        fun currentItemUpdateUI(holder: HomeBannerPageHolder<T>, itemData: T, pos: Int)
        fun nextItemUpdateUI(holder: HomeBannerPageHolder<T>, itemData: T, pos: Int)
    }
}
