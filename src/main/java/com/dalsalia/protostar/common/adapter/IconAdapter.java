/*
 * Binds a list of friend entries to rows that show a circular avatar, a name and a reward badge.
 * onBindViewHolder hands the entry at each position to MyViewHolder.initData, which loads the
 * avatar through GlideLoader and fills the two text views. The list starts empty and is swapped
 * wholesale through setData.
 */
package com.dalsalia.protostar.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.util.imageutil.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励好友头像适配器
 */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.MyViewHolder> {

  private Context mContext;
  private List<PopupLastDayRewardBean.Friend> mDatas = new ArrayList<>();

  public IconAdapter(Context context) {
    mContext = context;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_icon, parent, false));
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    holder.initData(mDatas.get(position));
  }

  @Override
  public int getItemCount() {
    return mDatas.size();
  }


  /**
   * Replaces the list reference without calling notifyDataSetChanged, so the caller must notify
   * before new rows appear. The adapter keeps the caller's list rather than a copy.
   */
  public void setData(List<PopupLastDayRewardBean.Friend> friendList) {
    mDatas = friendList;
  }

  public List<PopupLastDayRewardBean.Friend> getData() {
    return mDatas;
  }

  class MyViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivAvatar;
    public TextView tvName;
    public TextView tvReddot;

    public MyViewHolder(View view) {
      super(view);
      ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
      tvName = (TextView) view.findViewById(R.id.tv_name);
      tvReddot = (TextView) view.findViewById(R.id.tv_reddot);
    }

    public void initData(PopupLastDayRewardBean.Friend friend) {
      GlideLoader.getInstance().loadRemoteCircle(friend.headUrl, ivAvatar, null);
      tvName.setText(friend.name);//好友名字
      // The reward is prefixed with a plus sign: a reward of 5 displays as "+5".
      tvReddot.setText("+" + friend.reward);//好友给的奖励
    }
  }
}
