/*
 * Shows a list of ModuleCfgItem entries in a RecyclerView, inflating one item_my_cfg row each with
 * name, description and an optional red badge. setData supplies the list, which the adapter
 * callbacks read. Tapping a row marks that item's red tip as seen, hides its badges at once and
 * passes the item to AppUtil.onModuleEvent.
 */
package com.dalsalia.protostar.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.next.easynavigition.view.EasyNavigitionBar;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class CfgPersonalAdapter extends RecyclerView.Adapter<CfgPersonalAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<ModuleCfgItem> mDatas = new ArrayList();

    public CfgPersonalAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_cfg, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ModuleCfgItem tmp = mDatas.get(position);
        holder.tvName.setText(tmp.getName());
        holder.tvDesc.setText(tmp.getDescript());
        // An ishighlight of exactly 1 picks c_ff4b; any other value, including 0, picks c_f83.
        holder.tvDesc.setTextColor(mContext.getResources().getColor(tmp.getIshighlight() == 1 ? R.color.c_ff4b : R.color.c_f83));
        if (tmp.isRedtip()) {
            // A red tip shows either a text badge with the count or a plain dot. The count is used
            // when EasyNavigitionBar.getNum returns non-null for it, and the dot otherwise. When
            // isRedtip is false both are hidden, so a recycled row never keeps an old badge.
            if (EasyNavigitionBar.getNum(tmp.getRednum()) != null) {
                holder.tvRedText.setText(tmp.getRednum() + "");
                holder.tvRedText.setVisibility(View.VISIBLE);
                holder.tvRedDot.setVisibility(View.GONE);
            } else {
                holder.tvRedText.setVisibility(View.GONE);
                holder.tvRedDot.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvRedDot.setVisibility(View.GONE);
            holder.tvRedText.setVisibility(View.GONE);
        }


        // tmp and holder are captured at bind time, and the badges are hidden on the views
        // directly, so the row updates without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmp.setRedtiped();
                holder.tvRedDot.setVisibility(View.GONE);
                holder.tvRedText.setVisibility(View.GONE);
                AppUtil.onModuleEvent(mContext, tmp);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Keeps the given list reference as passed, and getData returns that same list.
     */
    public void setData(List<ModuleCfgItem> datas) {
        this.mDatas = datas;
    }

    public List<ModuleCfgItem> getData() {
        return mDatas;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvDesc;
        public View tvRedDot;
        public TextView tvRedText;


        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_my_cfg_name);
            tvDesc = view.findViewById(R.id.tv_my_cfg_desc);
            tvRedDot = view.findViewById(R.id.tv_my_cfg_reddot);
            tvRedText = view.findViewById(R.id.tv_my_cfg_redText);
        }
    }


}
