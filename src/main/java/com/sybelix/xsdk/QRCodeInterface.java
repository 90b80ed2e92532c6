/*
 * Bridges QR-code work between the Cocos2d-x Lua side and Android. init stores the activity that
 * later calls use for toasts, for starting the scan screen and for posting to the GL thread, so it
 * must run first and be given an AppActivity. createQRCode encodes text off the main thread and
 * saves a JPEG under the engine's writable path. Scan screens classify results with the key from
 * setSignalKey, wrap them with createJsonMessage and deliver them through postMsgToLua to the
 * single Lua function kept by registerCallFunc.
 */
package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeInterface {
    private static final String TAG = "xsdk." + QRCodeInterface.class.getSimpleName();
    private static String gSignalKey = "";
    /**
     * Computed once, when the class loads; the trailing slash lets file names be appended
     * directly.
     */
    private static String writablePath = Cocos2dxHelper.getCocos2dxWritablePath() + "/";
    @SuppressLint("StaticFieldLeak")
    private static  Context myContext = null;
    /**
     * Lua function handle that receives results; -1 means none is registered.
     */
    private static int gCallFuncHandler = -1;
    public static void init(Activity myAct){
        Logger.v("QRCodeInterface ", "initInterface");
        myContext = myAct;
    }
    public static void createQRCode(final String url, final String funcType, final int qrSize) {
        new AsyncTask<Void, Void, Bitmap>() {
            /**
             * 后台的子线程中开始处理耗时操作
             */
            @Override
            protected Bitmap doInBackground(Void... params) {
                // qrSize is in dp and is converted to pixels for the bitmap's side, so the pixel
                // size depends on screen density.
                return QRCodeEncoder.syncEncodeQRCode(url, BGAQRCodeUtil.dp2px(MyApp.mContext, qrSize));
            }

            /**
             * UI线程，在耗时操作结束以后，执行该方法
             */
            @SuppressLint("WrongThread")
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if(bitmap != null){
                    // One file per funcType, e.g. funcType "invite" gives qrcode_invite.jpg;
                    // encoding the same type again overwrites it.
                    String filePath = writablePath + "qrcode_" + funcType +  ".jpg";
                    FileOutputStream fos = null;
                    try {
                        File file = new File(filePath);
                        fos = new FileOutputStream(file);
                        // Write errors are only logged, and the stream is closed in finally either
                        // way.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } catch (IOException ex) {
                        Logger.e(TAG, ex);
                        ex.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    Toast.makeText(myContext, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
    public static void registerCallFunc(int function) {
        // Releases the previous handle first, so only the latest registration is kept and receives
        // messages.
        if (gCallFuncHandler != -1) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(gCallFuncHandler);
        }
        gCallFuncHandler = function;
    }

    public static boolean isFuncOfGame(String qrResult) {
        if(qrResult == null || "".equals(qrResult))  {
            return false;
        }
        // Matches when the key appears anywhere in the result, not only at the start.
        return qrResult.indexOf(gSignalKey) != -1;
    }
    /**
     * Lua functions are called on the GL thread, so the call is queued there, which needs
     * myContext to be an AppActivity. If no function is registered when the task runs, the message
     * is dropped.
     */
    public static void postMsgToLua(final String msg){
        ((AppActivity) myContext).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(gCallFuncHandler != -1) {
                    Logger.v("---qrinterface","postMsgToLua");
                    // msg将作为第一个参数传递给Lua函数
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(gCallFuncHandler, msg);
                }
            }
        });
    }
    /**
     * Builds e.g. {"event":"QRCODE_RESULT","QR_funcType":"GAME_FUNC","QR_result":"..."}; keys
     * missing from params are left out, and a failed put is logged and skipped, so a string is
     * still returned.
     */
    public static String createJsonMessage(HashMap<String, String> params)
    {
        JSONObject object = new JSONObject();
        try {
            object.put("event","QRCODE_RESULT");
        } catch (JSONException e) {
            Logger.e(TAG, e);
            e.printStackTrace();
        }
        if (params.containsKey("QR_funcType")){
            try {
                object.put("QR_funcType", params.get("QR_funcType"));
            } catch (JSONException e) {
                Logger.e(TAG, e);
                e.printStackTrace();
            }
        }
        if (params.containsKey("QR_result")){
            try {
                object.put("QR_result", params.get("QR_result"));
            } catch (JSONException e) {
                Logger.e(TAG, e);
                e.printStackTrace();
            }
        }
        return object.toString();
    }
    /**
     * Must be set before scan results are classified by isFuncOfGame.
     */
    public static void setSignalKey(String signalKey) {
        gSignalKey = signalKey;
    }
    public static void openScanningView() {
        myContext.startActivity(new Intent(myContext, QRScanActivity.class));
    }
}
