package com.dalsalia.protostar.hall.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.FolderPageCloseEvent;
import com.dalsalia.protostar.home.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * An opened hall folder: a panel over the home screen with the folder's name and its games, nine
 * to a page (three columns, CfgFolderPagesView pages) that are swiped sideways. It is not a view
 * itself: initFolderPager builds the panel for the home activity once, setData fills it with a
 * folder (a collection item), show puts it over the screen, growing out of the folder's icon, and
 * hidenView (also a tap beside the panel) takes it away and posts FolderPageCloseEvent.
 */
public class FolderPageView {

    private static final int PAGE_SIZE = 9;
    private static final int COLUMNS = 3;
    private static final long ANIM_DURATION_MS = 200;
    private static final int DIM_COLOR = 0x99000000;

    private HomeActivity mActivity;
    private FrameLayout mRoot;
    private LinearLayout mPanel;
    private TextView mTitle;
    private ConvenientBanner<ArrayList<ModuleCfgItem>> mBanner;
    private final List<CfgFolderPagesView> mPages = new ArrayList<>();
    private int mPageCount;
    private boolean mShow;

    public void initFolderPager(HomeActivity activity) {
        mActivity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int panelWidth = (int) (screenWidth * 0.86f);
        int padding = (int) (14 * density);

        mRoot = new FrameLayout(activity);
        mRoot.setBackgroundColor(DIM_COLOR);
        mRoot.setClickable(true);
        mRoot.setOnClickListener(v -> hidenView());

        mPanel = new LinearLayout(activity);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setPadding(padding, padding, padding, padding);
        GradientDrawable panelBg = new GradientDrawable();
        panelBg.setColor(0xE6FFFFFF);
        panelBg.setCornerRadius(16 * density);
        mPanel.setBackground(panelBg);
        // Taps on the panel must not reach the dim background, which closes the folder.
        mPanel.setClickable(true);

        mTitle = new TextView(activity);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(0, 0, 0, padding);
        mPanel.addView(mTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mBanner = new ConvenientBanner<>(activity);
        mBanner.setCanLoop(false);
        mBanner.setPageIndicator(new int[]{R.drawable.ic_my_indicator_focused, R.drawable.ic_my_indicator});
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position >= 0 && position < mPages.size()) {
                    mPages.get(position).onPageSelected();
                }
            }
        });
        // Three rows of icons with their names: a cell is about a third of the panel wide and a
        // little taller than wide.
        int cellWidth = (panelWidth - 2 * padding) / COLUMNS;
        int bannerHeight = (int) (cellWidth * 1.3f) * (PAGE_SIZE / COLUMNS) + (int) (16 * density);
        mPanel.addView(mBanner, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));

        FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(panelWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mRoot.addView(mPanel, panelLp);
    }

    /**
     * Shows the folder's name and those of its games that are in their show time and shown for
     * their action, in the folder's order.
     */
    public void setData(ModuleCfgItem item) {
        if (mBanner == null || item == null) {
            return;
        }
        mTitle.setText(item.getName());

        List<ModuleCfgItem> games = new ArrayList<>();
        if (item.getSval2() != null) {
            for (ModuleCfgItem game : item.getSval2()) {
                if (game != null && game.isItemInShowtime() && game.isItemInActionShow()) {
                    games.add(game);
                }
            }
        }
        List<ArrayList<ModuleCfgItem>> pages = new ArrayList<>();
        for (int i = 0; i < games.size(); i += PAGE_SIZE) {
            pages.add(new ArrayList<>(games.subList(i, Math.min(games.size(), i + PAGE_SIZE))));
        }
        mPageCount = pages.size();
        mPages.clear();
        // All pages stay alive, so each is created once, in order, and its index matches mPages.
        mBanner.getViewPager().setOffscreenPageLimit(Math.max(1, mPageCount));
        // The page index goes to the page's adapter; page 0 runs its page-selected work (locks)
        // when its data arrives, the others when swiped to.
        mBanner.setPages(() -> {
            CfgFolderPagesView page = new CfgFolderPagesView(mPages.size(), mActivity);
            mPages.add(page);
            return page;
        }, pages);
        mBanner.setPointViewVisible(mPageCount > 1);
        mBanner.setcurrentitem(0);
    }

    /**
     * Puts the folder over the activity's content, growing out of baseView (the folder icon).
     */
    public void show(View baseView) {
        if (mRoot == null || mActivity == null) {
            return;
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (mRoot.getParent() != content) {
            if (mRoot.getParent() != null) {
                ((ViewGroup) mRoot.getParent()).removeView(mRoot);
            }
            content.addView(mRoot, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mShow = true;
        mRoot.setVisibility(View.VISIBLE);
        mRoot.animate().cancel();
        mPanel.animate().cancel();

        mRoot.setAlpha(0f);
        mRoot.animate().alpha(1f).setDuration(ANIM_DURATION_MS).start();
        mPanel.setScaleX(0.3f);
        mPanel.setScaleY(0.3f);
        mRoot.post(() -> {
            if (baseView != null) {
                int[] from = new int[2];
                int[] panel = new int[2];
                baseView.getLocationOnScreen(from);
                mPanel.getLocationOnScreen(panel);
                mPanel.setPivotX(from[0] + baseView.getWidth() / 2f - panel[0]);
                mPanel.setPivotY(from[1] + baseView.getHeight() / 2f - panel[1]);
            }
            mPanel.animate().scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION_MS).start();
        });
    }

    public boolean isShow() {
        return mShow;
    }

    /**
     * Takes the folder away (shrinking back towards the icon) and posts FolderPageCloseEvent.
     */
    public void hidenView() {
        if (!mShow) {
            return;
        }
        mShow = false;
        mPanel.animate().cancel();
        mPanel.animate().scaleX(0.3f).scaleY(0.3f).setDuration(ANIM_DURATION_MS).start();
        mRoot.animate().cancel();
        mRoot.animate().alpha(0f).setDuration(ANIM_DURATION_MS).withEndAction(() -> {
            if (!mShow && mRoot.getParent() != null) {
                ((ViewGroup) mRoot.getParent()).removeView(mRoot);
            }
        }).start();
        EventBus.getDefault().post(new FolderPageCloseEvent());
    }
}
