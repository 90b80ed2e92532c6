/*
 * Shows a dialog holding only an image taken from a ModuleCfgItem and reports through PopCallBack
 * how it was closed. A tap on the image ends in onClick; the cancel button or a failed load ends
 * in onClose. These set isClose and remove before calling dismiss(), and the dismiss listener
 * reads both flags to pick the callback. A load that fails before the dialog is shown sets the
 * dismiss flag so that a later show() does nothing.
 */
package com.dalsalia.protostar.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;

/**
 * 开屏弹窗，单纯的图片弹窗。
 */

public class FirstScreenDialog extends Dialog {

    private final static String TAG = "FirstScreenDialog";
    private ModuleCfgItem data;
    private PopCallBack popCallBack;
    /**
     * Becomes true only on a load failure that happens while the dialog is not showing; show()
     * checks it.
     */
    private boolean dismiss = false;
    /**
     * Starts true, so a dismissal that comes neither from onClick nor onClose is reported as a
     * close with remove false.
     */
    private boolean isClose = true;
    /**
     * Set to true only by the load-failure path; the cancel button passes false.
     */
    private boolean remove = false;

    public FirstScreenDialog(@NonNull Context context, ModuleCfgItem item, PopCallBack popCallBack) {
        super(context, R.style.rewardDialog);
        this.data = item;
        this.popCallBack = popCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_first_screen_dialog);
        ImageView iv = findViewById(R.id.iv_first_content);
        ImageUtil.onLoadDrawable(getContext(), data, true, iv, GlideLoader.getInstance(), new ImageUtil.CallBack() {
            @Override
            public void onSuccess(ImageView imageView) {
                L.e(TAG, "FirstScreenDialog onSuccess");
                if (imageView != null) {
                    // Sets the same action as the listener added after loading starts, so a tap
                    // behaves the same either way.
                    imageView.setOnClickListener(v -> onClick());
                }
            }

            @Override
            public void onFailed(ImageView imageView, int errorCode) {
                L.e(TAG, "FirstScreenDialog onFailed");
                if (isShowing()) {
                    onClose(true);
                } else {
                    //如果是show之前 解决方案是在上一个节点 将dismiss置为true
                    iv.post(() -> {
                        dismiss = true;
                        onClose(true);
                    });
                }
            }
        });

        iv.setOnClickListener(view -> onClick());
        findViewById(R.id.btn_first_screen_cancel).setOnClickListener(view ->
                onClose(false)
        );
        // Exactly one PopCallBack method runs per dismissal, chosen by isClose as it stands at
        // that moment.
        setOnDismissListener(dialogInterface -> {
            if (popCallBack != null) {
                if (isClose) {
                    popCallBack.onClose(data, remove);
                } else {
                    popCallBack.onClick(data);
                }
            }
        });
    }


    private void onClick() {
        isClose = false;
        dismiss();
    }

    private void onClose(boolean isRemove) {
        isClose = true;
        remove = isRemove;
        dismiss();
    }

    @Override
    public void show() {
        if (!dismiss) {
            super.show();
        }
    }

    public interface PopCallBack {
        void onClose(ModuleCfgItem item, boolean remove);

        void onClick(ModuleCfgItem item);
    }

}
