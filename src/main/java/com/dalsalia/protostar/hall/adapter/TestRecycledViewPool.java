/*
 * Acts as the stock RecyclerView view pool but logs whether each lookup for a view type found a
 * recycled holder, and logs when the pool is cleared. The count and put methods only delegate to
 * the base pool.
 */
package com.dalsalia.protostar.hall.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dalsalia.protostar.util.L;

public class TestRecycledViewPool extends RecyclerView.RecycledViewPool {

    private static final String TAG = "TestRecycledViewPool";

    public TestRecycledViewPool() {
        super();
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        final RecyclerView.ViewHolder viewHolder = super.getRecycledView(viewType) ;
        // A null holder means the pool had none cached for this view type, so RecyclerView has to
        // create a new one.
        L.i(TAG, "getRecycledView:", viewHolder != null ? "success" : "failed");
        return viewHolder;
    }

    @Override
    public void clear() {
        super.clear();
        L.i(TAG, "clear:", "TestRecycledViewPool");
    }

    @Override
    public int getRecycledViewCount(int viewType) {
        return super.getRecycledViewCount(viewType);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        super.putRecycledView(scrap);
    }
}
