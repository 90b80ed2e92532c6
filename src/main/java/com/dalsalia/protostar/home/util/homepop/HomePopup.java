/*
 * Shows one home tab's first-screen popups one at a time from a single shared instance.
 * show(position) passes a set of intercept checks, maps the position to a key, and queues the
 * items that PopDataHelper or its interval subclass allow. poll then shows the head of the queue
 * as an ad, a picture dialog or a module action. The next poll is triggered by a dialog close, an
 * ad String event or a HallModuleEvent. theEnd stops the sequence; release resets the per-session
 * state.
 */
package com.dalsalia.protostar.home.util.homepop;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.HallModuleEvent;
import com.dalsalia.protostar.hall.util.LockUtil;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.dialog.FirstScreenDialog;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.sdk.AdverSDK;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePopup implements FirstScreenDialog.PopCallBack {

    public static final String TAG = "HomePopup";

    /**
     * Null until init. externalIntercepter blocks every show while it is null.
     */
    private HomeActivity mCtx = null;

    /**
     * helper serves normal positions and also records every daily show in onShow. helperInteval
     * serves positions whose pospoptype is "2".
     */
    private PopDataHelper helper = new PopDataHelper();
    private PopDataHelperInteval helperInteval = new PopDataHelperInteval();

    private String mPos;

    /**
     * Holds the remaining items of the current position. It is cleared on every show and on
     * theEnd.
     */
    private Queue<ModuleCfgItem> mQueue = new LinkedList<>();

    /**
     * Bit n is set once show(n) gets past intercepter. For example, after show(1) and show(2) the
     * value is 0b110 = 6. Only release clears it.
     */
    private int mPoped;
    /**
     * The last position that passed intercepter, or -1 for none. The same position twice in a row
     * is rejected.
     */
    private int mHomePosition = -1;

    /**
     * Registered while a module action is pending, so that its HallModuleEvent advances the queue.
     * show unregisters it.
     */
    private HallModuleSubscriber subscriber = new HallModuleSubscriber();

    public void init(HomeActivity context) {
        mCtx = context;
        // The guard avoids registering twice, which EventBus rejects with an exception. This
        // registration delivers the ad String events.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public void showAtHall() {
        show(1);
    }

    public void show(int homePosition) {
        // 拦截器
        if (externalIntercepter(homePosition)) return;

        // 保证同一界面有弹框的话 这里保持代码连续性
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
        // intercepter sets the position's bit even if the key or list below turns out empty. That
        // position will not pop again until release.
        if (intercepter(homePosition)) return;

        L.d(TAG, "show:" + homePosition + " mPoped:" + mPoped);

        // The earlier position's leftover items are dropped here.
        mQueue.clear();

        mHomePosition = homePosition;

        mPos = getPos(mHomePosition);
        if (TextUtils.isEmpty(mPos)) return;

        List<ModuleCfgItem> posList = getListByPos();
        if (posList == null || posList.isEmpty()) return;

        mQueue.addAll(posList);

        // The new items wait in the queue. The dialog that is already showing polls them when it
        // finishes.
        if (GlobalData.firstScreenDialogIsShowing) {
            // 当前正在展示
            return;
        }

        poll();
    }

    private boolean externalIntercepter(int homePosition) {
        if (Guide.getInst().guide) return true;

        //更新弹窗显示
        if (DialogUtils.isShowing(DialogUtils.UPDATE)) return true;

        // activity不可用
        if (mCtx == null) return true;

        if (mHomePosition == homePosition) return true;

        return false;
    }


    private boolean intercepter(int homePosition) {
        // Positions 0, 1 and 2 map to masks 1, 2 and 4. A negative position throws.
        if (homePosition < 0) throw new IllegalArgumentException();

        int mask = 1 << homePosition;
        if ((mPoped & mask) == mask) {
            return true;
        }

        // The bit was clear here, so adding it is the same as OR-ing it in.
        mPoped += mask;
        return false;
    }


    private void poll() {
        // An empty queue ends the sequence through theEnd.
        if (mCtx == null || mQueue == null || mQueue.isEmpty()) {
            L.d(TAG, "poll empty");
            theEnd();
            return;
        }
        ModuleCfgItem item = mQueue.poll();

        // Ads go to the SDK and picture items to FirstScreenDialog. Everything else runs as a
        // module action.
        if (isAd(item)) {
            showAd(item);
            return;
        }

        if (item.isPicType()) {
            showPic(item);
        } else {
            showNormal(item);
        }

    }

    @Nullable
    private List<ModuleCfgItem> getListByPos() {
        // mPos is set in show before this call, so it picks the helper for the current position.
        return getHelper(isNormal(mPos)).getListByPos(mPos);
    }


    private boolean isNormal(String s) {
        /***
         * 1.popupsetting等于空
         * 2.表里面找不到这个position
         * 3.表里面找到的position的pospoptype不为2
         * 以上均认定为第一种弹窗机型
         */
        ModuleCfgItem itemByPos = CenterDataManager.getInstance().getItemByPos(s);
        if (CenterDataManager.getInstance().getPopupSetting() == null || itemByPos == null) {
            return true;
        }

        // Only pospoptype "2" uses the interval helper.
        return !"2".equals(itemByPos.getPospoptype());
    }

    private void onShow(ModuleCfgItem item) {
        // data
        getHelper().onShow(item.getKeyId(), item.getPos());
        // 展示首屏弹窗标志
        GlobalData.firstScreenDialogIsShowing = true;

        // log
        String bid = item.getBid();
        // The showing flag is already set, so an item with an empty bid still counts as shown and
        // only skips logging. Ads log one extra event.
        if (bid == null || "".equals(bid)) return;

        if (isAd(item)) {
            AppUtil.dataLog("SBW7XCDFXT", "LG5XNO14FS", bid, 2);
            AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "3PGZHWTDB7");
            return;
        }
        AppUtil.dataLog("SBW7XCDFXT", "LG5XNO14FS", bid);
    }


    private void theEnd() {
        // Shows the deferred WebView dialog once, then nulls it so it cannot show again.
        clearQueue();
        GlobalData.firstScreenDialogIsShowing = false;
        if (GlobalData.sDelayWebViewDialog != null) {
            GlobalData.sDelayWebViewDialog.show();
            GlobalData.sDelayWebViewDialog = null;
        }
        EventBus.getDefault().post(LockUtil.getInstance().closeWebViewEvent);
    }


    private boolean isAd(ModuleCfgItem item) {
        return "interstitialAD".equals(item.getKey());
    }

    private void showAd(ModuleCfgItem item) {
        L.i(TAG, "on showAd");
        // An unusable activity skips both recording and the ad. The sequence continues through the
        // ad String events.
        if (!AppUtil.isValidActivity(mCtx)) return;
        L.i(TAG, "showAd:" + item);
        onShow(item);
        new AdverSDK(mCtx).getInsertAd(mHomePosition);
    }


    private void showPic(ModuleCfgItem item)  {
        L.i(TAG, "on showPic");
        if (!AppUtil.isValidActivity(mCtx)) return;
        L.i(TAG, "showPic:" + item);
        onShow(item);
        FirstScreenDialog firstScreenDialog = new FirstScreenDialog(mCtx, item, this);
        // The dialog reports back through onClick or onClose.
        if (mCtx instanceof Activity && !mCtx.isDestroyed()) {
            firstScreenDialog.show();
        }
    }

    private void showNormal(ModuleCfgItem item) {
        L.i(TAG, "on showNormal");
        onShow(item);
        // Open types 7, 9 and 12 end the sequence. Any other type waits for a HallModuleEvent
        // before polling.
        boolean normalPopEnd = isNormalPopEnd(item);
        if (normalPopEnd) theEnd();
        else if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
        AppUtil.onModuleEvent(mCtx, item, !normalPopEnd, null);

    }

    @Override
    public void onClick(ModuleCfgItem item) {
        L.i(TAG, "onClick:" + item);

        // The picture rule also ends the sequence on open type 3. A type-3 picture item ends it,
        // while a type-3 normal item waits.
        boolean picPopEnd = isPicPopEnd(item);
        if (picPopEnd) theEnd();
        else if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
        AppUtil.onModuleEvent(mCtx, item, !picPopEnd, null);

    }

    private boolean isPicPopEnd(ModuleCfgItem item) {
        int openType = item.getOpentype();
        if (openType == 3
            || openType == 7
            || openType == 9
            || openType == 12) {
            return true;
        }
        return false;
    }


    private boolean isNormalPopEnd(ModuleCfgItem item) {
        int openType = item.getOpentype();
        if (openType == 7
            || openType == 9
            || openType == 12) {
            return true;
        }
        return false;
    }

    private final class HallModuleSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(HallModuleEvent event) {
            L.i(TAG, "HallModuleSubscriber onEvent");
            // Each event advances the queue by exactly one item.
            poll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // A dismissed ad or no ad moves on to the next item. A clicked ad ends the sequence. Other
        // strings are ignored.
        if(event.equals("insertAdvertisementDismiss") || event.equals("noInsertAdvertisement")) {
            L.i(TAG, "onEvent:" + event);
            poll();
        }else if(event.equals("insertAdvertisementClicked")){
            L.i(TAG, "onEvent:" + event);
            theEnd();
        }
    }

    @Override
    public void onClose(ModuleCfgItem item, boolean clickThrough) {
        L.i(TAG, "onClose remove:" + clickThrough);
        // The next item is polled before the closed item is removed from the config, and it is
        // removed only on clickThrough.
        poll();
        if (clickThrough) CenterDataManager.getInstance().removePopupsItem(item);
    }


    private void clearQueue() {
        if (mQueue == null) return;
        mQueue.clear();
    }

    private PopDataHelper getHelper() {
        return helper;
    }

    private PopDataHelper getHelper(boolean isNormal) {
        return isNormal ? helper : helperInteval;
    }


    private int str2Int(String s, int def) {
        // Returns def for text that is not a number. For example, "12" gives 12 and "x" gives def.
        int ret = def;
        try {
            ret = Integer.valueOf(s);
        } catch (NumberFormatException e) {
        }
        return ret;
    }

    public void release() {
        // Clearing mPoped lets every position pop again. The String events stop until init runs
        // again.
        if (mQueue != null) mQueue.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mPoped = 0;
        mHomePosition = -1;
    }

    public static HomePopup getInstance() {
        return HomePopupHoler.INSTANCE;
    }

    private static class HomePopupHoler {
        private static HomePopup INSTANCE = new HomePopup();
    }

    private HomePopup() {
    }

    private String getPos(int pos) {
        // Any other position returns null, and show then returns after its bit has already been
        // set.
        switch (pos) {
            case 0: return "RWZX";
            case 1: return "dating";
            case 2: return "wode";
            default: return null;
        }
    }
}
