/*
 * Shows a splash screen that asks for privacy consent when needed, then requests a splash ad and
 * removes itself once the ad is dismissed, fails, appears or is clicked. MyApp.isSplash stays true
 * from attach to detach. When the view is torn down, it shows a red-packet dialog cached in
 * DialogUtils and opens a jump message pending in MyApp, clearing each so it runs only once.
 */
package com.dalsalia.protostar.splash;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.ActivityUtils;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.sdk.AdverSDK;

import org.cocos2dx.lua.ConstString;

public class SplashFragment extends Fragment {
    private static final String TAG = "SplashFragment";

    private AdverSDK adverSDK;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cleared only in onDetach, so other code reading the flag sees true for the whole
        // attached lifetime.
        MyApp.isSplash = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        L.i(TAG,"splash start:",System.currentTimeMillis() - MyApp.time);

        ActivityUtils.setFullscreen(getActivity(), false, true,false,true);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.splash_layout, container, false);

        // With the privacy flag off, the ad request starts at once with the freshly inflated root,
        // before that root is attached.
        if (ConstString.isShowPrivacy) {
            showPrivcyTip(root);
        } else {
            showAd(root);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        L.i(TAG,"splash end:",System.currentTimeMillis() - MyApp.time);
        // Undoes the fullscreen call in onCreateView; only the first flag differs, false there and
        // true here.
        ActivityUtils.setFullscreen(getActivity(), true, true,false,true);

        if (DialogUtils.redPacketDialog != null) {
            L.i(TAG,"show cached dialog:",System.currentTimeMillis() - MyApp.time);
            AppUtil.dataLog(AppDataLogCode.newRedPacketShowLog);
            AppUtil.dataLog(AppDataLogCode.newRedPacketFirstShowLog);
            DialogUtils.redPacketDialog.show(false);
            DialogUtils.redPacketDialog = null;
            L.i(TAG,"show cached dialog finish:",System.currentTimeMillis() - MyApp.time);
        }

        if(MyApp.jumpMsg != null){
            L.i(TAG,"destroy view with jump message");
            AppUtil.openActivity(MyApp.mContext,MyApp.jumpMsg.openVal,MyApp.jumpMsg.openExt);
            MyApp.jumpMsg = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MyApp.isSplash = false;
    }

    /**
     * 回调展示
     */
    private class AdListener implements SplashADListener {

        @Override
        public void onADDismissed() {
            L.i(TAG,"ad dismiss time:",System.currentTimeMillis() - MyApp.time);
            finish();
        }

        @Override
        public void onNoAD(ADError error) {
            L.i(TAG,"no ad time:",System.currentTimeMillis() - MyApp.time);
            L.d(TAG, "no splash ad:" + error.getMessage());
            finish();
        }

        /**
         * Every callback except onADTick ends the splash, so the fragment is removed as soon as
         * the ad appears.
         */
        @Override
        public void onADPresent() {
            L.i(TAG,"ad show time:",System.currentTimeMillis() - MyApp.time);
            finish();
        }

        @Override
        public void onADClicked() {
            L.i(TAG,"onADClicked");
            finish();
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            Log.i(TAG, "onADTick");
        }
    }

    /**
     * On first run no ad is requested and the splash closes at once. A null root comes from the
     * consent callback, and in that case getView becomes the ad container.
     */
    private void showAd(ViewGroup root) {
        if (MyApp.isFirstRun) {
            finish();
        } else {
            L.i(TAG,"ad start time:",System.currentTimeMillis() - MyApp.time);
            if(null == adverSDK) adverSDK = new AdverSDK(getActivity());
            adverSDK.getPortSplashAd(root==null?(ViewGroup) getView():root,new AdListener());
        }
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the activity has saved its
     * state. With no activity attached there is nothing to remove, so it returns.
     */
    private void finish() {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }
        try {
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
            L.i(TAG,"finish:",System.currentTimeMillis() - MyApp.time);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * The consent flag defaults to false. Once the user accepts, it is saved as true before the ad
     * is requested, so later launches skip the dialog and pass the given view straight to showAd.
     */
    private void showPrivcyTip(Object obj){
        L.i(TAG,"show advertisement step 1");
        boolean isShowed = PrefUtils.getIsShowPrivacyPolicyDialog(MyApp.mContext,false);
        if(!isShowed){
            DialogUtils.showPrivacyPolicyDialog(getContext(), () -> {
                PrefUtils.setIsShowPrivacyPolicyDialog(MyApp.mContext,true);
                showAd(null);
            });
        } else {
            showAd((ViewGroup) obj);
        }
    }
}
