package com.dalsalia.protostar.util;

import com.dalsalia.protostar.bean.RemindIncomeBean;
import com.dalsalia.protostar.home.activity.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows growth reminders one after another. showGrowDialog queues a server batch and shows the
 * first; each dialog calls poll when it is closed or its share is done, which shows the next. When
 * the queue runs dry the pending H5 dialog request is answered as done. Reminders of an unknown
 * type are skipped.
 */
public class GrowDialogManager {

    private static GrowDialogManager instance;

    private final LinkedList<RemindIncomeBean.DataBean> queue = new LinkedList<>();
    private WeakReference<HomeActivity> activityRef;
    private boolean showing;

    private GrowDialogManager() {
    }

    public static synchronized GrowDialogManager getInstance() {
        if (instance == null) {
            instance = new GrowDialogManager();
        }
        return instance;
    }

    /**
     * An empty batch answers H5 at once. While a reminder is on screen the new ones only join the
     * queue.
     */
    public void showGrowDialog(List<RemindIncomeBean.DataBean> list, HomeActivity activity) {
        activityRef = new WeakReference<>(activity);
        if (list != null) {
            for (RemindIncomeBean.DataBean bean : list) {
                if (bean != null) {
                    queue.add(bean);
                }
            }
        }
        if (!showing) {
            showNext();
        }
    }

    /**
     * Called by each reminder dialog when it is done.
     */
    public void poll() {
        showing = false;
        showNext();
    }

    private void showNext() {
        HomeActivity activity = activityRef == null ? null : activityRef.get();
        while (!queue.isEmpty()) {
            RemindIncomeBean.DataBean next = queue.poll();
            if (activity == null || !AppUtil.isValidActivity(activity)) {
                queue.clear();
                break;
            }
            if (show(activity, next)) {
                showing = true;
                return;
            }
        }
        showing = false;
        DialogUtils.closeDialogToH5();
    }

    private boolean show(HomeActivity activity, RemindIncomeBean.DataBean data) {
        String type = data.type;
        if (ConstantUtil.TypeFriendPlay.equals(type)) {
            DialogUtils.showGrowDialogFriendPaly(activity, data);
        } else if (ConstantUtil.TypeFriendBind.equals(type)) {
            DialogUtils.showGrowDialogFriendBind(activity, data);
        } else if (ConstantUtil.TypeFriendUnplay.equals(type)) {
            DialogUtils.showGrowDialogFriendUnplay(activity, data);
        } else if (ConstantUtil.TypeWithdraw.equals(type)) {
            DialogUtils.showGrowDialogWithdraw(activity, data);
        } else {
            L.d("GrowDialogManager", "skip unknown type ", type);
            return false;
        }
        return true;
    }
}
