/*
 * Handles the result of loading one banner item's image for a HomeBannerPageChangedCallback, whose
 * location decides which banner list is affected. On failure the item is removed from
 * CenterDataManager's banner list for that location. On success a count is recorded for non-ad
 * items that have a bid, and the image becomes clickable through BannerImageClickListener, which
 * reads back this object's callback and data.
 */
package com.dalsalia.protostar.common.view.banner

import android.text.TextUtils
import android.widget.ImageView
import com.dalsalia.protostar.bean.ModuleCfgItem
import com.dalsalia.protostar.util.AppUtil
import com.dalsalia.protostar.util.CenterDataManager
import com.dalsalia.protostar.util.L
import com.dalsalia.protostar.util.imageutil.ImageUtil

class BannerImageCallBack(val callback: HomeBannerPageChangedCallback, val data: ModuleCfgItem):
        ImageUtil.CallBack {

    /**
     * Location 1 removes the item from the "dating" list and 2 from "wode"; any other location
     * removes nothing.
     */
    override fun onFailed(imageView: ImageView, code: Int) {
        L.d((if(callback.location==1) "大厅" else "我的")+"HomeBannerPageChangedCallback","该条目非广告，图片加载失败")
        // 图片加载失败，删除bannerModel
        when (callback.location) {
            1 -> CenterDataManager.getInstance().removeBanner(data, "dating")
            2 -> CenterDataManager.getInstance().removeBanner(data, "wode")
        }
    }

    override fun onSuccess(imageView: ImageView) {
        L.d((if(callback.location==1) "大厅" else "我的")+"HomeBannerPageChangedCallback","该条目非广告，图片加载成功")
        // 图片加载成功, 进行计数
        if (null != data && !TextUtils.isEmpty(data.bid)) {
            // Items keyed "bannerAD" are not counted here; their clicks are counted by
            // BannerItemClickListener on the ad container.
            if (!TextUtils.equals("bannerAD", data.key)) {
                AppUtil.dataLog("SBW7XCDFXT", "LG5XNO14FS", data.bid, 2)
            }
        }

        // 添加点击事件
        imageView.setOnClickListener(BannerImageClickListener(this))
    }
}
