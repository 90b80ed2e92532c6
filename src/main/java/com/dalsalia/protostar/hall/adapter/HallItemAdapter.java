/*
 * Adapter for the main hall grid. All its items share one view type and use the top-level
 * MyViewHolder. When a page is selected it runs the base handling first. It then scans the page's
 * items and logs a fixed data event for items with opentype 3, openval "2" and an openext ending
 * in "1403" or "1402".
 */
package com.dalsalia.protostar.hall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.L;

import java.util.List;

public class HallItemAdapter extends BaseHallItemAdapter<MyViewHolder> {
    private static final String TAG = "HallItemAdapter";

    public HallItemAdapter(int moduleId, Context context) {
        super(moduleId, context);
    }

    @Override
    protected boolean hadRedDot() {
        return true;
    }

    @Override
    protected boolean hadFunc() {
        return true;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType logged here is always 10, as getItemViewType returns.
        L.i(TAG, "onCreateViewHolder:", viewType);
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hall_cfg, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 10;
    }


    @Override
    public void onPageSelected(List<ModuleCfgItem> dataList) {
        super.onPageSelected(dataList);
        iconLog(dataList);
    }

    /**
     * Each matching item logs once per page selection, so selecting a page again logs again. An
     * empty or null openext is skipped.
     */
    private void iconLog(List<ModuleCfgItem> dataList) {
        for (ModuleCfgItem itemData : dataList) {
            if (3 == itemData.getOpentype()) {
                if (TextUtils.equals(itemData.getOpenval(), "2")) {
                    String openext = itemData.getOpenext();
                    if (!TextUtils.isEmpty(openext)) {
                        if (openext.endsWith("1403")) {
                            AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "OQYPGCT390");
                        } else if (openext.endsWith("1402")) {
                            AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "ATD4RBWZOB");
                        }
                    }
                }
            }
        }
    }
}
