// Stands in for com.bigkoo.convenientbanner.ConvenientBanner (ConvenientBanner library, not served
// by any registry). Working replacement: a RelativeLayout holding a support ViewPager that pages
// the holders a CBViewHolderCreator makes, loops when asked, turns pages on a Handler timer and
// shows indicator points in a LinearLayout whose id is the app resource id/loPageTurningPoint.
package com.bigkoo.convenientbanner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Where the indicator points sit along the bottom edge.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /**
     * In loop mode the pager reports this many rounds of the data, and starts in the middle one.
     */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager mViewPager;
    private final LinearLayout mPointLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BannerAdapter mAdapter = new BannerAdapter();

    private CBViewHolderCreator mHolderCreator;
    private List<T> mDatas = new ArrayList<>();
    /** One holder per data item, made in order when the pages are set. */
    private final List<Holder<T>> mHolders = new ArrayList<>();
    private final List<View> mViews = new ArrayList<>();

    private int[] mIndicatorIds;
    private final List<ImageView> mPointViews = new ArrayList<>();

    private boolean mCanLoop = true;
    private boolean mTurning;
    private boolean mPausedByTouch;
    private long mTurningTime;
    /** True while this class moves the pager itself, so callers' listeners are not told. */
    private boolean mSilent;

    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            int count = mAdapter.getCount();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= count) {
                    next = isLooping() ? startPosition(0) : 0;
                }
                mViewPager.setCurrentItem(next, true);
            }
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mPointLayout = new LinearLayout(context);
        setUp();
    }

    @TargetApi(21)
    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mViewPager = new ViewPager(context);
        mPointLayout = new LinearLayout(context);
        setUp();
    }

    private void setUp() {
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Callers look the indicator up by the app's id/loPageTurningPoint and cast its layout
        // params to RelativeLayout.LayoutParams; the id is looked up by name so this class does not
        // depend on one R class.
        int pointId = getResources().getIdentifier("loPageTurningPoint", "id",
                getContext().getPackageName());
        mPointLayout.setId(pointId != 0 ? pointId : View.generateViewId());
        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mPointLayout, lp);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!mSilent && mOnPageChangeListener != null && !mDatas.isEmpty()) {
                    mOnPageChangeListener.onPageScrolled(realPosition(position), positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                updatePoints(real);
                if (!mSilent && mOnPageChangeListener != null && !mDatas.isEmpty()) {
                    mOnPageChangeListener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (!mSilent && mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Makes one holder per item of datas (in order, through holderCreator), binds each to its item
     * and shows the first page.
     */
    @SuppressWarnings("unchecked")
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        // A copy: the caller may change its list later, and the pager's page count must not
        // change behind its back.
        mDatas = datas != null ? new ArrayList<T>(datas) : new ArrayList<T>();
        mHolders.clear();
        mViews.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            mHolders.add(holder);
            mViews.add(view);
            holder.UpdateUI(getContext(), i, mDatas.get(i));
        }
        if (mIndicatorIds != null) {
            setPageIndicator(mIndicatorIds);
        }
        mSilent = true;
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(startPosition(0), false);
        mSilent = false;
        updatePoints(0);
        return this;
    }

    /**
     * Sets the indicator drawables: index 0 marks the current page, index 1 the others. One point
     * is made per page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] page_indicatorId) {
        mIndicatorIds = page_indicatorId;
        mPointLayout.removeAllViews();
        mPointViews.clear();
        if (page_indicatorId == null || page_indicatorId.length < 2) {
            return this;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            int pad = (int) (5 * getResources().getDisplayMetrics().density);
            point.setPadding(pad, 0, pad, 0);
            mPointViews.add(point);
            mPointLayout.addView(point);
        }
        updatePoints(getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mPointLayout.getLayoutParams();
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        mPointLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        mPointLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * With canLoop and more than one page the pages go round endlessly in both directions.
     */
    public void setCanLoop(boolean canLoop) {
        if (mCanLoop == canLoop) {
            return;
        }
        int current = getCurrentItem();
        mCanLoop = canLoop;
        mSilent = true;
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(startPosition(current), false);
        mSilent = false;
    }

    /**
     * Turns to the next page every autoTurningTime milliseconds until stopTurning.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        mHandler.removeCallbacks(mTurnTask);
        mTurningTime = autoTurningTime;
        mTurning = true;
        mPausedByTouch = false;
        mHandler.postDelayed(mTurnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mPausedByTouch = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    /** The real (data) position of the page shown. */
    public int getCurrentItem() {
        return realPosition(mViewPager.getCurrentItem());
    }

    /** Shows the page of the given data position. */
    public void setcurrentitem(int index) {
        if (isLooping()) {
            int current = mViewPager.getCurrentItem();
            int target = current - realPosition(current) + index;
            mViewPager.setCurrentItem(target, false);
        } else {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /** Callers get data positions, not the pager's own positions. */
    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds the timer; lifting it starts the timer again.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && mTurning) {
            mTurning = false;
            mPausedByTouch = true;
            mHandler.removeCallbacks(mTurnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mPausedByTouch) {
            startTurning(mTurningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            mHandler.removeCallbacks(mTurnTask);
            mHandler.postDelayed(mTurnTask, mTurningTime);
        }
    }

    private boolean isLooping() {
        return mCanLoop && mDatas.size() > 1;
    }

    private int realPosition(int pagerPosition) {
        int size = mDatas.size();
        return size == 0 ? 0 : pagerPosition % size;
    }

    private int startPosition(int realPosition) {
        if (!isLooping()) {
            return realPosition;
        }
        return mDatas.size() * (LOOP_ROUNDS / 2) + realPosition;
    }

    private void updatePoints(int current) {
        if (mIndicatorIds == null || mIndicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == current ? mIndicatorIds[0] : mIndicatorIds[1]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLooping() ? mDatas.size() * LOOP_ROUNDS : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            int real = realPosition(position);
            View view = real < mViews.size() ? mViews.get(real) : null;
            if (view == null || view.getParent() != null) {
                // The page's view already shows elsewhere (a short loop shows one item twice):
                // this position gets a holder of its own.
                Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
                view = holder.createView(getContext());
                holder.UpdateUI(getContext(), real, mDatas.get(real));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
