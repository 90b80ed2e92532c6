/*
 * Click handler for the ad container that only records a count under the item's bid and opens
 * nothing; a null or empty bid records nothing.
 */
package com.dalsalia.protostar.common.view.banner

import android.text.TextUtils
import android.view.View
import com.dalsalia.protostar.bean.ModuleCfgItem
import com.dalsalia.protostar.util.AppUtil
import com.dalsalia.protostar.util.L

/**
 * 只是点击计数，没有跳转事件
 */
class BannerItemClickListener(val data: ModuleCfgItem) : View.OnClickListener {

    override fun onClick(view: View) {
        val bid = data.bid
        if (!TextUtils.isEmpty(bid)) {
            L.d("HomeBannerPageChangedCallback", "bid:$bid")
            AppUtil.dataLog("SBW7XCDFXT", "LG5XNO14FS", bid)
        }
    }
}
