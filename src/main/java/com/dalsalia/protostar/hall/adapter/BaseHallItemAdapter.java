/*
 * Adapts a hall page of module items and keeps each item's lock state in step with
 * GlobalData.sLocks.locks and the server. setData stores the list; onPageSelected then runs
 * appLock, which splits the items through HallUtil.calcLockStatus into opened and locked, builds a
 * key map (1 opened, 0 locked), sends new and newly locked keys with AloneHttpRequest.syncApplock
 * and redraws the affected rows. A key whose remembered value is not 1 but is now opened gets an
 * unlock animation, started at once unless a dialog is showing, when LockUtil is asked to wait.
 * Subclasses supply the holder type and choose red dot and function setup.
 */
package com.dalsalia.protostar.hall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.hall.util.HallUtil;
import com.dalsalia.protostar.hall.util.LockUtil;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseHallItemAdapter<VH extends BaseHallItemViewHolder>
        extends RecyclerView.Adapter<VH> {

    private static final String TAG = "BaseHallItemAdapter";
    public List<ModuleCfgItem> mList = new ArrayList<>();

    protected Context mContext;
    protected int idx;

    private boolean initSelectedNeedConsume = false;

    BaseHallItemAdapter(int idx, Context context) {
        this.mContext = context;
        this.idx = idx;
        // For page 0 only, the first setData call runs onPageSelected by itself; later setData
        // calls do not, so further lock checks rely on onPageSelected being called from outside.
        if (idx == 0){
            initSelectedNeedConsume = true;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        L.i(TAG, "onBindViewHolder", "");
            holder.setData(mList.get(position));
            holder.initLayout(position);
            if (hadRedDot()) {
                holder.initRedDot();
            }
            if (hadFunc()) {
                holder.initFunc();
            }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<ModuleCfgItem> list) {
        // Swapping the list sends no change notification itself; within this class only appLock's
        // notifyItemChanged calls redraw rows.
        this.mList = list;

        if (initSelectedNeedConsume){
            initSelectedNeedConsume = false;
            onPageSelected();
        }
    }


    public void onPageSelected() {
        if (mList == null || mList.isEmpty()){
            return;
        }
        onPageSelected(mList);
    }

    protected void onPageSelected(List<ModuleCfgItem> mDataList) {
        L.i(TAG, "onPageSelected idx:" + idx);
        appLock(mDataList);
        // After appLock has run, page 0 also posts LockUtil's shared pageSelectedEvent, but only
        // while CenterFg.Qualifying is true.
        if (idx == 0 && CenterFg.Qualifying){
            EventBus.getDefault().post(LockUtil.getInstance().pageSelectedEvent);
        }
    }


    protected abstract boolean hadRedDot();

    protected abstract boolean hadFunc();

    @SuppressLint("CheckResult")
    private void appLock(List<ModuleCfgItem> mDataList) {
        if (GlobalData.sLocks == null) {
            return;
        }

        if (GlobalData.sLocks.locks == null) {
            // A missing map starts empty, so on this pass every key is new: all are reported and
            // stored, and none animates.
            GlobalData.sLocks.locks = new HashMap<>();
        }

        ArrayList<ModuleCfgItem> openedList = new ArrayList<>();
        ArrayList<ModuleCfgItem> lockedList = new ArrayList<>();

        // The order below matters: reportLock stores only new keys and downgrades, never a change
        // to 1, so the later opened checks still see the old value of a key that has just
        // unlocked; storing the 1 there would stop its animation.
        HallUtil.calcLockStatus(mDataList, openedList, lockedList);

        L.i(TAG, "appLock lockedList:" + lockedList);
        L.i(TAG, "appLock openedList:" + openedList);

        //====================================
        // 特地创建一个最新的applock map
        //====================================
        HashMap<String, Integer> applockMap = getLocalLocksMap(openedList, lockedList);

        //====================================
        // 比较，列出需要报送服务器的applock列表
        //====================================
        reportLock(applockMap);

        //=============================================
        // 筛选出需要显示开启动画的的list
        //=============================================
        HashMap<String, Integer> realOpenedMap = getOpenedMap(applockMap);

        //===================================
        // 显示锁定的
        //===================================
        showLocked(lockedList);

        //================================
        // 显示动画
        //================================
        showOpening(openedList, realOpenedMap);
    }

    private void showOpening(ArrayList<ModuleCfgItem> openedList, HashMap<String, Integer> realOpenedMap) {
        ArrayList<ModuleCfgItem> lockOpeningAnimList = getLockOpeningAnimList(openedList);
        L.i(TAG, "showOpening unlockAnimList:" + lockOpeningAnimList);
        //==============================================
        // 开启动画，如果有弹窗就延时开启
        //==============================================
        if (lockOpeningAnimList.size() > 0) {
            // Read once before the loop, so every item of this batch takes the same branch even if
            // a dialog opens meanwhile.
            boolean openImmediately = !AppUtil.dialogIsShow();
            for (ModuleCfgItem item : lockOpeningAnimList) {
                if (openImmediately) {
                    item.lockStatus = 2;
                } else {
                    item.lockStatus = 0;
                    LockUtil.getInstance().wait(this, item);
                }
                notifyItemChanged(mList.indexOf(item));
            }
        }
    }

    private void showLocked(ArrayList<ModuleCfgItem> lockedList) {
        for (ModuleCfgItem item : lockedList) {
            notifyItemChanged(mList.indexOf(item));
        }
    }

    @NonNull
    private HashMap<String, Integer> getLocalLocksMap(ArrayList<ModuleCfgItem> openedList, ArrayList<ModuleCfgItem> lockedList) {
        HashMap<String, Integer> applock = new HashMap<>();
        for (ModuleCfgItem item : openedList) {
            applock.put(item.getKeyId(), 1);
        }
        // Locked entries are written after opened ones, so if two items share a key id the locked
        // 0 wins.
        for (ModuleCfgItem item : lockedList) {
            applock.put(item.getKeyId(), 0);
        }
        return applock;
    }

    /**
     * 比较，列出需要报送服务器的applock列表
     */
    private void reportLock(HashMap<String, Integer> applockMap) {
        HashMap<String, Integer> report = new HashMap<>();

        for (String key : applockMap.keySet()) {
            // Values in applockMap are only 0 or 1, so unboxing here never meets null; the
            // comparison below unboxes oldVal and compares numbers, not references.
            int newVal = applockMap.get(key);
            Integer oldVal = GlobalData.sLocks.locks.get(key);

            // Example: a key first seen as 1 is reported and stored as 1; a key going from 1 to 0
            // is reported and stored as 0; a key going from 0 to 1 is neither reported nor stored
            // here.
            if (oldVal == null) {
                report.put(key, newVal);
                GlobalData.sLocks.locks.put(key, newVal);
            } else {
                if (newVal != oldVal) {
                    if (newVal != 1) {
                        report.put(key, newVal);
                        GlobalData.sLocks.locks.put(key, newVal);
                    }
                }
            }
        }
        report.remove(null);

        if (report.size() != 0) {
            AloneHttpRequest.getInst().syncApplock(report);
        }
    }

    /**
     * 筛选出需要显示开启动画的的list
     */
    private HashMap<String, Integer> getOpenedMap(HashMap<String, Integer> applockMap) {
        HashMap<String, Integer> opened = new HashMap<>();
        for (String key : applockMap.keySet()) {
            int newVal = applockMap.get(key);
            Integer oldVal = GlobalData.sLocks.locks.get(key);
            // Keys first seen on this pass were stored with their new value by reportLock, so they
            // compare equal and are never counted as opened.
            if (oldVal == null) {
                continue;
            }
            if (newVal != oldVal) {
                if (newVal == 1) {
                    opened.put(key, 1);
                }
            }
        }
        opened.remove(null);
        return opened;
    }

    public void reportOpened(String key) {
        HashMap<String, Integer> reportMap = new HashMap<>(2);
        reportMap.put(key, 1);
        reportMap.remove(null);
        AloneHttpRequest.getInst().syncApplock(reportMap);
    }

    private ArrayList<ModuleCfgItem> getLockOpeningAnimList(ArrayList<ModuleCfgItem> openedList) {
        ArrayList<ModuleCfgItem> dataList = new ArrayList<>();
        for (ModuleCfgItem item : openedList) {
            Integer oldVal = GlobalData.sLocks.locks.get(item.getKeyId());
            // Example: remembered 0 and now opened adds the item; remembered 1, or a key first
            // stored by reportLock on this pass, does not.
            if (oldVal != null && oldVal != 1) {
                dataList.add(item);
            }
        }
        return dataList;
    }

}
