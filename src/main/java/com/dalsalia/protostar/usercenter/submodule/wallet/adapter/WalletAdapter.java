/*
 * Binds each red-pack change record to the walletadapter row layout. Each row shows a formatted
 * timestamp, the record's name and description, and its deals value inserted into the
 * redpack_record_list_item string template.
 */
package com.dalsalia.protostar.usercenter.submodule.wallet.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.UserRedPackChangeBean;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.ResourceUtils;

import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<UserRedPackChangeBean.DataBean, BaseViewHolder> {
    private final Context context;

    public WalletAdapter(Context context,@Nullable List<UserRedPackChangeBean.DataBean> data) {
        super(R.layout.walletadapter, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, UserRedPackChangeBean.DataBean item) {
        // Multiplies the seconds value by 1000 to get milliseconds. The 1000L literal makes the
        // product a long, so 1500000000 gives 1500000000000 rather than overflowing int.
        viewHolder.setText(R.id.wadaptertime, DateUtils.getDateToStringss(
                item.getTime() * 1000L));

        String name = item.getName();
        String desc = item.getDesc();

        if (Boolean.parseBoolean("false")) {   // 兑换换提现
            name = name.replace("提现", "兑换");
            desc = desc.replace("提现", "兑换");

            name = name.replace("提", "兑换");
            desc = desc.replace("提", "兑换");
        }

        // Name and description each go through ResourceUtils.tishenDiff with the same string
        // passed as both text arguments.
        ResourceUtils.tishenDiff(viewHolder.getView(R.id.wadapter), name, name);
        ResourceUtils.tishenDiff(viewHolder.getView(R.id.wadaptermassage), desc, desc);

        viewHolder.setText(R.id.wadaptermoney,
                String.format(ResourceUtils.getString(R.string.redpack_record_list_item), item.getDeals()));
    }
}
