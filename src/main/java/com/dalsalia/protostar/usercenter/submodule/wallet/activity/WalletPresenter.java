/*
 * Fetches the wallet's data: red-pack count, red-pack history, paged red-pack changes, share
 * config, share link and share text. Each contract method builds a parameter map, mostly appId
 * plus the current userId, and calls the default Retrofit service. It passes the Disposable to
 * addSubscription and forwards the result to the matching view callback only while getView() is
 * non-null. Failed requests produce no view callback. Two OkGo methods return an Observable
 * without subscribing it. The feed-ad switch query returns its Disposable to the caller.
 */
package com.dalsalia.protostar.usercenter.submodule.wallet.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dalsalia.protostar.appapi.AppApi;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.RedPackLineBean;
import com.dalsalia.protostar.bean.ShareCfgBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserRedPackChangeBean;
import com.dalsalia.protostar.bean.WalletCopyLinksBean;
import com.dalsalia.protostar.bean.WalletCopyTextBean;
import com.dalsalia.protostar.bean.feedadstate.MyAndSettingFeedADOpenState;
import com.dalsalia.protostar.helper.RxResultHelper;
import com.dalsalia.protostar.helper.StringConverter;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.HttpMgr;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletPresenter extends BasePresenter<WalletContract.View> implements WalletContract.Presenter {
    @Override
    public void getRedPackNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        // userId is sent as a string, falling back to an empty string when no user info is loaded;
        // e.g. userId 42 is sent as "42".
        params.put("userId", userInfoData == null ? "" : userInfoData.userId + "");
        // The observer is typed to RedPackBean.DataBean, so the composed stream must emit that
        // type rather than the whole RedPackBean.
        RetrofitManager.getInstance().getDefautService()
                .getRedPackNum(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<RedPackBean.DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable goes to the base presenter's addSubscription instead of
                        // being returned to the caller.
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(RedPackBean.DataBean redPackBean) {
                        // A response that arrives when getView() is null is dropped.
                        if (getView() != null) {
                            getView().getRedPackNumSuccess(redPackBean);
                        }
                    }

                    // Failures are not passed on, so the view gets no callback for a failed
                    // request.
                    @Override
                    protected void onError(ApiException e) {

                    }
                });
    }

    @Override
    public void getRedPackLine() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        params.put("userId", userInfoData == null ? "" : userInfoData.userId + "");
        // Same request pattern as getRedPackNum; the whole list of history entries is passed on as
        // received.
        RetrofitManager.getInstance().getDefautService()
                .getRedPackLine(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<List<RedPackLineBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(List<RedPackLineBean.DataBean> redPackLineBeans) {
                        if (getView() != null) {
                            getView().getRedPackLineSuccess(redPackLineBeans);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {

                    }
                });
    }

    @Override
    public void userRedPackChange(int offSet, final boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        params.put("userId", userInfoData == null ? "" : userInfoData.userId + "");
        // Page size is fixed at 10, and offset is sent exactly as the caller gave it.
        params.put("limit", 10);
        params.put("offset", offSet);
        RetrofitManager.getInstance().getDefautService()
                .userRedPackChange(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<List<UserRedPackChangeBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(List<UserRedPackChangeBean.DataBean> userRedPackChangeBeans) {
                        if (getView() != null) {
                            getView().userRedPackChangeSuccess(userRedPackChangeBeans, isLoadMore);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {

                    }
                });
    }

    @Override
    public void getShareConfig() {
        // Sends no parameters and, unlike the other requests here, composes defaultSchedulers and
        // delivers the whole ShareCfgBean instead of a DataBean.
        RetrofitManager.getInstance().getDefautService()
                .getShareConfig()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<ShareCfgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(ShareCfgBean shareCfgBean) {
                        if (getView() != null) {
                            getView().getShareConfigSuccess(shareCfgBean);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {

                    }
                });
    }



    /**
     * Builds the request directly with OkGo and returns the Observable unsubscribed, so no request
     * starts until the caller subscribes, and the caller owns the resulting Disposable.
     */
    public Observable<String> getNoticeFriend() {
        int userId = DataMgr.getInstance().getUserLocalId();
        String username = "" + DataMgr.getInstance().getUserGid();
        // The query is built by concatenation; e.g. userId 7 gives noticeFriend + "?appId=" +
        // appId + "&userId=7".
        String url = AppApi.noticeFriend + "?appId=" + GameConfig.appId + "&userId=" + userId;
        // The header is computed from the finished url, so any change to the url has to happen
        // before this line.
        HttpHeaders header = HttpMgr.getOkgoHeader(url, GameConfig.appId, "", username, "", userId+"");

        // REQUEST_FAILED_READ_CACHE tries the network first and reads the cached response only
        // when the request fails; the body is converted to a String before handleResult is
        // applied.
        Observable<String> observable = OkGo.<String>get(url)
                .headers(header)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConverter())
                .adapt(new ObservableBody<String>())
                .compose(RxResultHelper.<String>handleResult());
        return observable;
    }
    public Observable<String> getScrollWithdrawal() {
        int userId = DataMgr.getInstance().getUserLocalId();
        String username = "" + DataMgr.getInstance().getUserGid();
        // The page size of 30 is fixed; the template is filled in order with GameConfig.appid and
        // 30, so its placeholders must accept those two values.
        int pageSize = 30;
        String url = String.format(AppApi.scrollWithdrawal, GameConfig.appid, pageSize);
        // Here userId travels only in the header, while getNoticeFriend also puts it in the query
        // string.
        HttpHeaders header = HttpMgr.getOkgoHeader(url, GameConfig.appId, "", username+"", "", userId+"");

        Observable<String> observable = OkGo.<String>get(url)
                .headers(header)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConverter())
                .adapt(new ObservableBody<String>())
                .compose(RxResultHelper.<String>handleResult());
        return observable;
    }

    //获取分享链接
    @Override
    public void getWalletShareLink() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        params.put("userId", userInfoData == null ? "" : userInfoData.userId + "");
        // shareType is the only parameter this request adds to the appId and userId that
        // getWalletShareContent sends.
        params.put("shareType", AppApi.walletShareLinkType);
        RetrofitManager.getInstance().getDefautService()
                .getWalletShareLink(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<WalletCopyLinksBean.DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(WalletCopyLinksBean.DataBean walletshareCopyLinks) {
                        if (getView() != null) {
                            getView().getWalletShareLinkSuccess(walletshareCopyLinks);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {

                    }
                });
    }

    //获取分享文本
    @Override
    public void getWalletShareContent() {
        // Sends the same appId and userId pair as the red-pack requests and forwards the text
        // DataBean to the view.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        params.put("userId", userInfoData == null ? "" : userInfoData.userId + "");
        RetrofitManager.getInstance().getDefautService()
                .getWalletShareContent(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<WalletCopyTextBean.DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(WalletCopyTextBean.DataBean walletCopyTextBean) {
                        if (getView() != null) {
                            getView().getWalletShareContentSuccess(walletCopyTextBean);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {

                    }
                });
    }


    /**
     * 我的和设置的开关的接口
     */
    public Disposable getMyAndSettingFeedADOpenState() {
        // Queries a single config entry by key; this map holds Strings, unlike the Object maps
        // used by the other requests.
        Map<String, String> params = new HashMap<>();
        params.put("key",
                "MyAndSettingFeedADOpenState");
        // The returned Disposable is not added through addSubscription, so the caller must dispose
        // it.
        return RetrofitManager.getInstance().getDefautService()
                .getKv(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new Consumer<KvBean.DataBean>() {
                    @Override
                    public void accept(KvBean.DataBean kvBean) throws Exception {
                        // Each level is checked before use: the entry, its val JSON string, the
                        // parsed object and its nested state; only then does a value reach the
                        // view.
                        if (kvBean != null && null != kvBean.val) {
                            MyAndSettingFeedADOpenState myAndSettingFeedADOpenState = GjsonUtil.fromJson(kvBean.val,
                                    MyAndSettingFeedADOpenState.class);
                            if (myAndSettingFeedADOpenState != null && myAndSettingFeedADOpenState.getMyAndSettingFeedADOpenState() != null) {
                                // Of the parsed config, only getMyWalletFeedADState is forwarded;
                                // any other state it holds is ignored here.
                                getView().setFeedADOpenState(myAndSettingFeedADOpenState.getMyAndSettingFeedADOpenState().getMyWalletFeedADState());
                            }
                        }
                    }
                }, throwable -> throwable.printStackTrace());
    }
}
