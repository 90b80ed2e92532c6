// Stands in for cn.bingoogolapple.qrcode.core.QRCodeView (BGAQRCode library, not served by any
// registry). Plain stand-in for the camera part: the view opens no camera (mCamera stays null),
// so startCamera reports onScanQRCodeOpenCameraError. decodeQRCode on a picture file works: the
// subclass decodes it and the delegate gets the text, or null when no code is found.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    /**
     * Told of what the view read, and of a camera that could not be opened.
     */
    public interface Delegate {
        /** result is null when no code was found. */
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    /** Never opened by this stand-in. */
    protected Camera mCamera;
    protected Delegate mDelegate;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** No camera here: the delegate is told it could not be opened. */
    public void startCamera() {
        if (mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpot();
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    /**
     * Reads a QR code from a picture file; the delegate gets the text, or null, on the main thread.
     */
    public void decodeQRCode(final String picturePath) {
        Bitmap bitmap = picturePath != null ? BitmapFactory.decodeFile(picturePath) : null;
        final String result = bitmap != null ? processBitmapData(bitmap) : null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    /** The text of the QR code in bitmap, or null. */
    protected abstract String processBitmapData(Bitmap bitmap);
}
