/*
 * Adapts a list of URL strings to a row of circular images. At bind time each string is
 * URL-decoded as UTF-8 and handed to GlideLoader for the iv_photo view of item_show_friend.
 * setData swaps in the caller's list and asks for a full rebind.
 */
package com.dalsalia.protostar.usercenter.submodule.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.util.imageutil.GlideLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ShareFriendAdapter extends RecyclerView.Adapter<ShareFriendAdapter.MyViewHolder> {

    private Context mContext;

    private List<String> mDatas = new ArrayList<>();

    public ShareFriendAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_show_friend, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String url = mDatas.get(position);
        try {
            // Decoding runs on every bind, so a percent-encoded value such as a%2Fb becomes a/b
            // before loading. If the charset were rejected, the raw string is still loaded.
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        GlideLoader.getInstance().loadRemoteCircle(url, holder.mIv);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Keeps the passed list itself rather than a copy, so getItemCount and binding follow that
     * list's later contents.
     */
    public void setData(List<String> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

}
