/*
 * Adapter for a placeholder hall page that shows the configurable loading SVGA in each cell. It is
 * built with moduleId -1, returns false from hadRedDot and hadFunc, and its holders do nothing on
 * click or on reportOpened.
 */
package com.dalsalia.protostar.hall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.util.SVGALoader;

public class HallAnimItemAdapter extends BaseHallItemAdapter<HallAnimItemAdapter.MyViewHolder> {

    public HallAnimItemAdapter(Context context) {
        super(-1, context);
    }

    @Override
    protected boolean hadRedDot() {
        return false;
    }

    @Override
    protected boolean hadFunc() {
        return false;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every item uses the loading layout, whatever its data.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hall_cfg_loading, parent, false));
    }

    class MyViewHolder extends BaseHallItemViewHolder {
        private SVGAImageView ivSvga;

        MyViewHolder(View itemView) {
            super(itemView);
            ivSvga = itemView.findViewById(R.id.iv_svga);
        }

        /**
         * Loads the animation again on every bind; the position is not used.
         */
        @Override
        void initLayout(int position) {
            SVGALoader.loadRX(mContext, ivSvga, "configurable_loading.svga");
        }

        @Override
        protected void reportOpened() {

        }

        @Override
        public void onClick(View v) {

        }
    }

}
