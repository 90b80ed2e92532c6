/*
 * Pairs the wallet screen's callbacks with the requests that feed them. Each of the six Presenter
 * fetches has a matching View success callback. The isLoadMore flag given to userRedPackChange
 * comes back unchanged in userRedPackChangeSuccess.
 */
package com.dalsalia.protostar.usercenter.submodule.wallet.activity;

import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.RedPackLineBean;
import com.dalsalia.protostar.bean.ShareCfgBean;
import com.dalsalia.protostar.bean.UserRedPackChangeBean;
import com.dalsalia.protostar.bean.WalletCopyLinksBean;
import com.dalsalia.protostar.bean.WalletCopyTextBean;

import java.util.List;

public interface WalletContract {

    interface View extends BaseView {
        //得到红包数量返回后
        void getRedPackNumSuccess(RedPackBean.DataBean redPackBean);
        //得到红包流水返回后
        void getRedPackLineSuccess(List<RedPackLineBean.DataBean> redPackLineBeans);
        //得到用户积分变更返回后
        void userRedPackChangeSuccess(List<UserRedPackChangeBean.DataBean> userRedPackChangeBeans,boolean isLoadMore);
        void getShareConfigSuccess(ShareCfgBean shareCfgBean);
        void getWalletShareLinkSuccess(WalletCopyLinksBean.DataBean walletShareLinkDataBean);

        /**
         * Receives the wallet feed-ad state read from a key-value config entry; no Presenter
         * method in this contract feeds it.
         */
        void setFeedADOpenState(int walletFeedADState);
        //得到钱包文本返回后
        void getWalletShareContentSuccess(WalletCopyTextBean.DataBean walletShareContent);
    }

    interface Presenter {
        //得到红包数量
        void getRedPackNum();
        //得到红包流水
        void getRedPackLine();
        //获取用户积分变更
        void userRedPackChange(int offSet,boolean isLoadMore);
        void getShareConfig();
        void getWalletShareContent();
        //获取分享链接
        void getWalletShareLink();
    }
}
