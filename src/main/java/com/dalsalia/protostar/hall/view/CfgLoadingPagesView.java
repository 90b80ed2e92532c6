/*
 * Builds a banner page shown while the module config list is still loading. The page has a
 * clickable main container and a four-column, non-scrolling grid fed by an animated item adapter.
 * The carousel library calls createView once to inflate and wire the page, then UpdateUI with the
 * page's items. The adapter is created in the constructor, so it exists before either call.
 */
package com.dalsalia.protostar.hall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.hall.adapter.BaseHallItemAdapter;
import com.dalsalia.protostar.hall.adapter.HallAnimItemAdapter;
import com.dalsalia.protostar.util.AppUtil;

import java.util.ArrayList;

public class CfgLoadingPagesView implements Holder<ArrayList<ModuleCfgItem>> {

    private View mParentView;
    private BaseHallItemAdapter mAdapter;

    CfgLoadingPagesView(Context context) {
        mAdapter = new HallAnimItemAdapter(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context) {
        mParentView = LayoutInflater.from(context).inflate(R.layout.page_gamelist_loading, null);

        FrameLayout mFlMain = mParentView.findViewById(R.id.center_main_game_container);

        mFlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh item is built on each click. Only its opentype and openval are set
                // before it goes to the module event handler.
                ModuleCfgItem item = new ModuleCfgItem();
                item.setOpentype(9);
                item.setOpenval("");

                AppUtil.onModuleEvent(context, item);
            }
        });

        RecyclerView recyclerView = mParentView.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException during layout is printed and swallowed, so that
                // layout pass is dropped instead of crashing the page.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean canScrollVertically() {
                // Returning false stops the grid from scrolling vertically on its own.
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        return mParentView;
    }

    @Override
    public void UpdateUI(Context context, int position, ArrayList<ModuleCfgItem> data) {

        // Null or empty input leaves the adapter's earlier items untouched.
        if (data == null || data.size() == 0) {
            return;
        }

        mAdapter.setData(data);
    }
}
