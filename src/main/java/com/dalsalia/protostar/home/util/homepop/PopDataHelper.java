/*
 * Decides which configured popups one position may show. It skips a user with no login data, and a
 * newbee on "dating". It then calls the onGetList hook, fetches the position's items from
 * CenterDataManager, and filters them. Strategy-1 items always pass; strategy-2 items pass once
 * per day per user. onShow records a show by saving today's date under a key built from pos, keyId
 * and gid. PopDataHelperInteval overrides the hook and the filter.
 */
package com.dalsalia.protostar.home.util.homepop;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PopDataHelper {

    private final static String TAG = "PopDataHelper";

    /**
     * The arguments are pos, keyId and gid, in that order. For example, pos "dating", keyId "k1"
     * and gid 5 give "HP_2Day:dating_k1_5", which stores the date of the last show.
     */
    private final static String HOME_POP_TODAY      = "HP_2Day:%s_%s_%s";

    PopDataHelper() {}

    @Nullable
    List<ModuleCfgItem> getListByPos(String pos) {
        L.i(TAG, "getListByPos " + pos);

        // 新手不弹窗
        if (isNewbee(pos)) return null;

        // before
        onGetList(pos);
        // data
        List<ModuleCfgItem> posList = CenterDataManager.getInstance().getPopupsByPos(pos);
        if (posList == null || posList.isEmpty()) {
            L.d(TAG, "posList empty");
            return null;
        }

        // filter
        return filter(posList, pos);
    }


    @Nullable
    protected  List<ModuleCfgItem> filter(List<ModuleCfgItem> popupList, String pos) {
        // The date is read once, so every item is compared against the same day. Items with any
        // other strategy are dropped. When nothing passes, the result is an empty list, not null.
        String currDate = DateUtils.getCurrentDate();
        List<ModuleCfgItem> ret = new ArrayList<>();
        for (int i = 0; i < popupList.size(); i++) {
            ModuleCfgItem item = popupList.get(i);
            if (item.getPopstrategy() == 1) {
                ret.add(item);
            } else if (item.getPopstrategy() == 2) {
                if (todayNotShowed(item, currDate)) {
                    ret.add(item);
                } else {
                    L.d(TAG, "filter todayShowed:" + item);
                }
            }
        }
        L.i(TAG, "filter ret:" + ret.size());
        return ret;
    }

    private boolean todayNotShowed(ModuleCfgItem item, String currDate) {
        // Throws on an empty date.
        if (TextUtils.isEmpty(currDate)) throw new IllegalArgumentException();
        int gid = DataMgr.getInstance().getUserGid();
        // 该条配置记录的当天内不能重复展示，key由pos、keyid、gid组成
        String itemKeyID = item.getKeyId();

        String value = PrefUtils.getString(String.format(Locale.getDefault(), HOME_POP_TODAY, item.getPos(), itemKeyID, gid));
        // Shows the item if it was never stored or was stored on a different date; for example, a
        // value from yesterday gives true.
        return (value == null || !TextUtils.equals(currDate, value));
    }


    void onShow(String keyId, String pos) {
        L.i(TAG, "onShow");
        String currDate = DateUtils.getCurrentDate();
        int gid = DataMgr.getInstance().getUserGid();
        // Overwrites the key with today's date.
        PrefUtils.setString(String.format(Locale.getDefault(), HOME_POP_TODAY, pos, keyId, gid), currDate);
    }


    protected void onGetList(String pos) {}


    /**
     * 新手 + dating 则不弹窗
     * @param pos
     * @return
     */
    private boolean isNewbee(String pos) {
        // Missing login data counts as newbee, so no popups show.
        ProtostarLoginDataBean loginData = DataMgr.getInstance().getLoginData();
        if (loginData == null) {
            L.d(TAG, "isNewbee:loginData==null");
            return true;
        }
        if (loginData.getIsNewbee() == 1 && TextUtils.equals(pos, "dating")) {
            L.d(TAG, "isNewbee:新手大厅不弹出首屏弹窗");
            return true;
        }
        return false;
    }


}
