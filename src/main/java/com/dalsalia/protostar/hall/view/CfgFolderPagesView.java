/*
 * A ConvenientBanner page holder that shows a folder's modules in a three-column vertical grid.
 * The adapter is built in the constructor, so it exists before createView attaches it to the
 * freshly inflated RecyclerView. UpdateUI hands the page's list to the adapter and ignores the
 * position, and onPageSelected forwards to the adapter.
 */
package com.dalsalia.protostar.hall.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.hall.adapter.HallFolderItemAdapter;

import java.util.ArrayList;

/**
 *  首页中间文件夹游戏列表界面
 *
 */

public class CfgFolderPagesView implements Holder<ArrayList<ModuleCfgItem>> {

    private RecyclerView mRvGames;
    /**
     * The adapter is created once per holder and keeps its data across view creation.
     */
    private HallFolderItemAdapter mAdapter;

    public CfgFolderPagesView( int paddingTop, Context c) {
        mAdapter = new HallFolderItemAdapter(paddingTop, c);
    }

    @Override
    public View createView(Context context) {
        // Inflated with a null root, so the layout's root params are not applied against a parent.
        View contentView = LayoutInflater.from(context).inflate(R.layout.page_folder_gamelist, null);
        mRvGames =  (RecyclerView) contentView.findViewById(R.id.recyclerview);

        GridLayoutManager glm = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        mRvGames.setLayoutManager(glm);

        mRvGames.setAdapter(mAdapter);
        mRvGames.setItemAnimator(new DefaultItemAnimator());
        return contentView;
    }

    @Override
    public void UpdateUI(Context context, int position, ArrayList<ModuleCfgItem> data) {
        // The position is unused; the grid shows exactly the list given for this page.
        mAdapter.setData(data);
    }

    void onPageSelected(){
        mAdapter.onPageSelected();
    }
}
