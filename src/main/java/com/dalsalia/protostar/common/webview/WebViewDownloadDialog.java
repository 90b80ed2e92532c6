/*
 * Confirmation dialog that shows a download URL and lets the user cancel or start the download.
 * The URL given to the constructor is stored and only displayed once onCreate inflates the layout
 * and initViews binds the views. OK hands the URL to AppUtil.download and then dismisses, while
 * cancel only dismisses.
 */
package com.dalsalia.protostar.common.webview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.util.AppUtil;

public class WebViewDownloadDialog extends Dialog {
    private TextView tv_url;
    private Button btn_cancel;
    private Button btn_ok;

    private String mDownloadUrl;

    public WebViewDownloadDialog(@NonNull Context context, String downloadUrl) {
        super(context, R.style.MyAnimDialogwithbc);
        mDownloadUrl = downloadUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview_download);
        // Must follow setContentView, since findViewById returns null before the layout is
        // inflated.
        initViews();
        setDialogwh();
    }

    private void initViews() {
        tv_url = findViewById(R.id.tv_url);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_ok = findViewById(R.id.btn_ok);

        tv_url.setText(mDownloadUrl);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download is started before the dialog is dismissed, so mDownloadUrl is read
                // while the dialog is still showing.
                AppUtil.download(mDownloadUrl);
                dismiss();
            }
        });
    }

    private void setDialogwh() {
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);

    }
}
