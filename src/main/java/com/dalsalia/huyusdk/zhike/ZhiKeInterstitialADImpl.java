/*
 * Shows one ZhiKe entry as an interstitial in a ZhiKeDialog and reports its lifecycle to an
 * optional listener. showAD builds the dialog once and reuses it on later calls, attaching the
 * click and cancel handlers again each time. destroy dismisses the dialog and reports the
 * dismissal. setInterstitialListener must come before showAD, because onADPresent is only sent if
 * a listener is already set.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialAD;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListenerWithAD;
import com.dalsalia.huyusdk.bean.ZhiKe;
import com.dalsalia.huyusdk.core.stat.WebViewHolder;

public class ZhiKeInterstitialADImpl extends BaseAD implements IInterstitialAD {
    private ZhiKeDialog zhiKeDialog;
    private ZhiKe zhiKe;

    private InterstitialListenerWithAD mInterstitialListener;

    public ZhiKeInterstitialADImpl(ZhiKe zhiKe) {
        this.zhiKe = zhiKe;
    }

    @Override
    public void showAD(Activity activity) {
        if (zhiKeDialog == null) {
            zhiKeDialog = new ZhiKeDialog(activity, zhiKe);

        }
        zhiKeDialog.getClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through destroy, which both dismisses the dialog and calls
                // onADDismissed.
                destroy();
            }
        });
        // A cancel, such as a back press, only tells the listener; the dialog is already closing
        // by itself.
        zhiKeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mInterstitialListener != null) {
                    mInterstitialListener.onADDismissed();
                }
            }
        });
        zhiKeDialog.getPicture().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(zhiKe.openUrl)) {
                    WebViewHolder.sHolder.put(ZhiKeInterstitialADImpl.this, zhiKe.openUrl);
                }
                // The dialog root goes to onClicked, then the dialog closes; dismiss does not fire
                // the cancel listener, so no onADDismissed follows a click.
                zhiKe.onClicked(zhiKeDialog.getRoot());
                zhiKeDialog.dismiss();
                if (mInterstitialListener != null) {
                    mInterstitialListener.onADClicked(ZhiKeInterstitialADImpl.this);
                }

            }
        });
        zhiKeDialog.show();
        if (mInterstitialListener != null) {
            mInterstitialListener.onADPresent(this);
        }
    }

    @Override
    public void setInterstitialListener(InterstitialListenerWithAD mInterstitialListener) {
        this.mInterstitialListener = mInterstitialListener;
    }

    @Override
    public void destroy() {
        if (zhiKeDialog != null) {
            zhiKeDialog.dismiss();
        }
        if (mInterstitialListener != null) {
            mInterstitialListener.onADDismissed();
        }
    }

}
