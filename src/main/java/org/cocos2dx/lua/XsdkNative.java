/*
 * Keeps the game Activity in a static field and passes it to each SDK interface's init, so that
 * Lua-called static methods can reach it. initXsdkNative must run before hideNavigationBar or
 * showNavigationBar, since both dereference mActivity.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.sybelix.xsdk.ADInterface;
import com.sybelix.xsdk.AMapInterface;
import com.sybelix.xsdk.NativeInterface;
import com.sybelix.xsdk.PermissionManager;
import com.sybelix.xsdk.QRCodeInterface;
import com.sybelix.xsdk.QiyuInterface;
import com.sybelix.xsdk.SendSMSByLua;
import com.sybelix.xsdk.ShareInterface;
import com.sybelix.xsdk.VoiceInterface;
import com.sybelix.xsdk.WXInterface;
import com.sybelix.xsdk.wechart.WXLuaInterface;

/**
 * 和Lua交互的接口类，由于Lua调用Cocos的接口类为静态方法，外部传入Activity，使用Activity作为桥梁进行接口间相互替换
 **/

public class XsdkNative {

    /**
     * Holds the Activity until the next initXsdkNative call replaces it; the annotation only
     * silences lint's static-Activity warning.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity mActivity;

    public static void initXsdkNative(Activity activity) {
        mActivity = activity;
        SendSMSByLua.init(mActivity);
        WXInterface.init(mActivity);
        WXLuaInterface.init(mActivity);
        WXInterface.setWXAppIDByLua(ConstString.wxAPPID);
        NativeInterface.init(mActivity);
        AMapInterface.init(mActivity);
        VoiceInterface.init(mActivity);
        PermissionManager.init(mActivity);
        QRCodeInterface.init(mActivity);
        QiyuInterface.init(mActivity);
        ADInterface.init(mActivity);
        ShareInterface.init(mActivity);
        // Runs after mActivity is assigned, which this call relies on.
        hideNavigationBar();


    }

    public static void hideNavigationBar() {
        // Replaces all system UI flags. Without an immersive flag, Android clears a hidden
        // navigation bar on the next user touch.
        mActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

    public static void showNavigationBar() {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag set by hideNavigationBar.
        mActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE
        );
    }

}
