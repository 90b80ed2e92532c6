/*
 * A hall fragment for guest users that shows a red-package icon and an auto-scrolling announcement
 * list, and decides when to open the new red-bag dialog from static flags in GlobalData and
 * LoginVerifyActivity. In onCreate the dialog opens unless both GlobalData.isEndGame and
 * LoginVerifyActivity.isFromLoginVerify are set. On every resume, the fragment consumes
 * isFromLoginVerify if it is set, or otherwise consumes isEndGame in handleBackFromGame, and then
 * starts the announcement list if GlobalData.sAnnunciateList is non-null. onDestroy stops the
 * scrolling. getApplocks refreshes GlobalData.sLocks from the network and only logs on error.
 */
package com.dalsalia.protostar.hall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.view.ImmersionFragment;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.hall.adapter.AutoPollAdapter;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.login.activity.LoginVerifyActivity;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.ui.AutoPollRecyclerView;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.L;

import io.reactivex.disposables.Disposable;

import org.cocos2dx.lua.AppActivity;

/**
 * 引导游客的大厅界面
 */
public class TouristFragment extends ImmersionFragment {
    /**
     * Public, static and non-final; the anonymous observer in getApplocks also logs under it.
     */
    public static String TAG = "TouristFragment";

    /**
     * Created lazily on the first resume that finds a non-null announcement list, then reused on
     * later resumes.
     */
    AutoPollAdapter adapter;

    private SVGAImageView mIvSystemRedPackage;
    //循环播放
    AutoPollRecyclerView mRecyclerView;

    @Override
    public int setLayoutResouceId() {
        return R.layout.guide_guest_hall;
    }

    @Override
    public void initView() {
        L.d(TAG, "initView1");
        // The red-package view is both the click target and the view handed to DialogUtils when
        // the dialog opens.
        mIvSystemRedPackage = getViewID(R.id.hall_temp_redbag);
        mRecyclerView = getViewID(R.id.rv_recycleView);
    }

    @Override
    public void setViewClickListener() {
        // Each tap goes through showNewRedBagDialog, which dismisses any dialog under
        // NEW_RED_BAG_KEY first, so taps do not stack dialogs.
        mIvSystemRedPackage.setOnClickListener(view -> showNewRedBagDialog());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(TAG, "onCreate1");
        // The dialog is skipped only when both flags are true; in that case the login-verify
        // branch of onResume opens it instead.
        if (!GlobalData.isEndGame || !LoginVerifyActivity.isFromLoginVerify) {
            showNewRedBagDialog();
        }
    }


    @Override
    protected void setImmersionTopView() {
    }

    @Override
    public void initData() {
        super.initData();
        L.d(TAG, "initData1");
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(TAG, "onResume1");
        // isFromLoginVerify acts as a one-shot flag: it is cleared here, so later resumes fall
        // through to handleBackFromGame. In this branch GlobalData.isEndGame is left untouched.
        if (LoginVerifyActivity.isFromLoginVerify) {
            GlobalData.fromGame = false;
            L.d(TAG, "isFromLoginVerify");
            LoginVerifyActivity.isFromLoginVerify = false;
            showNewRedBagDialog();
        } else {
            handleBackFromGame();
        }
        // Runs on every resume, so the adapter is set again and scrolling restarted each time the
        // fragment returns.
        initAnnunciateList();
    }

    // 展示跑马灯数据
    private void initAnnunciateList() {
        // The list is only checked for null here; the adapter is built from the activity alone.
        if (GlobalData.sAnnunciateList == null) {
            return;
        }

        L.d(TAG, "initData9");
        if (adapter == null) {
            adapter = new AutoPollAdapter(mActivity);
        }

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.d(TAG, "onDestroyView1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(TAG, "onDestroy1");
        // Guarded because the view may never have been bound; stop() halts the auto-scroll.
        if (mRecyclerView != null)
            mRecyclerView.stop();
    }

    //从游戏返回时，首页打开红包
    private void handleBackFromGame() {
        // isEndGame is consumed once per game return; in the visitor new mode the flag is still
        // cleared, but no dialog is shown.
        if (GlobalData.isEndGame) {
            if (!VisitorAndGuiderMode.isVisitorNewMode()) {
                showNewRedBagDialog();
            }
            GlobalData.isEndGame = false;
        }
    }

    private void getApplocks() {
        AppActivity.getGameEndJson();
        AloneHttpRequest.getInst().getApplocks().subscribe(new ExceptionObserver<LocksBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                L.e(TouristFragment.TAG, "gameEnd: " + e.toString());
            }

            @Override
            public void onNext(LocksBean locksBean) {
                // A successful response replaces the global lock snapshot that HallUtil reads.
                GlobalData.sLocks = locksBean.data;
                TouristFragment.this.getView();
            }
        });
    }

    /**
     * Any dialog already registered under the key is dismissed before a new one is shown, so only
     * one stays open; the completion callback is empty.
     */
    public void showNewRedBagDialog() {
        DialogUtils.dismissBykey(DialogUtils.NEW_RED_BAG_KEY);
        DialogUtils.showNewRedBagDialog(mActivity, () -> {
        }, mIvSystemRedPackage, true);
    }

}
