/*
 * Shows a login-failure dialog that offers customer service and, when an APK download URL is
 * given, an update button. The constructor stores the activity, URL and version code. onCreate
 * picks the layout by whether the URL is empty and wires the buttons in init. Each action click
 * dismisses the dialog before calling the customer-service or update helper with the stored
 * activity.
 */
package com.dalsalia.protostar.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.login.util.LoginError;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.UpdateApkUtil;

public class LoginErrorDialog extends Dialog implements View.OnClickListener {

    private Activity mCtx;
    private String mApkUrl;
    private String mVersionCode;

    /**
     * The activity is kept apart from getContext because the customer-service and update helpers
     * take an Activity.
     */
    public LoginErrorDialog(Activity context, String apkUrl, String versionCode) {
        super(context, R.style.MyAnimDialogwithbc);
        L.i(LoginError.TAG, "LoginErrorDialog url:"+apkUrl+" versionCode:"+versionCode);
        mCtx = context;
        mApkUrl = apkUrl;
        mVersionCode = versionCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        ViewGroup view = null;
        // A null or empty URL selects the plain error layout; any other value selects the level-up
        // layout, the one expected to carry btn_update.
        if(TextUtils.isEmpty(mApkUrl)) {
            view = (ViewGroup) View.inflate(getContext(), R.layout.dialog_login_error, null);
        } else {
            view = (ViewGroup) View.inflate(getContext(), R.layout.dialog_login_error_levelup, null);
        }

        setContentView(view);

        init(view);
        setDialogwh();
    }

    private void init(ViewGroup layout) {
        {
            // The close-button id comes from a different generated R class than the other two ids,
            // both here and in onClick.
            layout.findViewById(com.ixianlai.gouji.R.id.iv_close).setOnClickListener(this);
            layout.findViewById(R.id.btn_service).setOnClickListener(this);
            // The update listener is attached only when a URL exists, which matches the layout
            // chosen in onCreate.
            if(!TextUtils.isEmpty(mApkUrl)) {
                layout.findViewById(R.id.btn_update).setOnClickListener(this);
            }
        }
    }

    private void setDialogwh() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.ixianlai.gouji.R.id.iv_close:
                dismiss();
                break;
            // Both action buttons dismiss the dialog first and then open the next screen with the
            // stored activity.
            case R.id.btn_service:
            {
                //打开客服界面
                LoginErrorDialog.this.dismiss();
                openService();
                break;
            }
            case R.id.btn_update: {
                //更新
                LoginErrorDialog.this.dismiss();
                update();
                break;
            }
        }
    }

    private void openService() {
        L.i(LoginError.TAG, "openService");
        AppUtil.openCustomerService(mCtx, true);
    }

    private void update() {
        L.i(LoginError.TAG, "update");
        // Passes the stored URL and version code unchanged, with null as the last argument.
        UpdateApkUtil.updateApk(mApkUrl, mVersionCode, mCtx, null);
    }
}
