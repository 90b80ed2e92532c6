/*
 * Shows a dialog that cannot be cancelled, with a circular avatar and a name. Both its main button
 * and its close button log their own event, open a PrenticeTributeDialog built from the same URL
 * and the tribute reward, and then dismiss this dialog. Either tap therefore leads on to the
 * tribute dialog.
 */
package com.dalsalia.protostar.home.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.common.dialog.PriorityDialog;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.imageutil.GlideLoader;

public class RecommendPrenticeDialog extends PriorityDialog {

    private Context mContext;
    private String mName;
    private int mTributeReward;
    private String mUrl;
    private ImageView iv_head;
    private TextView tv_name;

    /**
     * tributeReward is never displayed here. It is only passed on as the count of the
     * PrenticeTributeDialog.
     */
    public RecommendPrenticeDialog(@NonNull Context context, String url, String name, int tributeReward) {
        super(context, R.style.MyAnimDialogwithbc, 3);
        this.mContext = context;
        this.mUrl = url;
        this.mName = name;
        this.mTributeReward = tributeReward;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend_prentice);
        initViews();
        initData();
    }

    private void initViews() {
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
    }

    private void initData() {
        // A null or empty URL becomes "" before loading, with default_avatar supplied alongside
        // it.
        String url = TextUtils.isEmpty(mUrl) ? "" : mUrl;
        GlideLoader.getInstance().loadRemoteCircleByDefault(url, iv_head, R.drawable.default_avatar);
        tv_name.setText(mName);
        findViewById(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {// 立刻拿贡品
            @Override
            public void onClick(View v) {
                AppUtil.dataLog("3HB96RTO6P YKJXQA52VQ NI4DH19B4M");
                // The next dialog is built from the stored mContext and shown before this one is
                // dismissed, so it does not depend on this dialog staying open.
                new PrenticeTributeDialog(mContext, mUrl, mTributeReward).show();
                dismiss();
            }
        });

        // Closing does not skip the tribute step. It does the same as the main button, apart from
        // the event it logs.
        findViewById(com.ixianlai.gouji.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.dataLog("3HB96RTO6P YKJXQA52VQ RGR715SBP6");
                new PrenticeTributeDialog(mContext, mUrl, mTributeReward).show();
                dismiss();
            }
        });
    }
}
