/*
 * Feeds a RecyclerView with announcement rows from the shared GlobalData.sAnnunciateList and makes
 * them scroll without end: getItemCount reports Integer.MAX_VALUE and onBindViewHolder wraps each
 * position into the real list with a modulo, so entries repeat in order. The adapter keeps the
 * global list object itself, so changes inside it show on the next bind, but a list later assigned
 * to sAnnunciateList does not reach it.
 */
package com.dalsalia.protostar.hall.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.GetAnnunciateApiBean;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.imageutil.ImageUtil;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
    private Activity mActivity;

    private final List<GetAnnunciateApiBean.ScrollListBean> mData;

    public AutoPollAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mData = GlobalData.sAnnunciateList;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hall_auto_poll, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (null != mData && !mData.isEmpty()) {
            // With 3 entries, position 7 binds entry 7 % 3 = 1; the check above keeps the modulo
            // off a zero size, and on an empty or null list the recycled row keeps its old text.
            GetAnnunciateApiBean.ScrollListBean item = mData.get(position % mData.size());
            if (null != item) {

                String warningContent ;

                // Only a non-null name is formatted into achievement_text together with the game;
                // otherwise the line is the fixed fallback text and the game is not shown.
                if (item.name != null){
                    warningContent = String.format(mActivity.getString(R.string.achievement_text), StringUtils.nickNameRule(item.name), item.game);
                }else {
                    warningContent = "匿名";
                }
                holder.tvWarningContent.setText(warningContent);
                // Appending an empty string turns the count into text whatever its type, so an int
                // is never taken by setText(int) as a string resource id.
                holder.tvPlayerGoldCount.setText(item.accumulCon + "");
                holder.tvPlayerReward.setText(mActivity.getString(R.string.redbag_ticket));
                ImageUtil.showImage(mActivity, R.drawable.icon, item.headUrl, holder.hallTempHead);
            }
        }

    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        ImageView hallTempHead;
        TextView tvWarningContent;
        TextView tvPlayerGoldCount;
        TextView tvPlayerReward;

        public BaseViewHolder(View itemView) {
            super(itemView);
            hallTempHead = itemView.findViewById(R.id.hall_temp_head);
            tvWarningContent = itemView.findViewById(R.id.tv_warning_content);
            tvPlayerGoldCount = itemView.findViewById(R.id.tv_player_gold_count);
            tvPlayerReward = itemView.findViewById(R.id.tv_player_reward);
        }
    }
}
