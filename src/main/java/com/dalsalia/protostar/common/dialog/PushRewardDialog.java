/*
 * Shows a pushed reward with a title, a "+amount" line and an animated image chosen by reward
 * type, and a tap on the root view closes it. The constructor only stores the values, and onCreate
 * builds and fills the views.
 */
package com.dalsalia.protostar.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.util.imageutil.GlideLoader;

public class PushRewardDialog extends Dialog {
    private ImageView iv_bg;
    private TextView my_redpackdialog_tv, tv_title;

    private String moneyStr;
    private String mType;
    private String mTitle;

    /**
     * tip becomes the title text, and mType selects which branch in onCreate fills in the amount
     * and the image.
     */
    public PushRewardDialog(@NonNull Context context, String moneyStr, String tip, String mType) {
        super(context, R.style.MyAnimDialog);
        this.moneyStr = moneyStr;
        mTitle = tip;
        this.mType = mType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_reward);
        iv_bg = findViewById(R.id.iv_bg);
        my_redpackdialog_tv = findViewById(R.id.my_redpackdialog_tv);
        tv_title = findViewById(com.ixianlai.gouji.R.id.tv_title);
        tv_title.setText(mTitle);

        // Only "red-packet" and "gold-bean" are handled. Both put "+" before the amount, so "20"
        // shows as "+20", and they differ only in the GIF. Any other type leaves the amount text
        // and the image as the layout defines them.
        if(TextUtils.equals(mType, "red-packet")){
            my_redpackdialog_tv.setText("+" + moneyStr);
            GlideLoader.getInstance().loadLocalGif(R.drawable.gif_ic_get_ticket, iv_bg, null);
        }else if(TextUtils.equals(mType, "gold-bean")){
            my_redpackdialog_tv.setText("+" + moneyStr);
            GlideLoader.getInstance().loadLocalGif(R.drawable.gif_ic_get_jindou, iv_bg, null);
        }

        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setDialogwh();

    }

    private void setDialogwh() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setAttributes(wl);
        window.setAttributes(wl);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
