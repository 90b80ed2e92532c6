/*
 * Full-screen portrait camera scanner that receives decoded text through the QRCodeView delegate
 * callbacks. Camera preview and recognition start in onStart and stop in onStop; an image picked
 * from the gallery can also be decoded, and its result arrives through the same success callback.
 * A result containing the signal key is sent to Lua as a GAME_FUNC message and the screen closes;
 * any other text opens QRScanSuccessActivity, which reports it to Lua itself. The screen also
 * toggles the flashlight with a button and switches zoom on a double tap.
 */
package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.ixianlai.gouji.R;
import com.dalsalia.protostar.util.Logger;

import java.util.HashMap;

public class QRScanActivity extends Activity implements QRCodeView.Delegate {
    private static final String TAG = QRScanActivity.class.getSimpleName();

    /**
     * Ties the gallery pick to its handling in onActivityResult.
     */
    private static  final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private Button flashBtn;
    private CustomZXingView mZXingView;
    private Activity mActivity;
    private Context mContext;
    /**
     * Static, so the flag outlives each instance of this screen. onCreate resets it to match the
     * open icon it sets.
     */
    private static boolean isFlashOpen = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_qr_scan);
        mActivity = this;
        mContext = this;

        // Must run after mActivity is assigned, because hideNavigationBar reads that field.
        hideNavigationBar();
        mZXingView = (CustomZXingView) findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
        mZXingView.setBackgroundColor(Color.parseColor("#000000"));
        mZXingView.setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {

            @Override
            public void oneClick() {}

            @Override
            public void doubleClick() {
                //双击切换变焦
                Camera camera = null;
                // Null when the camera is not open, in which case the double tap does nothing.
                camera = mZXingView.getmCamera();
                if (null != camera) {
                    Camera.Parameters metrics = camera.getParameters();
                    int maxZoom = metrics.getMaxZoom();//变焦参数
                    int currentZoom = metrics.getZoom();
                    if (metrics.isZoomSupported()) { //是否支持变焦
                        // Toggles between no zoom and full zoom: a current zoom of 5 with a
                        // maximum of 30 becomes 0, and 0 becomes 30.
                        currentZoom = 0!=currentZoom? 0:maxZoom;
                        metrics.setZoom(currentZoom); //注意！！！！一定要放在 mCamera.setParameters(metrics); 前面，否则变焦无效

                        camera.setParameters(metrics);
                    }
                }
            }
        }));

        flashBtn = (Button) findViewById(R.id.flash_btn);
        isFlashOpen = false;
        flashBtn.setBackgroundResource(com.example.libpdk.R.drawable.qrcode_flashlight_open);
        flashBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button shows qrcode_flashlight_open while the light is off and
                // qrcode_flashlight_close while it is on.
                if (isFlashOpen) {
                    isFlashOpen = false;
                    flashBtn.setBackgroundResource(com.example.libpdk.R.drawable.qrcode_flashlight_open);
                    mZXingView.closeFlashlight();
                } else {
                    isFlashOpen = true;
                    flashBtn.setBackgroundResource(com.example.libpdk.R.drawable.qrcode_flashlight_close);
                    mZXingView.openFlashlight();
                }
            }
        });

        // The left toolbar button closes the scanner; the right toolbar label opens the gallery
        // picker.
        Button exitBtn = (Button) findViewById(R.id.toolbar_left_tv);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        TextView from_album = (TextView)findViewById(R.id.toolbar_right_tv);
        from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
            }
        });
    }
    /**
     * Hides both the navigation and status bars; sticky immersive mode lets a swipe show them
     * briefly before they hide again.
     */
    public void hideNavigationBar()
    {
        //隐藏手机底部的虚拟按键
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.i(TAG, "result:" + result);
        // Final copy so the anonymous map below can capture it.
        final String qrResult = result;
        // A null result means nothing was recognized; the dialog's OK button restarts recognition
        // so scanning can continue.
        if(result == null) {
            // Showing a dialog on a destroyed activity fails, so it is skipped in that case.
            if (!this.isDestroyed()) {
                new AlertDialog.Builder(this)
                        .setTitle("提示")//设置对话框标题
                        .setMessage("未识别出二维码")//设置显示的内容
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮

                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                mZXingView.startSpot(); // 开始识别
                            }
                        })
                        .create().show();
            }
            return;
        }
        // Depends on setSignalKey having been called.
        if (QRCodeInterface.isFuncOfGame(result)) {
            QRCodeInterface.postMsgToLua(QRCodeInterface.createJsonMessage(
                    new HashMap<String, String>(){{
                        put("QR_funcType", "GAME_FUNC");
                        put("QR_result", qrResult);
                    }}));
            // Closes the scanner once the result has been handed to Lua.
            mActivity.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("scanResult",result);
            // Passes the raw result under "scanResult", the extra that QRScanSuccessActivity
            // reads.
            intent.setClass(mContext,QRScanSuccessActivity.class);
            mContext.startActivity(intent);
            // Recognition stays off here; onStart restarts it when the user returns from the result
            // screen.
            mZXingView.stopSpot();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logged; nothing else reacts to the camera failure here.
        Logger.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            Cursor cursor = null;
            try {
                mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
                Uri mImageUri = data.getData();
                // 通过媒体数据库查询图片
                String[] proj = {MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a file path through the DATA column, since
                // decodeQRCode takes a path; any failure, such as an empty or null cursor, is
                // caught and logged.
                cursor = getContentResolver().query(mImageUri, proj, null, null, null);
                cursor.moveToFirst();
                String columnName = proj[0];
                String picPath = cursor.getString(cursor.getColumnIndex(columnName));
                // The decoded text, or null, is reported through the delegate to
                // onScanQRCodeSuccess.
                mZXingView.decodeQRCode(picPath);
            } catch (Exception e) {
                Logger.e(TAG, e);
                e.printStackTrace();
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
