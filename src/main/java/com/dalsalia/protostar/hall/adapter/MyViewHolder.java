/*
 * View holder for main hall cells, with two layouts. A collection item shows a folder background
 * with a nine-cell grid of its sub-items and opens the folder on tap. Any other item shows the
 * lock overlay, a pressed-state foreground when unlocked, its icon and its name. When the unlock
 * animation finishes, reportOpened sends the item's key to the server as opened.
 */
package com.dalsalia.protostar.hall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.FolderPageCloseEvent;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.hall.view.NineGridImageView;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.EventSubscriber;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyViewHolder extends BaseHallItemViewHolder {
    private Context mContext;
    private TextView tvGameName;
    private ViewStub viewStubNgiv;
    private NineGridImageView ngiv;

    public MyViewHolder(View itemView) {
        super(itemView);
        this.mContext = itemView.getContext();
        tvGameName = itemView.findViewById(R.id.tv_game_name);
        ivGameIcon = itemView.findViewById(R.id.iv_game_icon);
        mFl = itemView.findViewById(R.id.fl_iv);
        viewStubNgiv = itemView.findViewById(R.id.viewstub_ngiv);

        fl_lock = itemView.findViewById(R.id.fl_lock);
        tv_lock = itemView.findViewById(R.id.tv_lock);
    }

    /**
     * The foreground is cleared for collections and for locked items, so only unlocked plain items
     * show the press selector.
     */
    @SuppressLint("CheckResult")
    @Override
    void initLayout(int position) {
        if (mData.IsCollection()) {
            mFl.setForeground(null);

            // Removes any SVGA view left by a recycled plain item before the folder background is
            // drawn.
            initIconView();
            tvGameName.setText(mData.getName());
            ivGameIcon.setImageResource(R.drawable.shape_module_folder_bg);
            // Inflates the grid stub on the first collection bind only; later binds reuse the grid
            // that was found then.
            showNGImageview();
            inflateNGIcon(mData);
        } else {
            initLayoutLock();
            if (!mData.isLocked()) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.selector_btn_module_cfg);
                mFl.setForeground(drawable);
            }
            initLayoutIcon();
            tvGameName.setText(mData.getName());

            // Hides the grid if a collection bind on this recycled view had inflated it.
            hidenNGImageview();
        }
    }

    @Override
    protected void reportOpened() {
        // Sends a one-entry map such as {keyId: 1}. If the key id is null, remove(null) drops the
        // entry and the sync is called with an empty map.
        HashMap<String, Integer> applockMap = new HashMap<>(2);
        applockMap.put(mData.getKeyId(), 1);
        applockMap.remove(null);
        AloneHttpRequest.getInst().syncApplock(applockMap);
    }

    @Override
    public void onClick(View view) {
        // Unlike the folder adapter, the click throttle runs first here, so a dropped tap on a
        // locked item shows no toast.
        if (ClickInspector.getInstance().holdClick(view)) {
            return;
        }
        if (mData.IsCollection()) {
            // Folders open only when the holder's context is a HomeActivity; other contexts ignore
            // taps on collections.
            if ((mContext instanceof HomeActivity)) {
                ((HomeActivity) mContext).popFolder(ivGameIcon, mData);
                // A new subscriber is registered on every folder tap. On the main thread it
                // redraws this cell's red dot when the folder page sends FolderPageCloseEvent.
                EventBus.getDefault().register(new EventSubscriber<FolderPageCloseEvent>() {

                    @Subscribe(threadMode = ThreadMode.MAIN)
                    @Override
                    public void processEvent(FolderPageCloseEvent bean) {
                        super.processEvent(bean);
                        initRedDot();
                    }
                });
            }

        } else {
            if (mData.isLocked()) {
                //显示toast,并进行数据上报
                String lockTimeText = mData.getToastLockText();
                ToastUtils.showToast(MyApp.mContext, "您尚未解锁" + mData.getName() + "，" + lockTimeText + "后再来体验吧！");
                AppUtil.dataLog(AppDataLogCode.SBW7XCDFXT_LG5XNO14FS_TO06H1MLTW);
                return;
            }

            mData.setRedtiped();

            hidenRedDot();
            AppUtil.onModuleEvent(mContext, mData, false, ivGameIcon);
            // Same counter step as the folder adapter: save the raw count plus one, then show the
            // masked count plus one.
            if (mData.isMuilIcon()) {
                int count = PrefUtils.getCount(mContext, mData.getKeyId());
                PrefUtils.setCount(mContext, mData.getKeyId(), count + 1);
                count = count & 0x00FFFFFF;
                count = count + 1;
                onMultiIcon(count);
            }
        }
    }


    private void showNGImageview() {
        if (viewStubNgiv.getParent() != null) {
            viewStubNgiv.inflate();
            ngiv = itemView.findViewById(R.id.ngiv);
        }
    }

    private void hidenNGImageview() {
        if (ngiv != null) {
            ngiv.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the grid from the collection's sval2 list, padded to nine entries.
     */
    private void inflateNGIcon(ModuleCfgItem data) {
        NineGridImageViewAdapter nineGridImageViewAdapter
                = new NineGridImageViewAdapter<ModuleCfgItem>() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, ModuleCfgItem moduleCfgItem) {
                // Clears the drawable first, so a recycled cell never shows the previous image
                // while loading.
                imageView.setImageDrawable(null);
                if (moduleCfgItem != null && moduleCfgItem.getIsgif() != 0) {
                    String ext = moduleCfgItem.getGifurl();
                    // GIF items whose GIF URL ends in .svg or .svga are left blank. Every other
                    // cell, including the null padding, is passed to ImageUtil.onLoadDrawable with
                    // false and no callback.
                    if (!TextUtils.isEmpty(ext) && isSvga(ext)) {
                    } else {
                        ImageUtil.onLoadDrawable(mContext, moduleCfgItem, false, imageView, GlideLoader.getInstance(), null);
                    }
                } else {
                    ImageUtil.onLoadDrawable(mContext, moduleCfgItem, false, imageView, GlideLoader.getInstance(), null);
                }
            }

            @Override
            public ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };
        ngiv.setAdapter(nineGridImageViewAdapter);
        List<ModuleCfgItem> data9 = getIconList(data.getSval2());
        ngiv.setImagesData(data9);
    }

    /**
     * Copies the list, so the item's own sval2 is left unchanged. For example, 4 sub-items become
     * 4 items plus 5 nulls; lists of nine or more are returned at their full length.
     */
    private List<ModuleCfgItem> getIconList(ArrayList<ModuleCfgItem> sval2) {
        List<ModuleCfgItem> data = new ArrayList<>(sval2);
        while (data.size() < 9) {
            data.add(null);
        }
        return data;
    }

}
