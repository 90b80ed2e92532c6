package com.dalsalia.huyusdk.zhike;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialAD;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListenerWithAD;
import com.dalsalia.huyusdk.bean.ZhiKe;
import com.dalsalia.huyusdk.bean.ZhiKeRequest;
import com.dalsalia.huyusdk.bean.ZhiKeResult;
import com.dalsalia.huyusdk.core.stat.WebViewHolder;

/**
 * An interstitial from the direct-ad server, shown in a ZhiKeDialog. The server hears of its show
 * (2) and first click (3).
 */
public class NewZhiKeInterstitialADImpl extends BaseAD implements IInterstitialAD {

    private final ZhiKeRequest zhiKeRequest;
    private final ZhiKeResult zhiKeResult;
    private ZhiKeDialog zhiKeDialog;
    private InterstitialListenerWithAD mInterstitialListener;
    private boolean clicked;

    public NewZhiKeInterstitialADImpl(ZhiKeRequest zhiKeRequest, ZhiKeResult zhiKeResult) {
        this.zhiKeRequest = zhiKeRequest;
        this.zhiKeResult = zhiKeResult;
    }

    @Override
    public void showAD(Activity activity) {
        if (zhiKeDialog == null) {
            ZhiKe zhiKe = new ZhiKe();
            ZhiKe.Pic pic = new ZhiKe.Pic();
            pic.size = 1;
            pic.type = 3;
            pic.url = zhiKeResult.getImageUrl();
            zhiKe.pics.add(pic);
            zhiKe.title = zhiKeResult.getTitle();
            zhiKe.desc = zhiKeResult.getText();
            zhiKeDialog = new ZhiKeDialog(activity, zhiKe);
        }
        zhiKeDialog.getClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });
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
                WebViewHolder.sHolder.put(NewZhiKeInterstitialADImpl.this, zhiKeResult.getClkUrl());
                zhiKeResult.onClicked(zhiKeDialog.getRoot());
                if (!clicked) {
                    clicked = true;
                    ZhikeUtils.zhikeStatRequest(3, zhiKeRequest, zhiKeResult, 1, "");
                }
                zhiKeDialog.dismiss();
                if (mInterstitialListener != null) {
                    mInterstitialListener.onADClicked(NewZhiKeInterstitialADImpl.this);
                }
            }
        });
        zhiKeDialog.show();
        ZhikeUtils.zhikeStatRequest(2, zhiKeRequest, zhiKeResult, 1, "");
        if (mInterstitialListener != null) {
            mInterstitialListener.onADPresent(this);
        }
    }

    @Override
    public void setInterstitialListener(InterstitialListenerWithAD listener) {
        mInterstitialListener = listener;
    }

    @Override
    public void destroy() {
        if (zhiKeDialog != null && zhiKeDialog.isShowing()) {
            zhiKeDialog.dismiss();
            if (mInterstitialListener != null) {
                mInterstitialListener.onADDismissed();
            }
        }
    }
}
