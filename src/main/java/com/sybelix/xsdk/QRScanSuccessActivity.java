/*
 * Result screen for scans that are not game codes. onCreate reads the text from the "scanResult"
 * extra, shows it, and immediately posts it to Lua as an OTHER message; the copy button passes the
 * same text to NativeInterface.copyStr and confirms with a dialog.
 */
package com.sybelix.xsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixianlai.gouji.R;

import java.util.HashMap;

public class QRScanSuccessActivity extends Activity {

    private String scanResult;
    private Activity mActivity;
    private Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_qr_scan_success);
        mActivity = this;
        mContext = this;
        // Called after mActivity is assigned, because it reads that field.
        hideNavigationBar();
        // The extra must be present; surrounding whitespace is trimmed before the text is shown,
        // sent and copied.
        scanResult = getIntent().getStringExtra("scanResult").toString().trim();
        Button exitBtn = (Button) findViewById(R.id.toolbar_left_tv);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        TextView res_title = (TextView)findViewById(R.id.toolbar_right_tv);
        // INVISIBLE rather than GONE, so the label still takes up its space in the toolbar layout.
        res_title.setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.qr_scan_result)).setText(scanResult);
        // Sent once per onCreate, before any user action, so Lua receives the result even if the
        // user only closes the screen.
        QRCodeInterface.postMsgToLua(QRCodeInterface.createJsonMessage(
                new HashMap<String, String>(){{
                    put("QR_funcType", "OTHER");
                    put("QR_result", scanResult);
                }}));
        Button btnCopy = (Button) findViewById(R.id.qr_btn_copy);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NativeInterface.copyStr(scanResult);
                // Skips the dialog if the activity has already been destroyed.
                if (!QRScanSuccessActivity.this.isDestroyed()) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("提示")//设置对话框标题
                            .setMessage("内容已复制")//设置显示的内容
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮

                                // Empty handler; the button only dismisses the dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                }
                            })
                            .create().show();
                }
            }
        });

    }

    public void hideNavigationBar()
    {
        //隐藏手机底部的虚拟按键
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
