// Stands in for com.next.easynavigition.view.EasyNavigitionBar (EasyNavigation library, not served
// by any registry). Working replacement: the home's bottom tab bar: a row of tabs (icon, title,
// hint dot and number/text badge) under a support ViewPager of fragments, set up through the
// builder-style setters and build().
package com.next.easynavigition.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EasyNavigitionBar extends RelativeLayout {

    /**
     * Told of a tab tap before the tab is selected; returning true keeps the current tab.
     */
    public interface OnTabClickListener {
        boolean onTabClickEvent(View view, int position);
    }

    /**
     * Told when a page becomes the current one, by a tap, a swipe or selectTab.
     */
    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }

    private static final int NORMAL_TEXT_COLOR = 0xFF666666;
    private static final int SELECT_TEXT_COLOR = 0xFF333333;
    private static final int BADGE_COLOR = 0xFFFF4040;

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private final List<Fragment> fragmentList = new ArrayList<>();
    private boolean addAsFragment = true;
    private int mode;
    private Animation anim;
    private boolean addAlignBottom;
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    private OnPageSelectListener onPageSelectListener;
    private boolean canScroll = true;

    private final NavViewPager mViewPager;
    private final LinearLayout mTabLayout;
    private final List<ImageView> imageViewList = new ArrayList<>();
    private final List<TextView> textViewList = new ArrayList<>();
    private final List<View> hintPointList = new ArrayList<>();
    private final List<TextView> msgPointList = new ArrayList<>();

    private final SparseBooleanArray hintPoints = new SparseBooleanArray();
    private final SparseArray<String> msgPoints = new SparseArray<>();
    /** Tab whose icon is left to the caller (replaceCenter), or -1. */
    private int centerIndex = -1;
    private int selectedIndex;
    private boolean built;

    private final Map<Fragment, Long> fragmentIds = new IdentityHashMap<>();
    private long nextFragmentId = 1;
    private PagesAdapter pagesAdapter;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectedIndex = position;
            updateTabs();
            if (onPageSelectListener != null) {
                onPageSelectListener.onPageSelected(position);
            }
        }
    };

    public EasyNavigitionBar(Context context) {
        this(context, null);
    }

    public EasyNavigitionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new NavViewPager(context);
        mViewPager.setId(View.generateViewId());
        mTabLayout = new LinearLayout(context);
        mTabLayout.setId(View.generateViewId());
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTabLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * The text shown under each icon, in the order of the fragments; also the number of tabs.
     */
    public EasyNavigitionBar titleItems(String[] titleItems) {
        this.titleItems = titleItems != null ? titleItems : new String[0];
        return this;
    }

    public EasyNavigitionBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems != null ? normalIconItems : new int[0];
        return this;
    }

    public EasyNavigitionBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems != null ? selectIconItems : new int[0];
        return this;
    }

    public EasyNavigitionBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList.clear();
        if (fragmentList != null) {
            this.fragmentList.addAll(fragmentList);
        }
        return this;
    }

    /** Kept; the pages are always the fragments of fragmentList. */
    public EasyNavigitionBar addAsFragment(boolean addAsFragment) {
        this.addAsFragment = addAsFragment;
        return this;
    }

    /** Kept; there is one tab layout. */
    public EasyNavigitionBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    /** Played on a tab's icon when the tab is tapped; null plays nothing. */
    public EasyNavigitionBar anim(Animation anim) {
        this.anim = anim;
        return this;
    }

    /** True lets the pages run under the tab row; false ends them above it. */
    public EasyNavigitionBar addAlignBottom(boolean addAlignBottom) {
        this.addAlignBottom = addAlignBottom;
        return this;
    }

    public EasyNavigitionBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigitionBar onTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /** Whether the pages can be changed by swiping. */
    public EasyNavigitionBar canScroll(boolean canScroll) {
        setCanScroll(canScroll);
        return this;
    }

    public EasyNavigitionBar setOnPageSelectListener(OnPageSelectListener onPageSelectListener) {
        this.onPageSelectListener = onPageSelectListener;
        return this;
    }

    /**
     * Lays out the tabs and the pages from what the setters were given.
     */
    public void build() {
        removeAllViews();
        mTabLayout.removeAllViews();
        imageViewList.clear();
        textViewList.clear();
        hintPointList.clear();
        msgPointList.clear();

        int tabHeight = dp(54);
        for (int i = 0; i < titleItems.length; i++) {
            addTab(i);
        }
        LayoutParams tabLp = new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight);
        tabLp.addRule(ALIGN_PARENT_BOTTOM);

        LayoutParams pagerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (!addAlignBottom) {
            pagerLp.addRule(ABOVE, mTabLayout.getId());
        }
        addView(mViewPager, pagerLp);
        addView(mTabLayout, tabLp);

        mViewPager.removeOnPageChangeListener(pageListener);
        mViewPager.addOnPageChangeListener(pageListener);
        if (fragmentManager != null && !fragmentList.isEmpty()) {
            mViewPager.setOffscreenPageLimit(fragmentList.size());
            pagesAdapter = new PagesAdapter(fragmentManager);
            mViewPager.setAdapter(pagesAdapter);
        }
        built = true;
        if (selectedIndex != 0) {
            mViewPager.setCurrentItem(selectedIndex, false);
        }
        updateTabs();
        for (int i = 0; i < titleItems.length; i++) {
            updateBadges(i);
        }
    }

    private void addTab(final int index) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        // An SVGA-capable image view, so an animation can be played in a tab icon.
        ImageView icon = new SVGAImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        column.addView(icon, new LinearLayout.LayoutParams(dp(26), dp(26)));

        TextView title = new TextView(getContext());
        title.setText(titleItems[index]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        column.addView(title, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams columnLp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tab.addView(column, columnLp);

        View hint = new View(getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(BADGE_COLOR);
        hint.setBackground(dot);
        hint.setVisibility(GONE);
        FrameLayout.LayoutParams hintLp = new FrameLayout.LayoutParams(dp(8), dp(8),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        hintLp.topMargin = dp(6);
        hintLp.leftMargin = dp(16);
        tab.addView(hint, hintLp);

        TextView msg = new TextView(getContext());
        GradientDrawable pill = new GradientDrawable();
        pill.setCornerRadius(dp(8));
        pill.setColor(BADGE_COLOR);
        msg.setBackground(pill);
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msg.setGravity(Gravity.CENTER);
        msg.setMinWidth(dp(16));
        msg.setPadding(dp(4), 0, dp(4), 0);
        msg.setVisibility(GONE);
        FrameLayout.LayoutParams msgLp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        msgLp.topMargin = dp(2);
        msgLp.leftMargin = dp(22);
        tab.addView(msg, msgLp);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, index)) {
                    return;
                }
                if (anim != null) {
                    imageViewList.get(index).startAnimation(anim);
                }
                selectTab(index);
            }
        });

        mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        imageViewList.add(icon);
        textViewList.add(title);
        hintPointList.add(hint);
        msgPointList.add(msg);
    }

    /**
     * Shows the page of this tab. Before build() the choice is kept and applied by build().
     */
    public void selectTab(int position) {
        if (position < 0) {
            return;
        }
        selectedIndex = position;
        if (!built) {
            return;
        }
        if (mViewPager.getAdapter() != null && position < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(position, false);
        }
        updateTabs();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Leaves the icon of tab index to the caller (for an animation shown there, drawn larger and
     * without its title); -1 gives every tab its own icons again.
     */
    public void replaceCenter(int index) {
        centerIndex = index;
        if (built) {
            updateTabs();
        }
    }

    /**
     * Puts newFragment in the place of oldFragment (or of the page of the same class when
     * oldFragment itself is not shown).
     */
    public void replaceFragment(Fragment oldFragment, Fragment newFragment) {
        int index = -1;
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) == oldFragment) {
                index = i;
                break;
            }
        }
        if (index < 0 && oldFragment != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i).getClass() == oldFragment.getClass()) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0 || newFragment == null) {
            return;
        }
        fragmentList.set(index, newFragment);
        if (pagesAdapter != null) {
            pagesAdapter.notifyDataSetChanged();
        }
    }

    /** Whether this very fragment is one of the pages. */
    public boolean isExsitFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        for (Fragment f : fragmentList) {
            if (f == fragment) {
                return true;
            }
        }
        return false;
    }

    /** The tabs' icon views, in tab order. */
    public List<ImageView> getImageViewList() {
        return imageViewList;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public void setHintPoint(int position, boolean isShow) {
        hintPoints.put(position, isShow);
        updateBadges(position);
    }

    public void clearHintPoint(int position) {
        setHintPoint(position, false);
    }

    /** A number badge; 0 or less hides it, more than 99 shows "99+". */
    public void setMsgPointCount(int position, int count) {
        msgPoints.put(position, getNum(count));
        updateBadges(position);
    }

    /** A text badge; empty or null hides it. */
    public void setMsgPoint(int position, String text) {
        msgPoints.put(position, TextUtils.isEmpty(text) ? null : text);
        updateBadges(position);
    }

    public void clearMsgPoint(int position) {
        setMsgPoint(position, null);
    }

    /**
     * The badge text for a count: null for 0 or less, "99+" above 99, else the number.
     */
    public static String getNum(int count) {
        if (count <= 0) {
            return null;
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private void updateTabs() {
        for (int i = 0; i < imageViewList.size(); i++) {
            boolean selected = i == selectedIndex;
            ImageView icon = imageViewList.get(i);
            TextView title = textViewList.get(i);
            int size = i == centerIndex ? dp(44) : dp(26);
            if (icon.getLayoutParams().width != size) {
                icon.getLayoutParams().width = size;
                icon.getLayoutParams().height = size;
                icon.requestLayout();
            }
            title.setVisibility(i == centerIndex ? GONE : VISIBLE);
            title.setTextColor(selected ? SELECT_TEXT_COLOR : NORMAL_TEXT_COLOR);
            if (i != centerIndex) {
                if (icon instanceof SVGAImageView) {
                    ((SVGAImageView) icon).stopAnimation();
                }
                int[] icons = selected ? selectIconItems : normalIconItems;
                if (i < icons.length) {
                    icon.setImageResource(icons[i]);
                }
            }
        }
    }

    private void updateBadges(int position) {
        if (position < 0 || position >= hintPointList.size()) {
            return;
        }
        String msg = msgPoints.get(position);
        TextView msgView = msgPointList.get(position);
        msgView.setText(msg);
        msgView.setVisibility(msg != null ? VISIBLE : GONE);
        // The number badge takes the place of the dot when both are set.
        hintPointList.get(position).setVisibility(
                hintPoints.get(position) && msg == null ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private long idOf(Fragment fragment) {
        Long id = fragmentIds.get(fragment);
        if (id == null) {
            id = nextFragmentId++;
            fragmentIds.put(fragment, id);
        }
        return id;
    }

    /**
     * Pages are keyed by fragment, so a replaced page gets its new fragment and a fragment put
     * back finds its old place in the FragmentManager.
     */
    private class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return idOf(fragmentList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            int index = fragmentList.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /** A ViewPager whose swiping can be turned off. */
    private class NavViewPager extends ViewPager {

        NavViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
