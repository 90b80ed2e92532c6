/*
 * Defines the contract between the home screen's view and its presenter. Presenter lists the
 * requests the screen can make: guest login and guest creation, game start and end, the two
 * protostar login and user-info calls, red packets, sharing and ad rewards, and a run of config
 * fetches. View lists the callbacks that hand results back. Most requests have a View callback
 * with a matching name, such as getShareCount with getShareCountSuccess, but nothing in the types
 * ties a request to its callback. Changing one side therefore means finding the matching member on
 * the other side by name.
 */
package com.dalsalia.protostar.home.activity;

import android.content.Context;

import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.GetEarningsSituation;
import com.dalsalia.protostar.bean.GetRecommendPrentice;
import com.dalsalia.protostar.bean.GetRedPacketDataBean;
import com.dalsalia.protostar.bean.GuestGameDataBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.OnlyCountBean;
import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.ShareSignResultBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.XtRedPackBean;

public interface HomeContract {
    //P---->>V
    public interface View extends BaseView {
        void getCustomerServiceConfigSuccess(KvBean.DataBean dataBean);

        void startGameSuccess();

        /**
         * The coin amount arrives as a String, not a number, so any arithmetic on it needs parsing
         * first.
         */
        void gameEndSuccess(String coin);

        /**
         * Takes the same UserInfoResultBean type that Presenter.createGuest accepts.
         */
        void guestSuccess(UserInfoResultBean mClientUserInfo);

        void finishGuideSuccess();

        /**
         * Success half of the outcome pair for Presenter.openXtRedPack; openXtRedPackFaile below
         * is the failure half and carries no data.
         */
        void openXtRedPackSuccess(XtRedPackBean.DataBean data);

        void openXtRedPackFaile();

        //登录小猎豹服务器成功
        void loginForProtostarSuccess(ProtostarLoginDataBean bean);

        //登录小猎豹服务器失败
        void loginForProtostarFail();

        //获取小猎豹服务器用户信息
        void getProtostarUserInfoSuccess(BaseUserInfoDataBean dataBean);

        /**
         * Many callbacks here receive a KvBean.DataBean; the type alone does not say which request
         * filled it, only the callback name does.
         */
        void getDialogPriorityCfgSuccess(KvBean.DataBean dataBean);

        void loginInit();

        void getCalendarRemindCfgSuccess(KvBean.DataBean dataBean);

        /**
         * Takes no arguments, so a caller that needs the moduleId or status it sent to
         * remindEnsure must keep them itself.
         */
        void remindEnsureSuccess();

        void getFriendsHelpSigninSuccess(KvBean.DataBean dataBean);

        /**
         * 获取师徒体系徒弟
         *
         * @param mRecommendPrentice
         */
        void getRecommendPrenticeSuccess(GetRecommendPrentice.DataBean mRecommendPrentice);

        /**
         * 获取师徒体系收益
         *
         * @param dataBean
         */
        void getEarningsSituationSuccess(GetEarningsSituation.DataBean dataBean);

        void visitorGameSuccessSuccess(GuestGameDataBean mGuestGame);

        void requestPopupLastdayrewardSuccess(PopupLastDayRewardBean.DataBean data);

        //获取当日签到获得金币信息
        void getProtostarRedPacketSuccess(GetRedPacketDataBean dataBeanBean);

        void getShareCountSuccess(OnlyCountBean.DataBean dataBean);

        void getRewardDialogConfigSuccess(KvBean.DataBean dataBean);

        void shareSuccessRewardSuccess(OnlyCountBean.DataBean data);

        void adSuccessRewardSuccess(OnlyCountBean.DataBean data);

        void getNoShowShareBtnIdSuccess(KvBean.DataBean dataBean);

        void getApplocksSuccess();

        void getMasterSubChannelCfgSuccess(KvBean.DataBean dataBean);

        void getKvPopupsettingSuccess(KvBean.DataBean dataBean);

        void getShareSignSuccess(ShareSignResultBean bean);
        /**
         * Takes no arguments, so nothing about the getShareSignRequest result comes back through
         * this contract.
         */
        void getShareSignRequestSuccess();
        void getNativeBtnMapSuccess(KvBean.DataBean dataBean);

    }

    //M----->>P
    public interface Presenter {
        /**
         * 请求有没有玩法的时候使用的
         */
        void requestPlayMethods();

        void guestLogin(Context context);

        void createGuest(Context loginc, UserInfoResultBean userInfoResultBean);

        void startGame();

        void gameEnd(String string);

        void visitorGame();

        void getCustomerServiceConfig();

        void finishGuide();

        void openXtRedPack();

        void getShareSign();
        void getShareSignRequest(int k);
        /**
         * 后台登录掌纹服务器
         */
        void loginForProtostar();

        /**
         * 获取掌纹用户信息
         */
        void getProtostarUserInfo();

        void requestPopupLastdayreward();

        /**
         * Has no matching View callback, so the View is not told when this finishes.
         */
        void recoverFlag(long id);

        void getDialogPriorityCfg();

        void getProtostarRedPacket();

        void getLoginConfig();

        void getCalendarRemindCfg();

        /**
         * isNewYear is a separate flag from status, so the same module and status can be sent in
         * two modes.
         */
        void remindEnsure(String moduleId, int status, boolean isNewYear);

        void getMiniProgramConfig(Context context);

        void getFriendsHelpSignin();

        void getRecommendPrentice();

        void getEarningsSituation();

        //获取分享次数
        void getShareCount();

        //获取奖励弹窗配置
        void getRewardDialogConfig();

        //分享成功
        void shareSuccessReward();

        //广告验证成功
        void adSuccessReward();

        //获取不显示3+次的id
        void getNoShowShareBtnId();

        //获取已安装app列表
        void getApplocks();

        //获取师徒配置
        void getMasterSubChannelCfg();

        //获取弹窗优先级配置
        void getKvPopupsetting();

        void getNativeBtnMap();
    }

}
