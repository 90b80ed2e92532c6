/*
 * A ConvenientBanner that pages the hall's module grid. setData stores the modules and a loading
 * flag; showList waits until both data and a measured height exist, works out page capacity from
 * dimension resources, splits the list with createPagesData and builds pages. In loading mode
 * these are placeholder pages; otherwise they are CfgQualifyingPagesView or CfgPagesView, chosen
 * by CenterFg.Qualifying and sharing one RecycledViewPool that a background task prefills. The
 * current page is kept across rebuilds when possible. Page changes clear LockUtil, record the
 * static mPosition and forward onPageSelected to the page view, refetching locks first for page 0.
 */
package com.dalsalia.protostar.hall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.hall.adapter.MyViewHolder;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.hall.util.HallUtil;
import com.dalsalia.protostar.hall.util.LockUtil;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.Util;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CfgBanner extends ConvenientBanner {
    private static final String TAG = "CfgBanner";

    /**
     * The banner's own copy of the last list passed to setData; loading mode pads it with nulls.
     */
    private List<ModuleCfgItem> mModuleList = new ArrayList<>();
    /**
     * Rows per page after the first; it stays 0 until calcPageData runs.
     */
    private int mOtherPageLine;
    /**
     * Filled by the page creator given to setPages, in the order it is invoked, so each entry's
     * index is also the one passed to its constructor.
     */
    List<CfgPagesView> mPagesList = new ArrayList<>();

    /**
     * Snapshot of the last page split; refreshConfigurablePagesView uses it as each page's
     * previous data.
     */
    List<List<ModuleCfgItem>> mCurPagesDataList = new ArrayList<>();

    /**
     * -1 until the first global layout; showList does nothing while it is -1.
     */
    public int mContentHeight = -1;

    /**
     * Capacity of the first page including CenterFg.MAIN_COUNT; -1 forces calcPageData to
     * recompute it.
     */
    private int mFristPageItemsCount = -1;
    /**
     * Starts true, so the first data shown is placeholders until setData is called with loading
     * false.
     */
    private boolean mLoading = true;

    /**
     * Static, so it is shared by every CfgBanner instance; it holds the last selected page index.
     */
    public static int mPosition;

    RecyclerView.RecycledViewPool mPool = new RecyclerView.RecycledViewPool();
    /**
     * 10 * 16 = 160 holders of TYPE_ITEM are built ahead of time.
     */
    private static final int MAX_TYPE_ITEM = 10 * 16;
    public static final int TYPE_ITEM = 10;

    public CfgBanner(@NonNull Context context) {
        this(context, null);
    }

    public CfgBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CfgBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The first layout supplies the height. The listener removes itself, so this runs once;
        // onShowCenterBanner installs another one.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mContentHeight = getHeight();
                showList();
            }
        });
        // With looping off, the ViewPager position is the page index used by mPagesList and
        // mPosition.
        setCanLoop(false);

        // Keeps three pages on each side of the current one alive.
        getViewPager().setOffscreenPageLimit(3);
        getViewPager().setOverScrollMode(OVER_SCROLL_NEVER);
        setPageIndicator(new int[]{R.drawable.ic_my_indicator_focused, R.drawable.ic_my_indicator});

        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);

        View red = findViewById(R.id.loPageTurningPoint);
        RelativeLayout.LayoutParams lpp = (RelativeLayout.LayoutParams) red.getLayoutParams();
        // Raises the indicator container by the padding dimension.
        lpp.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.padding);

        ViewPager.OnPageChangeListener listener = new Listener();

        setOnPageChangeListener(listener);

        // 预先创建 ViewHolder 放入缓存池
        Single.create(
                emitter -> {
                    // This runs on the Schedulers.single thread; pool changes are posted to the
                    // main thread. The pool must be sized before it is filled, or holders beyond
                    // the default per-type limit are dropped.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> mPool.setMaxRecycledViews(TYPE_ITEM, MAX_TYPE_ITEM));

                    long t = System.currentTimeMillis();
                    for (int i = 0; i < MAX_TYPE_ITEM; i++) {
                        long t1 = System.currentTimeMillis();
                        MyViewHolder holder;
                        Field field;
                        // Inflated off the main thread with the banner as parent for layout params
                        // but not attached to it.
                        holder = new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_hall_cfg, this, false));

                        try {
                            // The field is looked up two superclasses above MyViewHolder. If that
                            // chain changes, NoSuchFieldException is logged and the holder is
                            // skipped. Setting the type to TYPE_ITEM is what lets the pool hand
                            // the holder out for that view type.
                            field = holder.getClass()
                                    .getSuperclass()
                                    .getSuperclass()
                                    .getDeclaredField("mItemViewType");
                            field.setAccessible(true);
                            field.set(holder, TYPE_ITEM);

                            mainHandler.post(() -> mPool.putRecycledView(holder));
                            L.i(TAG, "create MyViewHolder and cache it(", i,
                                    "), with time:", System.currentTimeMillis() - t1);

                        } catch (NullPointerException e) {
                            L.e(TAG, e);
                        } catch (NoSuchFieldException e) {
                            L.e(TAG, e);
                        } catch (SecurityException e) {
                            L.e(TAG, e);
                        } catch (IllegalAccessException e) {
                            L.e(TAG, e);
                        } catch (IllegalArgumentException e) {
                            L.e(TAG, e);
                        }
                    }
                    L.i(TAG, "finish cache view with time:", System.currentTimeMillis() - t);
                    // The value only completes the Single; subscribe() ignores both result and
                    // error.
                    emitter.onSuccess(0);

                }).subscribeOn(Schedulers.single())
                .subscribe();
    }

    public void onPageSelected() {
        // Exceptions such as an mPosition past the end of this banner's pages are printed and
        // ignored.
        try {
            mPagesList.get(mPosition).onPageSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when page 0 is a qualifying page whose mDataR lockStatus is not 1, whose
     * key has no locks entry of 1, and which getLockStatus reports open. Example: lockStatus 0, no
     * entry, and a registration-day count over the threshold give true. A page that is not a
     * qualifying view throws ClassCastException, which is caught, giving false.
     */
    public boolean haveGuideQualifyingR() {
        try {
            if (mPosition == 0 && mPagesList != null) {
                CfgQualifyingPagesView pagesView = (CfgQualifyingPagesView) mPagesList.get(mPosition);
                if (pagesView.mDataR.lockStatus == 1)
                    return false;
                else {
                    // Creates an empty global map so that the lookups below and HallUtil.isOpened
                    // do not read a null map.
                    if (GlobalData.sLocks.locks == null)
                        GlobalData.sLocks.locks = new HashMap<>();

                    int lockStatus = HallUtil.getLockStatus(pagesView.mDataR);
                    Integer integer = GlobalData.sLocks.locks.get(pagesView.mDataR.getKeyId());
                    // isOpened already counts an entry of 1 as open, so this check separates an
                    // already-passed module from one opened only by its threshold.
                    if (integer != null && integer == 1) {
                        //已经过关
                        return false;
                    } else if (lockStatus == 1) {
                        //未过关,需要引导过关
                        return true;
                    } else {
                        return false;
                    }
                }
            } else return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showList() {
        if (mModuleList.size() == 0 || mContentHeight == -1) return;
        // Page capacity is computed once from the measured height and cached until it is reset to
        // -1.
        if (mFristPageItemsCount == -1) calcPageData();

        // Placeholders are shown and mPagesList is left untouched.
        if (mLoading) {
            showLoadingList();
            return;
        }

        List<List<ModuleCfgItem>> createPageData = createPagesData(mModuleList);


        mPagesList.clear();
        mCurPagesDataList.clear();
        mCurPagesDataList.addAll(createPageData);

        // Indicator dots are shown only when there is more than one page.
        if (createPageData.size() > 1) {
            super.setPointViewVisible(true);
        } else {
            super.setPointViewVisible(false);
        }

        // The banner is moved to page 0 before rebuilding and then restored, clamped to the new
        // page count: for example, on page 3 with new data making 2 pages, it returns to page 1.
        int lastItem = getCurrentItem();
        if (lastItem != 0) setcurrentitem(0);

        setPages(() -> {
            CfgPagesView cp;
            if (CenterFg.Qualifying)
                cp = new CfgQualifyingPagesView(mPagesList.size(), getContext(), mPool);
            else
                cp = new CfgPagesView(mPagesList.size(), getContext(), mPool);

            mPagesList.add(cp);
            return cp;
        }, createPageData);

        if (lastItem >= mPagesList.size()) lastItem = mPagesList.size() - 1;
        if (lastItem != 0) setcurrentitem(lastItem);
    }

    /**
     * The padded module list is paged like real data, but the placeholder pages are not added to
     * mPagesList.
     */
    private void showLoadingList() {
        super.setPointViewVisible(false);
        addLoadingModule();
        List<List<ModuleCfgItem>> createPageData = createPagesData(mModuleList);

        setPages(() -> {
            CfgLoadingPagesView go = new CfgLoadingPagesView(getContext());
            return go;
        }, createPageData);
    }


    @Override
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        super.setPageIndicator(page_indicatorId);

        // Runs after super has created the dots, adding 4dp of horizontal padding to each.
        int dp_4 = (int) getResources().getDimension(R.dimen.dp_4);
        ViewGroup viewGroup = findViewById(R.id.loPageTurningPoint);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setPadding(dp_4, 0, dp_4, 0);
        }
        return this;
    }

    private void addLoadingModule() {
        // Pads with nulls so the placeholders fill the first page minus its main slots; for
        // example, with a capacity of 14 and a MAIN_COUNT of 2, the list grows to 12.
        while (mModuleList.size() < mFristPageItemsCount - CenterFg.MAIN_COUNT) {
            mModuleList.add(null);
        }
    }

    private void refreshConfigurablePagesView(List<List<ModuleCfgItem>> list) {
        // Walks the cached split; list needs at least as many entries as mCurPagesDataList, and
        // mPagesList must line up with it. Empty new pages are skipped.
        for (int i = 0; i < mCurPagesDataList.size(); i++) {
            List<ModuleCfgItem> dList = list.get(i);
            if (dList == null || dList.size() == 0) continue;
            List<ModuleCfgItem> dListCache = mCurPagesDataList.get(i);
            CfgPagesView pv = mPagesList.get(i);
            pv.onNewData(dList, dListCache, i);
        }
    }

    public void setData(List<ModuleCfgItem> list, boolean loading) {
        // The loading flag is stored even when list is null, and a null list keeps the previous
        // modules without redrawing.
        mLoading = loading;
        if (list == null) return;
        mModuleList.clear();
        mModuleList.addAll(list);
        showList();
    }

    /**
     * The first page takes up to mFristPageItemsCount items and each later page mOtherPageLine *
     * 4. For example, with 10 and 8, 25 items split into pages of 10, 8 and 7. The result always
     * holds at least one list, which is empty for empty input.
     */
    public List<List<ModuleCfgItem>> createPagesData(List<ModuleCfgItem> list) {
        int frist_page_items = mFristPageItemsCount;
        int other_page_itmes = mOtherPageLine * 4;
        int paging_item_count = frist_page_items;

        List<List<ModuleCfgItem>> result = new ArrayList<List<ModuleCfgItem>>();
        List<ModuleCfgItem> subList = new ArrayList<>();

        result.add(subList);
        for (ModuleCfgItem gi : list) {

            if (subList.size() == paging_item_count) {
                subList = new ArrayList<ModuleCfgItem>();
                result.add(subList);
            }

            subList.add(gi);

            if (result.size() <= 1)
                paging_item_count = frist_page_items;
            else
                paging_item_count = other_page_itmes;
        }

        return result;
    }

    private void calcPageData() {
        if (mFristPageItemsCount == -1) {
            // Double-checked under the instance lock, so concurrent callers compute the values
            // once.
            synchronized (this) {
                if (mFristPageItemsCount == -1) {
                    int bottomContent = (int)getContext().getResources().getDimension(R.dimen.cfgModuleHeight);
                    int topChildView = (int)getContext().getResources().getDimension(R.dimen.cfgMainModuleAndTextHeight);
                    int pointHeight = (int)getContext().getResources().getDimension(R.dimen.cfgPaddingBtn);
                    // Integer division floors to whole rows of four. For example, a height of
                    // 1000, a top of 300, a point height of 40 and a module height of 150 give 660
                    // / 150 = 4 rows, so 16 items plus MAIN_COUNT; the other pages get 960 / 150 =
                    // 6 rows.
                    mFristPageItemsCount = (mContentHeight - topChildView - pointHeight) / bottomContent * 4;
                    mFristPageItemsCount += CenterFg.MAIN_COUNT;

                    mOtherPageLine = (mContentHeight - pointHeight) / bottomContent;
                }
            }
        }
    }

    private class Listener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // Any page change drops pending unlock waits.
            LockUtil.getInstance().cleanList();

            mPosition = position;
            switch (position) {
                case 0:// 首页，每次需要刷新locks标志
                    // Page 0 waits for fresh locks and forwards only if it is still selected when
                    // they arrive; on error the old snapshot stays and nothing is forwarded.
                    AloneHttpRequest.getInst().getApplocks().subscribe(new ExceptionObserver<LocksBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(LocksBean locksBean) {
                            GlobalData.sLocks = locksBean.data;
                            if (mPosition == 0)
                                CfgBanner.this.onPageSelected();
                        }

                        @Override
                        protected void onError(ApiException e) {

                        }
                    });
                    break;
                default:
                    // Other pages forward at once, using the current lock snapshot.
                    CfgBanner.this.onPageSelected();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    public int[] getMainIvLocationOnScreen() {
        int[] lvMainGame = new int[2];
        try {
            // Returns {0, 0} when there are no pages or the lookup throws.
            if (mPagesList == null || mPagesList.size() <= 0)
                return lvMainGame;
            mPagesList.get(0).mIvMain.getLocationOnScreen(lvMainGame);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lvMainGame;
    }

    public void switchMainIcon() {
        if (!Util.isMahjonghnsy()) return;
        try {
            if (mPagesList == null || mPagesList.size() <= 0) return;
            mPagesList.get(0).switchMainIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getMainIv() {
        // Needs at least one page; unlike getMainIvLocationOnScreen, this method has no size
        // check. It returns mIvMain when visible, otherwise sv.
        CfgPagesView cfgPagesView = mPagesList.get(0);
        return cfgPagesView.mIvMain.getVisibility() == View.VISIBLE ? cfgPagesView.mIvMain : cfgPagesView.sv;
    }

    public View getMainIvR() {
        if (mPagesList.size() > 0) {
            // Requires page 0 to be a CfgQualifyingPagesView, which holds only when the pages were
            // built with CenterFg.Qualifying set; otherwise the cast throws.
            CfgQualifyingPagesView pv = (CfgQualifyingPagesView) mPagesList.get(0);
            return pv.mIvMainR.getVisibility() == View.VISIBLE ? pv.mIvMainR : pv.svR;
        }
        return null;
    }

    public boolean isQualifyingLocked() {
        // Has the same requirement as getMainIvR and also needs a non-empty page list; a null
        // mDataR counts as unlocked.
        CfgQualifyingPagesView cfgPagesView = (CfgQualifyingPagesView) mPagesList.get(0);
        return cfgPagesView.mDataR != null && cfgPagesView.mDataR.isLocked();
    }

    public void onShowCenterBanner() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mContentHeight = getHeight();
                // Resetting the capacity makes showList recompute the page split from the new
                // height.
                mFristPageItemsCount = -1;
                showList();
            }
        });
    }
}
