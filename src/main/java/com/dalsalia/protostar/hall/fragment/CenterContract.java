/*
 * The MVP contract for the hall center screen. Presenter lists the requests the screen triggers.
 * View lists the callbacks the presenter uses to return results. Most requests have a matching
 * callback, for example requestRewardInfo reports to onResponseRewardInfo or
 * onResponseRewardInfoError, and takePart reports to takePartSuccess.
 */
package com.dalsalia.protostar.hall.fragment;

import android.app.Activity;

import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.RewardBean;
import com.dalsalia.protostar.bean.RewardInfoV2Bean;

/**
 * Package-private, so only types in the hall fragment package can implement or use it.
 */
interface  CenterContract {
    interface View extends BaseView {
        void showHallCfgBannar();
        void showHallCfgIcon();
        void showHallCfgPopup();
        void showHallCfgSidebar(ModuleCfgData cfgList);
        void hidenHallCfgSidebar();
        /**
         * 刷新用户头像
         */
        void refreshUserHead(String headImgUrl);

        /**
         * 刷新签到和任务功能可领取金额
         */
        void onResponseRewardInfo(RewardInfoV2Bean.DataBean rewardInfo);

        /**
         * 刷新签到和任务功能可领取金额失败
         */
        void onResponseRewardInfoError();

        /**
         * Receives the "taskPageCfg" key-value entry fetched by requestRewardLast.
         */
        void onResponseRewardInfoLast(KvBean.DataBean content);

        /**
         * 红包弹窗
         */
        void onResponseReward(RewardBean rewardBean);


        /**
         * 获取奖励公告内容
         */
        void onResponseHallScroll(KvBean.DataBean dataBean);

        /**
         * 刷新资产
         */
        void showUserAsset(long assetCount);

        /**
         * 显示红包券
         */
        void showRedticket(RedPackBean.DataBean dataBean);

        /**
         * CenterPresenter uses this Activity as the Context for preference reads and writes and
         * for the background image download.
         */
        Activity getActivity();

        /**
         * 报名参赛成功
         */
        void takePartSuccess(String message);

        void addTimer();
    }

    interface Presenter  {
        /**
         * Fetches the "hallBg" key-value entry and caches the downloaded image path in
         * preferences; it calls no View method.
         */
        void requestBg();
        void refreshUserHead();
        void requestUserAsset();
        /**
         * 刷新签到和任务功能可领取金额
         */
        void requestRewardInfo();

        /**
         * 悬浮框数据
         */
        void requestRewardLast();

        /**
         * 红包弹窗数据
         */
        void requestReward();

        void requestHallScroll();

        /**
         * In CenterPresenter this hands off to AloneHttpRequest and reports nothing back to the
         * View.
         */
        void requestPlayMethods();

        void takePart();
        void requestRedticket();
    }
}
