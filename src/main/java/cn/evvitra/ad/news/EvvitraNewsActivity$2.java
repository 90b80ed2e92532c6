package cn.evvitra.ad.news;

import android.view.View;

class EvvitraNewsActivity$2 implements View.OnClickListener {

    // outer class instance
    final EvvitraNewsActivity activity;

    EvvitraNewsActivity$2(EvvitraNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 8 is View.GONE; the spot container is hidden before data reloads.
        activity.spotContainer.setVisibility(8);
        activity.loadData();
    }
}
