/*
 * Shows a position's popup list in consecutive batches, one batch per call, for positions whose
 * pospoptype is "2". Batch size and the minimum gap between batches come from the popup settings.
 * Entries in its additional map, keyed "0", "1" and so on, can override them for a given round.
 * onGetList loads today's round count and last batch time for this position and user from prefs,
 * and filter saves them again whenever it returns a batch.
 */
package com.dalsalia.protostar.home.util.homepop;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.PopupCfgSettings;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PopDataHelperInteval extends PopDataHelper {

    private final String TAG = "PopDataHelperInteval";

    /**
     * mCount is the number of rounds already shown today, and mTime is the last batch time in
     * epoch seconds. onGetList loads both.
     */
    private int mCount = -1;
    private long mTime = -1;


    private String mCountKey;
    private String mTimeKey;

    /**
     * The arguments are pos, date and gid, so the count and time reset each day for each user and
     * position.
     */
    public final static String HOME_POP_COUNT = "HP_COUNT:%s_%s_%d"; // 分pos 分天 分人
    public final static String HOME_POP_TIME  = "HP_TIME:%s_%s_%d";  // 分pos 分天 分人

    PopDataHelperInteval() {}

    @Override
    protected void onGetList(String pos) {
        String currDate = DateUtils.getCurrentDate();
        int gid = DataMgr.getInstance().getUserGid();
        // filter needs these keys, and the base getListByPos always calls this hook first.
        mCountKey = String.format(Locale.getDefault(), HOME_POP_COUNT, pos, currDate, gid);
        mTimeKey = String.format(Locale.getDefault(), HOME_POP_TIME, pos, currDate, gid);
        mCount = PrefUtils.getCount(MyApp.mContext, mCountKey);
        mTime = PrefUtils.getLongValue(MyApp.mContext, mTimeKey, 0L);
        L.d(TAG, "onGetList mCount:" + mCount + " mTime:" + mTime);
    }


    @Nullable
    @Override
    protected List<ModuleCfgItem> filter(List<ModuleCfgItem> popupList, String pos) {
        final PopupCfgSettings.PopupCfgBean popupSetting = CenterDataManager.getInstance().getPopupSetting();
        if (popupSetting == null) {
            L.d(TAG, "filter popupSetting == null");
            return null;
        }
        // currTime
        int paddingTime = 0;
        // Seconds, to match the stored mTime.
        final long currTime = DateUtils.getCurrentTime() / 1000;

        final int interval = popupSetting.getInterval();
        int count = popupSetting.getCount();

        // startIdx
        int startIdx = 0;
        int accumlator = 0;

        // After the loop, startIdx is the total size of rounds 0 to mCount-1 and accumlator is the
        // size of round mCount. paddingTime is the gap in seconds required before that round;
        // round 0 needs no gap. For example, with count 2, interval 30, no overrides and mCount 2,
        // the result is startIdx 4, accumlator 2 and paddingTime 1800.
        for (int i = 0; i <= mCount; i++) {
            PopupCfgSettings.PopupCfgBean value = null;
            if (i == 0) {
                value = getValueOfSetting(i + "", popupSetting);
                if (value != null) accumlator = value.getCount();
                else accumlator = count;
            } else {
                startIdx += accumlator;
                value = getValueOfSetting(i + "", popupSetting);
                if (value != null) {
                    accumlator = value.getCount();
                    paddingTime = value.getInterval() * 60;
                } else {
                    paddingTime = interval * 60;
                    accumlator = count;
                }
            }
        }

        // Every item has already been used in earlier rounds today.
        if (startIdx >= popupList.size()) {
            L.d(TAG, "filter startIdx:" + startIdx + " popupList.size():" + popupList.size());
            return null;
        }
        // A round that comes too soon returns null without changing the count. With mTime 0 and
        // paddingTime 0, as in round 0, the check passes.
        if ((currTime - mTime) <= paddingTime) {
            L.d(TAG, "filter currtime:" + currTime + " mTime:" + mTime + " padingtime:" + paddingTime);
            return null;
        }

        // endId
        int endId = Math.min(startIdx + accumlator, popupList.size());

        List<ModuleCfgItem> ret = new ArrayList<>();
        L.i(TAG, "filter startIdx:" + startIdx + " endId" + endId);
        for (int i = startIdx; i < endId; i++) {
            ret.add(popupList.get(i));
        }
        L.i(TAG, "filter 弹窗数量" + ret.size() );

        // 有弹窗时记录次数和时间
        if (!ret.isEmpty()) {
            PrefUtils.setCount(MyApp.mContext, mCountKey, mCount + 1);
            PrefUtils.setLongValue(MyApp.mContext, mTimeKey, currTime);
        }
        return ret;

    }

    private PopupCfgSettings.PopupCfgBean getValueOfSetting(String index, PopupCfgSettings.PopupCfgBean popupSetting) {

        // Gson parses untyped JSON objects into LinkedTreeMap. The entry is serialized back to
        // JSON and parsed as a PopupCfgBean, and a missing index returns null.
        LinkedTreeMap additional = (LinkedTreeMap) popupSetting.getAdditional();
        Gson gson = new Gson();
        if (additional.get(index) == null) return null;
        String additionalItem = gson.toJson(additional.get(index));
        return GjsonUtil.fromJson(additionalItem, PopupCfgSettings.PopupCfgBean.class);
    }
}
