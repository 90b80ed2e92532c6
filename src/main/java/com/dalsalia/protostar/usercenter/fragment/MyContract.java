/*
 * Pairs the personal page's view callbacks with the presenter requests that feed them. User base
 * info, red pack count and personal configuration each have a success callback, and user info also
 * has a failure callback. setFeedADOpenState receives a feed ad switch state.
 */
package com.dalsalia.protostar.usercenter.fragment;

import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.PersonalCfgResultBean;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.net.exception.ApiException;

public interface MyContract {
    interface View extends BaseView {
        void getUserBaseInfoSuccess(BaseUserInfoDataBean data);

        void getUserBaseInfoFailed(ApiException exception);

        void getRedPackNumSuccess(RedPackBean.DataBean data);

        void requestPersonalCfgSuccess(PersonalCfgResultBean.DataBean personalSettingBean);

        void setFeedADOpenState(int state);
    }

    interface Presenter {
        void getUserBaseInfo();

        void getRedPackNum();

        void requestPersonalCfg();
    }
}
