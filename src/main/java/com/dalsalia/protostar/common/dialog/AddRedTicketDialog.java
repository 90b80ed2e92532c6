/*
 * Shows a red-packet reward: the amount is formatted into a string resource, an animated image
 * plays behind it, and a tap on the root view closes the dialog. Both constructors only store the
 * amount as text, and the views are looked up and filled in onCreate.
 */
package com.dalsalia.protostar.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;

/**
 * 获得红包弹窗
 */
public class AddRedTicketDialog extends Dialog {
    private ImageView iv_bg;
    private TextView my_redpackdialog_tv;

    private String moneyStr;

    public AddRedTicketDialog(@NonNull Context context, long money) {
        super(context, R.style.MyAnimDialog);
        // A long amount becomes its plain decimal text, so 500 is stored as "500".
        this.moneyStr = money + "";
    }

    public AddRedTicketDialog(@NonNull Context context, String moneyStr) {
        super(context, R.style.MyAnimDialog);
        this.moneyStr = moneyStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_redpackdialog_layout);
        iv_bg = findViewById(R.id.iv_bg);
        my_redpackdialog_tv = findViewById(R.id.my_redpackdialog_tv);
        // The amount goes into the resource's format placeholder, and the same formatted text is
        // passed as both text arguments of tishenDiff.
        ResourceUtils.tishenDiff(my_redpackdialog_tv, String.format(ResourceUtils.getString(R.string.add_red_ticket_dialog_content),moneyStr), String.format(ResourceUtils.getString(R.string.add_red_ticket_dialog_content),moneyStr));

        GlideLoader.getInstance().loadLocalGif(R.drawable.gif_ic_get_ticket, iv_bg, null);
        // A tap on the root view, not only on a button, closes the dialog.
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
