/*
 * Queues PriorityDialog instances through one shared manager and shows them one after another.
 * show appends a dialog and makes it visible at once only when the list was empty, so later
 * dialogs wait. dismiss removes and hides a dialog, then shows the first waiting dialog flagged
 * first, or else the one with the highest positive priority. Picks by priority are capped by
 * mCurShowCount, and when nothing qualifies the queue is dropped and the count is reset.
 */
package com.dalsalia.protostar.common.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟优先级相关的弹窗管理类。
 */
public class PriorityDialogManager {

    private static final int MAX_SHOW_COUNT = 2;

    /**
     * The holder class delays creating the instance until getInstance first loads it.
     */
    private static class DialogManagerHolder {
        private static PriorityDialogManager holder = new PriorityDialogManager();
    }

    public static PriorityDialogManager getInstance() {
        return DialogManagerHolder.holder;
    }

    private PriorityDialog mLastShowDialog;

    private List<PriorityDialog> mDialogList;

    private int mCurShowCount = 0;

    public void show(PriorityDialog dialog) {
        if (mDialogList == null) {
            mDialogList = new ArrayList<>();
        }
        mDialogList.add(dialog);
        if (mDialogList.size() == 1) {
            mLastShowDialog = dialog;
            dialog.visible(true);
        }
        // A dialog with the same priority as the last shown one is flagged to go ahead of higher
        // priorities once that dialog closes. The first queued dialog matches itself, so it is
        // flagged too.
        if (mLastShowDialog != null && mLastShowDialog.getPriority() == dialog.getPriority()) {
            dialog.setFirst(true);
        }
    }

    public void dismiss(PriorityDialog dialog) {
        if (mDialogList != null && dialog != null && mDialogList.contains(dialog)) {
            mDialogList.remove(dialog);
            dialog.visible(false);
            if (mDialogList.size() > 0) {
                int currentMaxPri = 0;
                PriorityDialog newDialog = null;
                PriorityDialog firstDialog = null;
                for (int i = 0; i < mDialogList.size(); i++) {
                    PriorityDialog item = mDialogList.get(i);
                    if (item.isFirst()) {
                        firstDialog = item;
                        break;
                    } else if (item.getPriority() > currentMaxPri) {
                        currentMaxPri = item.getPriority();
                        newDialog = item;
                    }
                }

                if (firstDialog != null) {
                    mLastShowDialog = firstDialog;
                    mLastShowDialog.visible(true);
                    firstDialog.setFirst(false);
                } else {
                    // With MAX_SHOW_COUNT at 2, this is true only while the count is 0. So only
                    // one pick by priority is allowed per queue, and a second one falls through to
                    // the reset below.
                    if (mCurShowCount < MAX_SHOW_COUNT - 1 && newDialog != null) {
                        mLastShowDialog = newDialog;
                        mLastShowDialog.visible(true);
                        mCurShowCount++;
                    } else {
                        // Nothing left can be shown, so drop the rest and start a fresh queue.
                        mCurShowCount = 0;
                        mDialogList = null;
                    }
                }

            } else {
                mCurShowCount = 0;
                mDialogList = null;
            }
        }
    }


}
