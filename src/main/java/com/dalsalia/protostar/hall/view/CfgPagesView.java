/*
 * Builds one page of the hall's game banner: a large main button above a four-column grid of the
 * remaining items. The page also has an optional SVGA animation slot and, when Mahjonghnsy play
 * methods are open, an icon switch and a play-method chooser. createView must run before UpdateUI
 * or onNewData, because both use the views it looks up. On page 0 the first item is removed from
 * the list and shown on the main button, so the grid gets the list without it; other pages hide
 * the main button and the more label. onNewData diffs the old and new lists on an io thread and
 * applies the result to the adapter on the main thread.
 */
package com.dalsalia.protostar.hall.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.iruobin.android.permission.Permission;
import com.iruobin.android.permission.PermissionHandleCallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.hall.adapter.BaseHallItemAdapter;
import com.dalsalia.protostar.hall.adapter.HallItemAdapter;
import com.dalsalia.protostar.helper.AppRxObserver;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CfgDiffCallBack;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.Util;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CfgPagesView implements Holder<ArrayList<ModuleCfgItem>> {

    /**
     * Root view set by initLayout. Subclasses swap the layout by overriding initLayout, and every
     * later findViewById goes through this view.
     */
    View mParentView;
    private static final String TAG = "CfgPagesView";
    /**
     * Pool handed in by the caller and attached to the grid, so item views can be reused by other
     * grids given the same pool.
     */
    private RecyclerView.RecycledViewPool mPool;
    private BaseHallItemAdapter mAdapter;
    ImageView mIvMain;
    /**
     * Play-method switch button. It is shown only once initMahjonghnsyMainPage runs with the
     * methods open.
     */
    View fl_main_change;
    /**
     * Item now bound to the main button. initMainPage compares it by identity to skip rebinding.
     */
    ModuleCfgItem mData;

    ViewStub viewStubSvga;
    /**
     * Animation view looked up after the stub is inflated. It stays null until an SVGA item is
     * first shown.
     */
    SVGAImageView sv;
    /**
     * URL of the Mahjonghnsy icon now on the main button. updateFristPageUI resets it to null, so
     * the next switchMainIcon call reloads the icon.
     */
    private String currIcon = null;
    private Context mContext;
    private ViewGroup mMainContainer;
    private TextView mTvMore;

    /**
     * position goes only to the adapter; the page's position for the main button arrives later
     * through UpdateUI and onNewData.
     */
    CfgPagesView(int position, Context context, RecyclerView.RecycledViewPool pool) {

        mPool = pool;
        mAdapter = new HallItemAdapter(position, context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context) {
        mContext = context;
        // initLayout must run first, because every lookup below reads from the root view it sets.
        initLayout(context);
        mMainContainer = mParentView.findViewById(R.id.center_main_game_container);
        mIvMain = mParentView.findViewById(R.id.center_main_game);
        fl_main_change = mParentView.findViewById(R.id.fl_main_change);
        viewStubSvga = mParentView.findViewById(R.id.viewstub_svga);
        mTvMore = mParentView.findViewById(R.id.tv_more);

        RecyclerView recyclerView = mParentView.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Index errors during layout are printed and swallowed instead of crashing the
                // page.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecycledViewPool(mPool);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        return mParentView;
    }

    protected void initLayout(Context context) {

        mParentView = LayoutInflater.from(context).inflate(R.layout.page_gamelist, null);
    }

    @Override
    public void UpdateUI(Context context, int position, ArrayList<ModuleCfgItem> data) {

        // Null or empty data is logged and ignored, so the page keeps its earlier content.
        if (data == null || data.size() == 0) {
            L.e(TAG, "UpdateUI list == null || list.size() == 0");
            return;
        }

        // processPages runs before setData because on page 0 it removes the first item from data,
        // the same list the adapter then gets. With five items, the main button shows item 0 and
        // the grid shows the other four. The caller's list is changed by this.
        processPages(data, position);

        mAdapter.setData(data);
    }

    void onNewData(List<ModuleCfgItem> list, List<ModuleCfgItem> oldList, int position) {

        if (list == null || list.size() == 0) {
            L.e(TAG, "onNewData list == null || list.size() == 0");
            return;
        }

        // On page 0 the first item is removed here, before the diff, so both the diff and the
        // adapter see the list without the main-button item.
        if (position == 0) {
            initMainPage(list);
        }

        // The diff is computed off the main thread with move detection on. The observer applies
        // the updates and then stores the new list on the main thread.
        Observable.create((ObservableEmitter<DiffUtil.DiffResult> emitter) -> {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new CfgDiffCallBack(oldList, list), true);
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())//指定发射源的操作所在的线程
                .observeOn(AndroidSchedulers.mainThread()) //指定观察者的操作所在的线程
                .subscribe(new AppRxObserver<DiffUtil.DiffResult>() {

                    @Override
                    public void onNext(DiffUtil.DiffResult result) {

                        result.dispatchUpdatesTo(mAdapter);
                        // 赋新值
                        mAdapter.setData(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    // 处理游戏新内容，主要是热玩池的部分
    private void processPages(List<ModuleCfgItem> list, int position) {

        if (position == 0) {
            initMainPage(list);
        } else {
            // Pages after the first have no main button, so its container and the more label are
            // hidden.
            mMainContainer.setVisibility(View.GONE);
            mTvMore.setVisibility(View.GONE);
        }
    }

    // 取第1个数据填充至主大按钮，并从列表中移除
    protected void initMainPage(List<ModuleCfgItem> list) {

        // list must be non-empty; UpdateUI and onNewData both check this before calling.
        ModuleCfgItem data = list.remove(0);// 移除它，此处显示在主大按钮上

        // The check is by identity, so the same item object is not rebound. The Mahjonghnsy icon
        // switch still runs every time, after the main item is bound.
        if (mData == data) {
            if (Util.isMahjonghnsy()) {
                initMahjonghnsyMainPage();
            }
            return;
        }

        mData = data;
        // Binds to the left main slot with no fallback image, since isQualifying is false.
        updateFristPageUI(mData, mIvMain, viewStubSvga, true, false);
        mIvMain.setTag(R.id.tag_h5click, 1000303);
        mIvMain.setOnClickListener(view -> {
            // When Mahjonghnsy is on and the current play method has a sign id, the click is
            // logged before the module event fires.
            if (Util.isMahjonghnsy() && GlobalData.sMajiangCurr != null && !TextUtils.isEmpty(GlobalData.sMajiangCurr.signId)) {
                AppUtil.mahjongHallLog(GlobalData.sMajiangCurr.signId);
            }
            // mData is read at click time, so the listener follows later rebinds.
            onMainClick(view, mData);
        });
        if (Util.isMahjonghnsy()) {
            initMahjonghnsyMainPage();
        }
    }

    private void initMahjonghnsyMainPage() {

        // Returns early unless play methods are open, so the switch button stays hidden.
        if (!AppUtil.isMahjonghnsyMethodsOpen()) {
            return;
        }
        switchMainIcon();
        // The listener is attached only when the switch first becomes visible, so repeated calls
        // do not redo the setup.
        if (fl_main_change.getVisibility() != View.VISIBLE) {
            fl_main_change.setVisibility(View.VISIBLE);
            fl_main_change.setOnClickListener(view -> {
                // Clicks are ignored until play methods are loaded.
                if (GlobalData.sMajiangPlayingMethods == null) {
                    return;
                }
                // The play-method dialog opens whether the location permission is granted, needs a
                // rationale or is rejected. mContext is cast to Activity, so the page must be
                // created with an Activity context.
                Permission.with(mContext)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .callback(new PermissionHandleCallback(mContext, "该功能需要授予定位权限才能使用", "该功能需要授予定位权限才能使用, 请前往设置手动开启") {

                            @Override
                            public void onPermissionsCompleteGranted() {

                                AloneHttpRequest.getInst().showPlayMethodDialog((Activity) CfgPagesView.this.mContext);
                            }

                            @Override
                            public void shouldShowRationals(String[] permission) {

                                AloneHttpRequest.getInst().showPlayMethodDialog((Activity) CfgPagesView.this.mContext);
                            }

                            @Override
                            public void onPermissionsReject(String[] deniedPermissions) {

                                AloneHttpRequest.getInst().showPlayMethodDialog((Activity) CfgPagesView.this.mContext);
                            }
                        })
                        .request();
            });
        }
    }

    /**
     * Binds item to iv. An SVGA item uses the animation view and leaves iv invisible; any other
     * item loads as a plain image and hides the animation view. isMainL picks the left or right
     * animation view through findSv and getSv. isQualifying adds left and right fallback drawables
     * for failed loads. Each successful load increments the guide's iconReady counter. A null item
     * only clears currIcon.
     */
    void updateFristPageUI(ModuleCfgItem item, ImageView iv, ViewStub vs, boolean isMainL,
                           boolean isQualifying) {

        currIcon = null;
        if (item == null) {
            return;
        }

        /*
         * 此整个if块是处理主大按钮区域
         */
        mMainContainer.setVisibility(View.VISIBLE);
        mTvMore.setVisibility(View.VISIBLE);
        iv.setImageDrawable(null);
        if (ImageUtil.isSvga(item)) {
            // A ViewStub has a parent only until it is inflated, so inflating and the lookup
            // happen once; later calls reuse the stored view.
            if (vs.getParent() != null) {
                vs.inflate();
                findSv(isMainL);
            }

            SVGAImageView sv = getSv(isMainL);

            ImageUtil.onLoadDrawable(mContext, item, !item.isLocked(), iv, sv, GlideLoader.getInstance(), new ImageUtil.CallBack() {
                @Override
                public void onFailed(ImageView iv, int errorType) {

                }

                @Override
                public void onSuccess(ImageView iv) {

                    Guide.getInst().iconReady++;
                }
            });
            // INVISIBLE keeps the image view's layout space while the animation view is shown.
            iv.setVisibility(View.INVISIBLE);
            sv.setVisibility(View.VISIBLE);

        } else {
            // 0 means no fallback resource; qualifying pages use the left or right default
            // drawable, and onFailed sets the same one.
            int failbk = 0;
            if (isQualifying) {
                failbk = isMainL ? R.drawable.ic_main_l : R.drawable.ic_main_r;
            }
            ImageUtil.onLoadDrawable(mContext, item, !item.isLocked(), iv, GlideLoader.getInstance(), failbk, new ImageUtil.CallBack() {
                @Override
                public void onFailed(ImageView iv, int errorType) {
                    if (isQualifying) {

                        if (isMainL) {
                            iv.setImageResource(R.drawable.ic_main_l);
                        } else {
                            iv.setImageResource(R.drawable.ic_main_r);
                        }
                    }
                }

                @Override
                public void onSuccess(ImageView iv) {

                    Guide.getInst().iconReady++;
                }
            });
            iv.setVisibility(View.VISIBLE);

            // 不是svga时，隐藏该位置的动效
            SVGAImageView sv = getSv(isMainL);
            // sv is still null if the stub was never inflated, that is, if no SVGA item has been
            // shown yet.
            if (sv != null) {
                sv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The base page has one animation view for both sides, so isMainL is ignored; the qualifying
     * subclass returns a separate right-hand view.
     */
    SVGAImageView getSv(boolean isMainL) {

        return sv;
    }

    void findSv(boolean isMainL) {
        // 热玩池用同一个, qz池分开
        sv = mParentView.findViewById(R.id.iv_svga);
    }

    void onMainClick(View view, ModuleCfgItem data) {

        // Clicks held back by the click inspector are dropped before the module event fires.
        if (ClickInspector.getInstance().holdClick(view)) {
            return;
        }

        AppUtil.onModuleEvent(mContext, data);
    }

    void onPageSelected() {

        mAdapter.onPageSelected();
    }

    /**
     * Puts the current Mahjonghnsy play method's icon on the main button. With no current method
     * or no icon URL, it rebinds the configured item instead. If the URL equals currIcon, nothing
     * reloads. Otherwise currIcon is stored first, then the URL loads as SVGA or as a plain image.
     */
    void switchMainIcon() {
        if (AppUtil.isMahjonghnsyMethodsOpen()) {
            if (GlobalData.sMajiangCurr == null || TextUtils.isEmpty(GlobalData.sMajiangCurr.iconUrl)) {
                L.d(TAG, "switchMainIcon sMajiangCurr:" + GlobalData.sMajiangCurr);
                updateFristPageUI(mData, mIvMain, viewStubSvga, true, false);
                return;
            }
            // Same URL as the one already shown, so the reload is skipped.
            if (TextUtils.equals(GlobalData.sMajiangCurr.iconUrl, currIcon)) {
                L.d(TAG, "switchMainIcon equals");
                return;
            }
            L.d(TAG, "switchMainIcon");
            String iconUrl = GlobalData.sMajiangCurr.iconUrl;
            ImageView iv = mIvMain;
            ViewStub vs = viewStubSvga;
            currIcon = iconUrl;
            iv.setImageDrawable(null);
            boolean isSvga = ImageUtil.isSvga(GlobalData.sMajiangCurr.iconUrl);
            L.d(TAG, "switchMainIcon url:" + GlobalData.sMajiangCurr.iconUrl + " isSvga:" + isSvga);
            if (isSvga) {
                if (vs.getParent() != null) {
                    vs.inflate();
                    findSv(true);
                }
                SVGAImageView sv = getSv(true);
                GlideLoader.getInstance().loadRemoteSvga(mContext, iconUrl, iv, sv, null);
                iv.setVisibility(View.INVISIBLE);
                sv.setVisibility(View.VISIBLE);
            } else {
                GlideLoader.getInstance().loadRemote(iconUrl, iv, null);
                iv.setVisibility(View.VISIBLE);
                // 不是svga时，隐藏并停止主大按钮的动效
                SVGAImageView sv = getSv(true);
                if (sv != null) {
                    sv.setVisibility(View.GONE);
                    sv.stopAnimation();
                }
            }
        }
    }
}
