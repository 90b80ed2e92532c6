/*
 * A process-wide singleton that remembers hall views waiting to play an unlock, and applies the
 * unlock when a JS dialog-queue lifecycle event in the "complete" state arrives while no dialog is
 * shown. Both wait overloads store their target and register with the default EventBus. onEvent
 * calls lockOpening on the qualifying view, sets lockStatus 2 on the waiting items still present
 * in the adapter and notifies them, and then calls cleanList. cleanList resets all state and
 * unregisters, so each round of waits fires at most once; CfgBanner also calls it on every page
 * change.
 */
package com.dalsalia.protostar.hall.util;

import android.text.TextUtils;
import android.util.Log;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.PageSelectedEvent;
import com.dalsalia.protostar.bean.h5.args.JsArgsDialogQueueLifeCycle;
import com.dalsalia.protostar.hall.adapter.BaseHallItemAdapter;
import com.dalsalia.protostar.hall.view.CfgQualifyingPagesView;
import com.dalsalia.protostar.util.AppUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockUtil {

    private static final String TAG = "LockUtil";

    CfgQualifyingPagesView qualifying;
    BaseHallItemAdapter adapter;

    public PageSelectedEvent pageSelectedEvent = new PageSelectedEvent();

    /**
     * Carries the "complete" state, the one value onEvent acts on.
     */
    public JsArgsDialogQueueLifeCycle closeWebViewEvent = new JsArgsDialogQueueLifeCycle("complete");
    /**
     * Dedupe in wait uses contains (equals), but onEvent matches adapter entries by reference.
     */
    private ArrayList<ModuleCfgItem> items = new ArrayList<>();

    private LockUtil() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first loads Holder, and the JVM's class
     * initialization makes that happen once.
     */
    private static class Holder {
        private static LockUtil INSTANCE = new LockUtil();
    }

    public static LockUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Only one qualifying view is kept, and a later call replaces it. The isRegistered guard is
     * needed because EventBus throws if the same subscriber registers twice.
     */
    public void wait(CfgQualifyingPagesView qualifying) {
        this.qualifying = qualifying;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        Log.i(TAG, "wait qualifying qualifying:" + this.qualifying
                + " adapter:" + adapter);
    }

    /**
     * The adapter is replaced on each call, but items accumulate until cleanList, so items
     * recorded with an earlier adapter are still matched against the newest adapter's list.
     */
    public void wait(BaseHallItemAdapter adapter, ModuleCfgItem item) {
        this.adapter = adapter;
        if (!items.contains(item))
            items.add(item);

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Log.i(TAG, "wait adapter qualifying:" + qualifying
                + " adapter:" + this.adapter
                + " idx:" + item);
    }

    public void cleanList() {
        Log.i(TAG, "cleanList qualifying:" + qualifying
                + " adapter:" + adapter);
        qualifying = null;
        adapter = null;
        items.clear();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsArgsDialogQueueLifeCycle event) {
        Log.i(TAG, "onEvent event:" + event.state);
        // Nothing is waiting, so the event is ignored.
        if (qualifying == null && adapter == null) return;

        // Any other state, or a dialog that is still showing, leaves the waiters registered for a
        // later event.
        if (TextUtils.equals(event.state, "complete")
                && !AppUtil.dialogIsShow()) {

            Log.i(TAG, "onEvent !AppUtil.dialogIsShow()");
            if (qualifying != null) {
                Log.i(TAG, "lockOpening");
                qualifying.lockOpening();
            }

            if (adapter != null && adapter.mList != null) {
                // Every adapter position is checked against every waiting item by identity. For
                // example, with items [A] and mList [X, A], A gets lockStatus 2 and
                // notifyItemChanged(1) redraws it.
                for (int i = 0; i < adapter.mList.size(); i++)
                    for (ModuleCfgItem item : items) {
                        if (adapter.mList.get(i) == item) {
                            item.lockStatus = 2;
                            adapter.notifyItemChanged(i);
                        }
                    }
            }

            // Unregisters after one applied unlock; a new wait is needed for the next one.
            cleanList();
        }
    }
}
