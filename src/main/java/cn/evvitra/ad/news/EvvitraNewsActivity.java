package cn.evvitra.ad.news;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.evvitra.ad.R;
import cn.evvitra.ad.moudle.spot.SpotManager;
import cn.evvitra.ad.utils.AppUtil2;
import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;

/**
 * News screen: one tab and page (NewsFragment) per category, with an optional spot ad.
 *
 * Extras (all optional): "pageId" names the screen in tab reports; "categories" and "titles"
 * (String arrays) give the categories and their tab titles (default: one page, all news, titled
 * "推荐"); "media" and "subMedia" go to every news request; "spotId" is the spot ad slot.
 *
 * spotContainer is the bar under the pages kept for the spot ad (hidden; the spot ad itself shows
 * as a dialog); tapping it hides it and reloads the pages.
 */
public class EvvitraNewsActivity extends FragmentActivity {
    final String tag = EvvitraNewsActivity.class.getName();
    String pageId;
    ViewPager viewPager;
    LinearLayout spotContainer;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TabLayout needs an AppCompat theme whatever the manifest gives the activity.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvitra_activity_news);
        pageId = getIntent().getStringExtra("pageId");
        if (TextUtils.isEmpty(pageId)) {
            pageId = "evvitra_news";
        }
        tabLayout = (TabLayout) findViewById(R.id.tl_evvitra_news);
        viewPager = (ViewPager) findViewById(R.id.vp_evvitra_news);
        spotContainer = (LinearLayout) findViewById(R.id.ll_evvitra_news_spot);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabListener(this));
        spotContainer.setOnClickListener(new SpotBarClickListener(this));
        loadData();

        String spotId = getIntent().getStringExtra("spotId");
        if (!TextUtils.isEmpty(spotId)) {
            SpotManager.initSpot()
                    .setAdScalingModel(4097)
                    .showSpot(this, spotId, new SpotListener(this));
        }
    }

    /**
     * (Re)fills the tabs and pages from the extras and shows the first page.
     */
    void loadData() {
        String[] categories = getIntent().getStringArrayExtra("categories");
        String[] titles = getIntent().getStringArrayExtra("titles");
        if (categories == null || categories.length == 0) {
            categories = new String[]{""};
            titles = new String[]{"推荐"};
        }
        String[] tabTitles = new String[categories.length];
        for (int i = 0; i < categories.length; i++) {
            tabTitles[i] = titles != null && i < titles.length ? titles[i] : categories[i];
        }
        tabLayout.removeAllTabs();
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        viewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager(), categories, tabTitles,
                getIntent().getStringExtra("media"), getIntent().getStringExtra("subMedia")));
        TabLayout.Tab first = tabLayout.getTabAt(0);
        if (first != null) {
            first.select();
        }
    }

    /**
     * Reports every tab select and unselect to TabReporter, and keeps the pager in step with the
     * chosen tab.
     */
    private static class TabListener implements TabLayout.OnTabSelectedListener {

        final EvvitraNewsActivity activity;

        TabListener(EvvitraNewsActivity activity) {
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

    private static class SpotBarClickListener implements View.OnClickListener {

        final EvvitraNewsActivity activity;

        SpotBarClickListener(EvvitraNewsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The spot container is hidden before data reloads.
            activity.spotContainer.setVisibility(View.GONE);
            activity.loadData();
        }
    }

    /**
     * Spot ad callbacks for the activity. Every callback only logs under activity.tag, so no ad
     * outcome changes the screen or its state.
     */
    private static class SpotListener implements SpotViewListener {

        final EvvitraNewsActivity activity;

        SpotListener(EvvitraNewsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestSuccess(String adId, int spotWidth, int spotHeight, int rspCache) {

            // rspCache is received but not included in the log line.
            AppUtil2.logLong(activity.tag, "onRequestSuccess: adId:"+adId+","+spotWidth+","+spotHeight);
            //请求成功
        }

        @Override
        public void onRequestFailed(String adId, int spotFailedCode, String spotFailedMsg) {

            AppUtil2.logLong(activity.tag, "onRequestFailed: adId:"+adId+","+spotFailedCode+","+spotFailedMsg);
            //请求失败
        }

        @Override
        public void onShowSuccess(String adId) {

            AppUtil2.logLong(activity.tag, "onShowSuccess: adId:"+adId);
            //广告展示成功
        }

        @Override
        public void onShowFailed(String adId, int spotFailedCode, String spotFailedMsg) {

            AppUtil2.logLong(activity.tag, "onShowFailed: adId:"+adId+","+spotFailedCode+","+spotFailedMsg);
            //广告展示失败
        }

        @Override
        public void onSpotClicked(String adId) {

            AppUtil2.logLong(activity.tag, "onSpotClicked: adId:"+adId);
            //广告被点击
        }

        @Override
        public void onSpotClosed(String adId) {
            //关闭广告
            AppUtil2.logLong(activity.tag, "onSpotClosed: adId:"+adId);
        }
    }

    private static class NewsPagerAdapter extends FragmentPagerAdapter {
        private final String[] categories;
        private final String[] titles;
        private final String media;
        private final String subMedia;

        NewsPagerAdapter(FragmentManager fm, String[] categories, String[] titles, String media, String subMedia) {
            super(fm);
            this.categories = categories;
            this.titles = titles;
            this.media = media;
            this.subMedia = subMedia;
        }

        @Override
        public Fragment getItem(int position) {
            return NewsFragment.newInstance(categories[position], media, subMedia);
        }

        @Override
        public int getCount() {
            return categories.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
