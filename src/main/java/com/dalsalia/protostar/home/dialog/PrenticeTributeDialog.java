/*
 * Shows a dialog that cannot be cancelled, with a circular avatar and a "+N" count. Its main
 * button waits out a 1500 ms click guard. If hasWeixin reports true, it shows a loading indicator,
 * starts a ShareUtil share whose callback toasts the result, and dismisses the dialog; otherwise
 * it toasts a request to install. Both buttons log their own event. onCreate must set the layout
 * before initViews and initData, because both look up views in it.
 */
package com.dalsalia.protostar.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.common.dialog.PriorityDialog;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.AppInstalled;
import com.dalsalia.sdk.Share;

public class PrenticeTributeDialog extends PriorityDialog {

    private Context mContext;
    private ImageView iv_head;
    private TextView tv_count;
    private String mUrl;
    private int mCount;

    /**
     * Stores the url and count for use in onCreate. setCancelable(false) stops back presses and
     * outside taps from closing the dialog, so its two buttons are the only ways out.
     */
    public PrenticeTributeDialog(@NonNull Context context, String url, int count) {
        super(context, R.style.MyAnimDialogwithbc, 3);
        this.mContext = context;
        this.mUrl = url;
        this.mCount = count;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prentice_tribute);
        initViews();
        initData();
    }

    private void initViews() {
        iv_head = findViewById(R.id.iv_head);
        tv_count = findViewById(R.id.tv_count);
    }

    private void initData() {
        // A null or empty URL is turned into "" so the loader always gets a non-null string along
        // with the default_avatar drawable.
        String url = TextUtils.isEmpty(mUrl) ? "" : mUrl;
        GlideLoader.getInstance().loadRemoteCircleByDefault(url, iv_head, R.drawable.default_avatar);
        // A count of 5 is shown as "+5".
        tv_count.setText("+" + mCount);
        findViewById(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {// 立刻拿徒弟奖励
            @Override
            public void onClick(View v) {
                // When validClick(1500) rejects a tap, nothing runs, not even the event log, so
                // rapid taps cannot start several shares.
                if (!NoFastClickUtils.validClick(1500))
                    return;
                if (AppInstalled.hasWeixin()) {
                    DialogUtils.showLoading(mContext);
                    // The callback toasts through MyApp.mContext rather than the dialog, so it can
                    // still show a toast after the dismiss below has run.
                    new ShareUtil("PuhrBRNO", "wz1Pu0kz", "5", (Activity) mContext).setCallback(new Share.ShareCallback() {
                        @Override
                        public void onShareResult(boolean success, Share.ShareError error, String key) {
                            if (success) {
                                ToastUtils.showToast(MyApp.mContext, R.string.share_success);
                            } else {
                                ToastUtils.showToast(MyApp.mContext, R.string.share_failed);
                            }
                        }
                    }).share();
                    // Dismisses right after share() is called, without waiting for the share
                    // result.
                    dismiss();
                } else {
                    ToastUtils.showToast(MyApp.mContext, R.string.please_install_wx);
                }
                // Logged on every click that passes the guard, whether or not a share was started.
                AppUtil.dataLog("3HB96RTO6P YKJXQA52VQ PO4XX3SHT0");
            }
        });

        findViewById(com.ixianlai.gouji.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button logs an event that differs from the main button's before it
                // dismisses.
                AppUtil.dataLog("3HB96RTO6P YKJXQA52VQ TBBGABAXQW");
                dismiss();
                DialogUtils.closeDialogToH5();
            }
        });
    }
}
