/*
 * Shows a red-packet popup from the popup_redbag_share layout, with a close button and an open
 * button. The close button dismisses the dialog. The open button calls the listener registered
 * through setOnOpenRedListener and logs a click event. A show event is logged each time onCreate
 * runs.
 */
package com.dalsalia.protostar.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;

public class XtRedDialog extends Dialog{
    private final Context context;
    private Button redbag_one_open;
    private ImageView popup_oneclose;
    /**
     * Must be set before the open button is tapped, since the click handler calls it without a
     * null check.
     */
    private XtRedDialog.onOpenRedListener onOpenRedListener;
    public XtRedDialog(@NonNull Context context) {
        super(context, R.style.MyAnimScale);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_redbag_share);
        popup_oneclose = findViewById(R.id.popup_close);
        redbag_one_open = findViewById(R.id.redbag_one_open);
        setDialogwh();
        popup_oneclose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        redbag_one_open.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The dialog stays open after this call; dismissing it is left to the listener.
                onOpenRedListener.ononClick();
                AppUtil.dataLog("SBW7XCDFXT", "3ZFBI4FFMZ", "L60KTTT0JI", false);
            }
        });

        // Logged on every onCreate, which runs once per dialog instance.
        AppUtil.dataLog(AppDataLogCode.SBW7XCDFXT_3ZFBI4FFMZ_WTMHB9A845);
    }

    private void setDialogwh(){
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        getWindow().setAttributes(lp);
        window.setAttributes(lp);
    }

    public void setOnOpenRedListener(XtRedDialog.onOpenRedListener onOpenRedListener) {
        this.onOpenRedListener = onOpenRedListener;
    }
    /**
     * Callback invoked when the open button is tapped.
     */
    public interface onOpenRedListener{
        public void ononClick();
    }
}
