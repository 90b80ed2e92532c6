/*
 * Pairs the settings screen's view callbacks, for config data and feed-ad state, with the
 * presenter's config request.
 */
package com.dalsalia.protostar.setting.activity;

import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.KvBean;

public interface SettingContract {
    interface View extends BaseView{
        void getSettingConfigSuccess(KvBean.DataBean data);

        void setFeedADOpenState(int settingFeedADState);
    }
    interface Presenter {
        void getSettingConfig();
    }
}
