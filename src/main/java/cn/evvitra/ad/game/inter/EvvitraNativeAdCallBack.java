package cn.evvitra.ad.game.inter;

import android.view.View;

/**
 * Native ad callbacks of the game loaders (game.loader.nativead.NativeAdLoader).
 */
public interface EvvitraNativeAdCallBack {

    void onNativeRequestSuccess(View adView);

    void onNativeRequestFailed();

    void onNativeShowSuccess();

    void onNativeShowFailed();

    void onNativeClicked();
}
