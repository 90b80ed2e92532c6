/*
 * Base view holder for hall grid items that draws one ModuleCfgItem. setData must be called with a
 * non-null item before the init methods, because they all read mData. A subclass's initLayout
 * combines the lock overlay, the static, GIF or SVGA icon and the red dot. When the unlock
 * animation finishes, it marks the item open, rebuilds the layout and calls reportOpened. Items
 * with opentype 13 also get a lazily inflated circular download progress view, which Downloader
 * updates through a UI listener.
 */
package com.dalsalia.protostar.hall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.next.easynavigition.view.EasyNavigitionBar;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.hall.view.CircleProgressView;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.SVGALoader;
import com.dalsalia.protostar.util.download.BaseListener;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;

public abstract class BaseHallItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ImageUtil.CallBack {
    private static final String TAG = "BaseHallItemViewHolder";
    /**
     * Set only by setData; every method except setData and isSvga dereferences it without a null
     * check.
     */
    ModuleCfgItem mData;
    TextView tvGameName;
    ImageView ivGameIcon;
    SVGAImageView svGameIcon;
    FrameLayout mFl;
    TextView tv_lock;
    View fl_lock;
    private View vRedDot;
    private TextView tvRedDot;

    private ViewGroup flDowanloader;
    private CircleProgressView mCircleProgressView;
    private TextView tvProgress;

    /**
     * Registers the holder itself as the click listener for the whole item, so each subclass's
     * onClick handles taps anywhere on the cell.
     */
    BaseHallItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setData(ModuleCfgItem data) {
        this.mData = data;
        // A null item leaves the tag from the previous binding on a recycled view.
        if(mData != null){
            itemView.setTag(R.id.tag_h5click, mData.getKeyId());
        }
    }

    /**
     * Looks the badge views up on every call, so hidenRedDot relies on this having run at least
     * once. Locked items and items without redtip show no badge. A positive rednum shows the
     * number text, formatted by EasyNavigitionBar.getNum. Zero or a negative count shows the plain
     * dot instead.
     */
    void initRedDot() {
        vRedDot = itemView.findViewById(R.id.v_reddot);
        tvRedDot = itemView.findViewById(R.id.tv_reddot);

        if (!mData.isLocked() && mData.isRedtip()) {
            int rednum = mData.getRednum();
            if (rednum > 0) {
                String showNum = EasyNavigitionBar.getNum(rednum);
                tvRedDot.setVisibility(View.VISIBLE);
                vRedDot.setVisibility(View.GONE);
                tvRedDot.setText(showNum);
            } else {
                tvRedDot.setVisibility(View.GONE);
                vRedDot.setVisibility(View.VISIBLE);
            }
        } else {
            hidenRedDot();
        }
    }

    void hidenRedDot() {
        tvRedDot.setVisibility(View.GONE);
        vRedDot.setVisibility(View.GONE);
    }


    void initFunc() {
        int opentype = mData.getOpentype();
        if (13 == opentype) {
            initFuncDownloader();
        }
    }

