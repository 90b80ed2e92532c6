package cn.evvitra.ad.news;

import android.support.design.widget.TabLayout;

/**
 * Reports every tab select and unselect to TabReporter, and keeps the pager in step with the
 * chosen tab.
 */
class EvvitraNewsActivity$1 implements TabLayout.OnTabSelectedListener {

    // outer class instance
    final EvvitraNewsActivity activity;

    EvvitraNewsActivity$1(EvvitraNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        TabReporter.report(activity.getApplication(), activity.pageId, tab, true, position);
        // false switches pages without the smooth scroll.
        activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        TabReporter.report(activity.getApplication(), activity.pageId, tab, false, position);
    }

    /**
     * Reselecting reports nothing and leaves the page as it is.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
