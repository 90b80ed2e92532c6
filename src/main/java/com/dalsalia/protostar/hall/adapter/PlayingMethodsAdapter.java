/*
 * Shows a list of play-method entries as name rows. One layout is picked for every row by the
 * isTop flag given to the constructor. The clickable view of each row carries its entry as a tag
 * and uses one shared click listener, so that listener can tell which entry was tapped. setData
 * must be called before RecyclerView asks for the item count.
 */
package com.dalsalia.protostar.hall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.PlayingMethodsBean;

import java.util.List;

public class PlayingMethodsAdapter extends RecyclerView.Adapter<PlayingMethodsAdapter.MyViewHolder> {

    private Context mContext;
    private List<PlayingMethodsBean.MethodsBean> mDatas;
    private int mSelectedMethodId;
    private View.OnClickListener onClickListener;
    private final boolean isTop;  //是否位于顶部

    public PlayingMethodsAdapter(Context mContext, int mSelectedMethodId, View.OnClickListener onClickListener, boolean isTop) {
        this.isTop = isTop;
        this.mContext = mContext;
        this.mSelectedMethodId = mSelectedMethodId;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // isTop picks the row layout here, and MyViewHolder reads the same flag to decide which
        // view takes clicks, so the two must stay in step.
        if (isTop) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_playing_methods_top, viewGroup, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_playing_methods, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PlayingMethodsBean.MethodsBean methodsBean = mDatas.get(position);
        holder.mTvName.setText(methodsBean.methodName);

        // The tag is how the shared listener gets the entry back, by calling getTag() on the
        // clicked view.
        holder.mContainer.setTag(methodsBean);
        holder.mContainer.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // mDatas is only set by setData, so the list must be supplied before RecyclerView lays out
        // rows.
        return mDatas.size();
    }

    public void setData(List<PlayingMethodsBean.MethodsBean> datas) {
        // Keeps the caller's list reference as given and notifies nothing, so the caller must
        // trigger the refresh; getData returns this same reference.
        mDatas = datas;
    }

    public List<PlayingMethodsBean.MethodsBean> getData() {
        return mDatas;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;
        private final View mContainer;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            // The top layout wraps the name in an fl_name container that takes the clicks; the
            // other layout uses the TextView itself as the click target.
            if (isTop) {
                mContainer = itemView.findViewById(R.id.fl_name);
            } else {
                mContainer = mTvName;
            }
        }
    }
}