    /**
     * If the id does not parse and throws NumberFormatException, no listener is registered and the
     * inflated progress view stays hidden.
     */
    private void initFuncDownloader() {
        initDownloaderUI();
        try {
            int gameId = mData.getOpenvalInt();
            Downloader.getInstance().addUIListener(gameId, new BaseListener.UIListener() {
                @Override
                public void onShowProgress(int pro) {
                    showProgress(pro);
                }

                @Override
                public void onHiden() {
                    hidenProgress();
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void initDownloaderUI() {
        // A ViewStub loses its parent once inflated, so the parent check makes the inflation
        // happen only on the first bind of this view.
        ViewStub viewStubDownloader = itemView.findViewById(R.id.viewstub_downloader);
        if (viewStubDownloader != null && viewStubDownloader.getParent() != null) {
            viewStubDownloader.inflate();
            flDowanloader = itemView.findViewById(R.id.fl_dowanloader);
            mCircleProgressView = itemView.findViewById(R.id.circle_progress);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            flDowanloader.setVisibility(View.GONE);
        }
    }


    private void showProgress(int pro) {
        // flDowanloader is null until the stub has been inflated, so progress events before that
        // are dropped.
        if (flDowanloader != null) {
            flDowanloader.setVisibility(View.VISIBLE);
            // For example, pro 42 shows "42%" and sets the circle's current value to 42.
            tvProgress.setText(pro + "%");
            mCircleProgressView.setCurrent(pro);
        }
    }

    private void hidenProgress() {
        if (flDowanloader != null) {
            flDowanloader.setVisibility(View.GONE);
        }
    }

    protected abstract void reportOpened();

    /**
     * Matches by suffix only, and url must be non-null.
     */
    boolean isSvga(String url) {
        if (url.endsWith(".svg") || url.endsWith(".svga")) {
            return true;
        }
        return false;
    }

    /**
     * Changes the icon once every icochangecount positions and cycles through the list. For
     * example, with icochangecount 3 and two icons, pos 7 gives 7/3 = 2 and 2 % 2 = 0, the first
     * icon. Image type 2 is loaded as SVGA, type 3 as GIF, and any other type as a static image.
     */
    void onMultiIcon(int pos) {
        int index = (pos / mData.icochangecount) % mData.icoimglist.size();
        ModuleCfgItem.Icoimg icoimg = mData.icoimglist.get(index);
        if (icoimg.imgtype == 2) {
            initSVIconView();

            // INVISIBLE rather than GONE, so the hidden image view keeps its space in the frame.
            ivGameIcon.setVisibility(View.INVISIBLE);
            GlideLoader.getInstance().loadRemoteSvga(itemView.getContext(), icoimg.imgurl, null, svGameIcon, new ImageUtil.CallBack() {
                @Override
                public void onSuccess(ImageView imageView) {
                    // Locked items keep the animation stopped; only unlocked items animate.
                    if (mData.isLocked()) {
                        svGameIcon.stopAnimation(false);
                    } else {
                        svGameIcon.startAnimation();
                    }
                }

                @Override
                public void onFailed(ImageView imageView, int code) {

                }
            });
        } else if (icoimg.imgtype == 3) {
            initIconView();

            ivGameIcon.setVisibility(View.VISIBLE);
            if (mData.isLocked()) {
                // Locked items get only the first GIF frame, so they do not animate.
                GlideLoader.getInstance().loadRemoteGifFristFrame(icoimg.imgurl, ivGameIcon, null);
            } else {
                GlideLoader.getInstance().loadRemoteGif(icoimg.imgurl, ivGameIcon, null);
            }
        } else {
            initIconView();

            ivGameIcon.setVisibility(View.VISIBLE);
            GlideLoader.getInstance().loadRemote(icoimg.imgurl, ivGameIcon, null);
        }
    }

    /**
     * Treats a second child in mFl as the SVGA view added by initSVIconView, and removes it and
     * stops it so the plain image view is used alone.
     */
    void initIconView() {
        if (mFl.getChildCount() >= 2) {
            mFl.removeView(svGameIcon);
            svGameIcon.stopAnimation(true);
            svGameIcon = null;
        }
    }

    private void initSVIconView() {
        // Exactly two children means the SVGA view is already attached and is reused.
        if (mFl.getChildCount() == 2) {
            return;
        }
        svGameIcon = (SVGAImageView) View.inflate(mFl.getContext(), R.layout.include_item_sv, null);

        mFl.addView(svGameIcon);
    }

    /**
     * Used as the load callback in initLayoutIcon: an icon that fails to load removes its item
     * from CenterDataManager.
     */
    @Override
    public void onFailed(ImageView view, int code) {
        CenterDataManager.getInstance().removeModuleCfgItem(mData);
    }


    @Override
    public void onSuccess(ImageView view) {

    }

    /**
     * The isOpening branch runs after the lock branch and hides the overlay again, then plays the
     * unlock SVGA in its place.
     */
    void initLayoutLock() {
        if (mData.isLocked()) {
            L.i(TAG, "initLayoutLock isLocked");
            fl_lock.setVisibility(View.VISIBLE);
            tv_lock.setText(mData.getLockText());
        } else {
            fl_lock.setVisibility(View.GONE);
        }
        if (mData.isOpening()) {
            L.i(TAG, "initLayoutLock isOpening:" + mData);
            fl_lock.setVisibility(View.GONE);
            final SVGAImageView sv = addLockSv();
            sv.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    L.i(TAG, "initLayout animFinish");
                    sv.stopAnimation(true);
                    mData.lockStatus = 1;
                    if (GlobalData.sLocks != null && GlobalData.sLocks.locks != null) {
                        GlobalData.sLocks.locks.put(mData.getKeyId(), 1);
                    }
                    // Uses getLayoutPosition, which is read when the animation finishes, not when
                    // it started.
                    initLayout(getLayoutPosition());
                    initRedDot();
                    reportOpened();
                    ((ViewGroup) itemView).removeView(sv);

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
            SVGALoader.loadRX(MyApp.mContext, sv, "DT_UIFX_JieSuo_Small.svga");
            sv.startAnimation();
        }
    }

    private SVGAImageView addLockSv() {
        // Reuses a lock view left from an earlier bind; otherwise inflates one into itemView,
        // which must be a ViewGroup.
        SVGAImageView sv = itemView.findViewById(R.id.sv_lock);
        if (sv == null) {
            // With a root given, View.inflate attaches the layout and returns the root, so the new
            // view is then found by id.
            View root = View.inflate(itemView.getContext(), R.layout.include_item_lock_sv, (ViewGroup) itemView);

            sv = root.findViewById(R.id.sv_lock);
        }
        return sv;
    }

    void initLayoutIcon() {
        if (mData.isMuilIcon()) {
            // Only the low 24 bits of the stored click count are used as the position, e.g. a
            // stored 0x01000005 gives pos 5.
            int pos = PrefUtils.getCount(MyApp.mContext, mData.getKeyId());
            pos = pos & 0x00FFFFFF;
            onMultiIcon(pos);
        } else if (ImageUtil.isSvga(mData)) {
            initSVIconView();
            // Passing this holder as the callback means a failed load removes the item (see
            // onFailed). The third argument is true only for unlocked items.
            ImageUtil.onLoadDrawable(mFl.getContext(), mData, !mData.isLocked(), svGameIcon, GlideLoader.getInstance(), BaseHallItemViewHolder.this);
        } else {
            initIconView();
            ImageUtil.onLoadDrawable(mFl.getContext(), mData, !mData.isLocked(), ivGameIcon, GlideLoader.getInstance(), BaseHallItemViewHolder.this);
            ivGameIcon.setVisibility(View.VISIBLE);
        }
    }

    abstract void initLayout(int position);

}
