/*
 * Variant of the banner page with left and right main buttons, each with its own SVGA slot; the
 * right button can be locked. On page 0 it listens on the event bus. A page-selected event, or the
 * earnings popup closing, runs appLock. appLock settles the right item's lock status from the
 * server map in GlobalData or from local state, reports a new locked state, then shows the lock
 * overlay or plays the unlock animation. When the animation ends, the right button is rebound,
 * Guide's rLocked is cleared, an opened event is posted and the unlocked state is reported.
 */
package com.dalsalia.protostar.hall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.bean.eventbusbean.PageSelectedEvent;
import com.dalsalia.protostar.bean.eventbusbean.QualifyingOpenedEvent;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.hall.util.HallUtil;
import com.dalsalia.protostar.hall.util.LockUtil;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.SVGALoader;
import com.dalsalia.protostar.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CfgQualifyingPagesView extends CfgPagesView {

    private ViewStub viewStubSvgaR;
    private static final String TAG = "CfgQualifyingPagesView";
    ImageView mIvMainR;
    ModuleCfgItem mDataR;
    SVGAImageView svR;
    /**
     * True only for page 0; it gates registering again when the view is attached.
     */
    private boolean mLockEvents;

    CfgQualifyingPagesView(int position, Context context, RecyclerView.RecycledViewPool pool) {
        super(position, context, pool);
        // Only page 0 subscribes to lock events. The registration is removed when the page view
        // leaves the window and restored when it is attached again.
        mLockEvents = 0 == position;
        if (0 == position) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initLayout(Context context) {

        mParentView = LayoutInflater.from(context).inflate(R.layout.page_gamelist_qualifying, null);
        mIvMainR = mParentView.findViewById(R.id.center_main_game_r);
        viewStubSvgaR = mParentView.findViewById(R.id.viewstub_svga_r);
        mParentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isRegistered checks keep the page from registering twice, which EventBus
                // would reject with an exception.
                if (mLockEvents && !EventBus.getDefault().isRegistered(CfgQualifyingPagesView.this)) {
                    EventBus.getDefault().register(CfgQualifyingPagesView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(CfgQualifyingPagesView.this)) {
                    EventBus.getDefault().unregister(CfgQualifyingPagesView.this);
                }
            }
        });
    }

    // 取第1个数据填充至左主大按钮，第2个数据填充至右主大按钮，并移除前2条数据
    @Override
    protected void initMainPage(List<ModuleCfgItem> list) {
        // More than two items are needed. With exactly two, nothing is removed and both main
        // buttons keep their earlier items.
        if (list == null || list.size() <= 2) {
            return;
        }

        ModuleCfgItem data = list.remove(0);// 移除它，此处显示在主大按钮上
        ModuleCfgItem dataR = list.remove(0);// 第一个显示在左，第二个显示在右。前2个都移除了
        // Only the left item's identity is compared. If it is unchanged, the right item is not
        // rebound even when it differs.
        if (mData != data) {
            mData = data;
            mDataR = dataR;
            updateFristPageUI(mData, mIvMain, viewStubSvga, true, true);
            updateFristPageUI(mDataR, mIvMainR, viewStubSvgaR, false, true);
            mIvMain.setTag(R.id.tag_h5click, 1000303);
            mIvMain.setOnClickListener(view -> onMainClick(view, mData));
            mIvMainR.setOnClickListener(view -> {

                // While the right item is locked, a click shows a toast built from its name and
                // lock text and logs the locked click instead of opening it.
                if (Guide.getInst().rLocked) {

                    String text = mDataR.getToastLockText();
                    ToastUtils.showToast(MyApp.mContext, "您尚未解锁" + mDataR.getName() + "，" + text + "后再来体验吧！");
                    AppUtil.dataLog(AppDataLogCode.QUALIFYING_LOCKED_CLICK);
                    return;
                }
                onMainClick(view, mDataR);
            });
        }
    }

    @Override
    SVGAImageView getSv(boolean isMainL) {

        return isMainL ? sv : svR;
    }

    @Override
    void findSv(boolean isMainL) {

        if (isMainL) {
            sv = mParentView.findViewById(R.id.iv_svga);
        } else {
            svR = mParentView.findViewById(R.id.iv_svgar);
        }
    }

    private void appLock() {

        // 对手游，进行应用上锁操作
        if (GlobalData.sSendToH5GameEarnDialog) {

            // While the earnings dialog is pending, the lock pass is put off: sSaveApplock makes
            // the EventHomeBean handler run it again when that popup closes.
            GlobalData.sSaveApplock = true;
            return;
        }

        if (null == GlobalData.sLocks || null == GlobalData.sLocks || null == mDataR) {
            // 未处理锁的数据
            return;
        }

        // Status 1 is unlocked and 0 is locked, as switchLockUI and lockOpening treat them.
        if (mDataR.lockStatus == 1) {
            // 已经解锁不再解锁
            return;
        }

        L.d(TAG, "appLock mDataR:" + mDataR);

        // The server map is created on demand so local statuses can be stored into it.
        if (null == GlobalData.sLocks.locks) {

            GlobalData.sLocks.locks = new HashMap<>();
        }

        int localStatus = HallUtil.getLockStatus(mDataR);

        // A server entry wins over local state. Server 1 returns with no UI change. Server 0 with
        // local 1 plays the unlock animation. With no server entry, the local status is stored in
        // the map, so a later pass reads it as the server value.
        Integer serverStatus = GlobalData.sLocks.locks.get(mDataR.getKeyId());
        if (null != serverStatus) {
            mDataR.lockStatus = serverStatus;

            if (serverStatus == 1) {

                return;
            }

        } else {
            // 从本地（ModuleCfgItem）的状态为准
            mDataR.lockStatus = localStatus;
            GlobalData.sLocks.locks.put(mDataR.getKeyId(), localStatus);
        }

        // Only a locked local status is reported, and only when the server had no entry or a
        // different value.
        reportLocked(localStatus, serverStatus);

        L.d(TAG, "appLock isSwitchLockUI localStatus:" + localStatus
                + " serverStatus:" + serverStatus);
        switchLockUI(localStatus, serverStatus);
    }

    private void switchLockUI(int localStatus, Integer serverStatus) {

        // A locked item shows the overlay, and rLocked blocks right-button clicks. For lock type 1
        // the lock text gets fixed text before and after it; otherwise only text after it.
        if (localStatus == 0) {
            L.d(TAG, "switchLockUI APPLOCK_LOCKED");

            mParentView.findViewById(R.id.fl_lock).setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            if (mDataR.getModulelocktype() == 1) {
                sb.append("注册");
                sb.append(mDataR.getLockText());
                sb.append("后解锁");
            } else {
                sb.append(mDataR.getLockText());
                sb.append("解锁");
            }
            ((TextView)mParentView.findViewById(R.id.tv_lock)).setText(sb.toString());
            Guide.getInst().rLocked = true;

        } else {

            // The animation plays only when the server says locked but local state says unlocked.
            // If a dialog is showing, the page goes to LockUtil's wait instead of animating now.
            if (null != serverStatus && serverStatus == 0
                    && localStatus == 1) {
                // 锁的打开动画

                mParentView.findViewById(R.id.fl_lock).setVisibility(View.VISIBLE);
                if (!AppUtil.dialogIsShow()) {
                    L.d(TAG, "switchLockUI !AppUtil.dialogIsShow()");
                    L.d(TAG, "switchLockUI lockOpening");
                    lockOpening();

                } else {
                    L.d(TAG, "switchLockUI wait");
                    LockUtil.getInstance().wait(this);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void lockOpening() {
        L.d(TAG, "lockOpening");

        // Both the item and the server map are marked unlocked before the animation, so an appLock
        // run during it returns early.
        mDataR.lockStatus = 1;
        GlobalData.sLocks.locks.put(mDataR.getKeyId(), 1);
        SVGAImageView sv = mParentView.findViewById(R.id.sv_lock);

        sv.setCallback(new SVGACallback() {

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {

                L.i(TAG, "switchLockUI onFinished");
                // Order on finish: clear the click lock, stop the animation, rebind the right
                // button, announce the opening, then report it.
                Guide.getInst().rLocked = false;
                sv.stopAnimation(true);
                updateFristPageUI(mDataR, mIvMainR, viewStubSvgaR, false, true);
                EventBus.getDefault().post(new QualifyingOpenedEvent());
                reportOpened();
            }

            @Override
            public void onPause() {

            }
        });

        SVGALoader.loadRX(sv.getContext(), sv, "DT_UIFX_JieSuo_Big.svga");
        // The lock overlay is hidden as the unlock animation starts.
        mParentView.findViewById(R.id.fl_lock).setVisibility(View.GONE);
        sv.startAnimation();
    }

    private void reportLocked(int newStatus, Integer oldStatus) {

        if (newStatus != 0) {
            return;
        }

        if (null == oldStatus || newStatus != oldStatus) {

            // Capacity 1 with load factor 1 fits the single entry.
            HashMap<String, Integer> locks = new HashMap<String, Integer>(1, 1);
            locks.put(mDataR.getKeyId(), newStatus);
            AloneHttpRequest.getInst().syncApplock(locks);
        }
    }

    private void reportOpened() {
        // 上报已解锁状态
        HashMap<String, Integer> locks = new HashMap<String, Integer>(1, 1);
        locks.put(mDataR.getKeyId(), 1);
        AloneHttpRequest.getInst().syncApplock(locks);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageSelectedEvent event) {
        // Each page selection reruns the lock pass for the right button.
        Log.i(TAG, "onEvent");
        appLock();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHomeBean eventBean) {

        String eventKey = eventBean.msgStrID;

        // Reruns a lock pass put off by appLock once the earnings popup closes, then clears the
        // flag.
        if ("POP_GAME_EARNINGS_DISMISS".equals(eventKey) && GlobalData.sSaveApplock) {

            appLock();
            GlobalData.sSaveApplock = false;
        }
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unregisters from the bus if still registered; any exception is printed rather than
        // thrown.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
