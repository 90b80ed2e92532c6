/*
 * Click handler that is attached to a banner image once it has loaded; it runs the item's module
 * event with the owner callback's context, but only for items whose key is not "bannerAD".
 */
package com.dalsalia.protostar.common.view.banner

import android.text.TextUtils
import android.view.View
import com.dalsalia.protostar.util.AppUtil
import com.dalsalia.protostar.util.L

class BannerImageClickListener(private val owner: BannerImageCallBack): View.OnClickListener {

    override fun onClick(view: View) {
        // 处理点击
        L.d("HomeBannerPageChangedCallback","opentype:"+owner.data.opentype + ", openval:"+owner.data.openval)
        //当key不为bannerAD时才走该逻辑
        if(!TextUtils.equals("bannerAD", owner.data.key)) {
            AppUtil.onModuleEvent(owner.callback.context, owner.data)
        }
    }
}
