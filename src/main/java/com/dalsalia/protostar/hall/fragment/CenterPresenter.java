/*
 * Implements the hall center presenter. Each request builds a parameter map from DataMgr user data
 * and GameConfig, calls the default Retrofit service, and delivers the result to the attached View
 * on the main thread. Most observers register their Disposable through addSubscription. requestBg
 * runs a longer chain that decides whether a background image needs downloading. It keeps the
 * image URL and local file path in PrefUtils and downloads on the io scheduler. requestUserAsset
 * goes through HttpMgr instead and stores the result in DataMgr before updating the View.
 */
package com.dalsalia.protostar.hall.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.RewardBean;
import com.dalsalia.protostar.bean.RewardInfoV2Bean;
import com.dalsalia.protostar.bean.UserAssetDataBean;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserMessageBean;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.Util;
import com.dalsalia.protostar.util.imageutil.GlideLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CenterPresenter extends BasePresenter<CenterContract.View> implements CenterContract.Presenter {

    private static final String TAG = "CenterPresenter";
    @Override
    public void requestBg() {
        Map<String, String> args = new HashMap<>();
        // The "val" of this entry is either a background image URL or "1", which the chain below
        // treats as meaning no background.
        args.put("key", "hallBg");
        RetrofitManager.getInstance().getDefautService().getKv(args).compose(TransformUtils.dataSchedulers())
                .observeOn(Schedulers.io())
                .filter(new Predicate<KvBean.DataBean>() {
                    @Override
                    public boolean test(KvBean.DataBean dataBean) throws Exception {
                        // A null entry or null value is dropped, so the chain completes without
                        // downloading or touching preferences.
                        return dataBean != null && dataBean.val!= null;
                    }
                })
                .map(new Function<KvBean.DataBean, String>() {
                    @Override
                    public String apply(KvBean.DataBean dataBean) throws Exception {
                        return dataBean.val;
                    }
                })
                //1：图片不需要再拉取，直接删了相关记录
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // On "1", the saved URL and path are cleared and the item is filtered out,
                        // so nothing is downloaded.
                        boolean result = TextUtils.equals("1", s) ;
                        if(result) {
                            PrefUtils.setCenterBgUrl(getView().getActivity(), "");
                            PrefUtils.setCenterBgPath(getView().getActivity(), "");
                        }
                        return !result;
                    }
                })
                //2:图片已经存在
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        final String saveBgUrl = PrefUtils.getCenterBgUrl(getView().getActivity());
                        final String saveBgPath = PrefUtils.getCenterBgPath(getView().getActivity());
                        // The download is skipped only if the saved URL equals the new one, a path
                        // is saved, and that file still exists. For example, with the same URL but
                        // a deleted file, this test returns true and the image is fetched again.
                        return !(TextUtils.equals(saveBgUrl, s)&&!TextUtils.isEmpty(saveBgPath)&&new File(saveBgPath).exists());
                    }
                })
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String url) throws Exception {
                        // The URL is saved before downloading and the old path is cleared; the new
                        // path is saved only in onNext, after the download returns.
                        PrefUtils.setCenterBgPath(getView().getActivity(), "");
                        PrefUtils.setCenterBgUrl(getView().getActivity(), url);
                        // This download runs synchronously inside map on the io scheduler chosen
                        // above. If it fails, the path stays empty, so the next call passes the
                        // filter above and retries even though the URL matches.
                        return GlideLoader.getInstance().onlyDownloadImg(url, getView().getActivity());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExceptionObserver<File>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("requestBg", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(File file) {
                        // The path is saved only after a successful download, on the main thread.
                        PrefUtils.setCenterBgPath(getView().getActivity(),file.getAbsolutePath());
                    }
                });
    }


    @Override
    public void requestRewardInfo() {
        int userId = DataMgr.getInstance().getUserLocalId();
        // Both ids are sent as strings. appId comes from GameConfig.appid, and userId is the local
        // id from DataMgr.
        String appId = "" + GameConfig.appid;
        Map<String, String> param = new HashMap<>();
        param.put("appId", appId);
        param.put("userId", "" + userId);
        RetrofitManager.getInstance().getDefautService().hallRewardInfoUrl(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<RewardInfoV2Bean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        // The View may have been detached before the response arrives, so both
                        // callbacks return early when it is null.
                        if (getView() == null) return;
                        showError("requestRewardInfo",e);
                        getView().onResponseRewardInfoError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(RewardInfoV2Bean.DataBean bean) {
                        if (getView() == null) return;
                        getView().onResponseRewardInfo(bean);
                    }
                });
    }


    @Override
    public void requestRewardLast() {
        Map<String, String> param = new HashMap<>();
        param.put("key", "taskPageCfg");
        RetrofitManager.getInstance().getDefautService().getTaskPageCfg(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("requestRewardLast", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean content) {
                        L.d("requestRewardLast" , "requestRewardLast success : " + content.toString());
                        getView().onResponseRewardInfoLast(content);
                    }
                });
    }

    @Override
    public void requestReward() {
        int userId = DataMgr.getInstance().getUserLocalId();
        String appId = "" + GameConfig.appid;
        Map<String, String> param = new HashMap<>();
        param.put("appId", appId);
        param.put("userId", "" + userId);
        RetrofitManager.getInstance().getDefautService().getHallRewardUrl(param)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<RewardBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("requestReward",e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(RewardBean bean) {
                        getView().onResponseReward(bean);
                    }
                });
    }


    @Override
    public void requestHallScroll() {
        Map<String, String> param = new HashMap<>();
        // Uses the same getKv endpoint as requestBg, with the "hallScroll" key for the reward
        // announcement text.
        param.put("key", "hallScroll");
        RetrofitManager.getInstance().getDefautService().getKv(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("requestHallScroll",e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean dataBean) {
                        getView().onResponseHallScroll(dataBean);
                    }
                });
    }


    @Override
    public void requestPlayMethods() {
        // The play methods are requested only when Util.isMahjonghnsy() holds; any result is
        // handled inside AloneHttpRequest.
        if(Util.isMahjonghnsy()) {
            AloneHttpRequest.getInst().requestPlayMethods();
        }
    }

    @Override
    public void takePart() {
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        // The request needs the user's gid, so nothing is sent until user info is loaded.
        if(userInfoData==null) {
            L.d(TAG, "takePart userinfo null");
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("gid", userInfoData.gid);
        map.put("serverId", GameConfig.appid+"");
        // itemType 2 is also the value that onNext looks for when it picks the message out of the
        // response.
        map.put("itemType", 2);
        map.put("appId", GameConfig.appid+"");
        String jsonStr = new Gson().toJson(map);
        // The map is sent as a UTF-8 JSON body instead of query parameters.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonStr);
        RetrofitManager.getInstance().getDefautService().takePart(requestBody)
                .compose(TransformUtils.jsonSchedulers())
                .subscribe(new ExceptionObserver<JsonObject>() {
                    @Override
                    protected void onError(ApiException e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        L.d(TAG, "takePart success : " + jsonObject.toString());
                        String string = "";
                        JSONObject object;
                        try {
                            // Walks the nested "data" object, then its "data" array, keeping the
                            // message of an entry whose itemType is 2. For example,
                            // {"data":{"data":[{"itemType":1,"message":"a"},{"itemType":2,"message":"ok"}]}}
                            // yields "ok". If several entries match, the last one wins.
                            object = new JSONObject(jsonObject.toString());
                            if (object.has("data")) {
                                // The inner "data" is read as a string and parsed again, so a
                                // nested JSON object is handled through its text form.
                                object = new JSONObject(object.optString("data"));
                                if (object.has("data")) {
                                    JSONArray arr = object.optJSONArray("data");
                                    if (arr.length() > 0) {
                                        for (int i = 0; i < arr.length(); i++) {
                                            object = new JSONObject(arr.get(i).toString());
                                            if (object.has("itemType") && object.optInt("itemType") == 2) {
                                                if (object.has("message")) {
                                                    string = object.optString("message");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so the View is told of success even when
                        // parsing fails or nothing matches; in that case the message is the empty
                        // string.
                        getView().takePartSuccess(string);
                    }
                });

    }

    @Override
    public void requestRedticket() {
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        // Without loaded user info there is no userId to send, so the request is skipped.
        if(userInfoData==null) {
            L.d("requestRedticket userinfo is null");
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("appId", GameConfig.appId);
        args.put("userId", userInfoData.getUserId() + "");
        RetrofitManager.getInstance().getDefautService().walletRedPack(args)
                .compose(TransformUtils.<RedPackBean.DataBean>dataSchedulers())
                .subscribe(new ExceptionObserver<RedPackBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RedPackBean.DataBean dataBean) {
                        // A red-ticket result reaches the View only when both the data and the
                        // View are present; errors are ignored.
                        if (dataBean != null) {
                            if (getView()!=null) {
                                getView().showRedticket(dataBean);
                            }
                        }
                    }
                });
    }

    @Override
    public void requestUserAsset() {
        HttpMgr.getInstance().requestUserAsset(new HttpMgr.ParamRunnable<UserAssetResultBean>() {
            @Override
            public void didReceiveMsg(int success, UserAssetResultBean... results) {
                // A success code of 0 means results[0] holds the response, which is stored in
                // DataMgr before being read back.
                if (success == 0) {
                    DataMgr.getInstance().setUserAsset(results[0]);
                    if (DataMgr.getInstance().getUserAsset() != null && DataMgr.getInstance().getUserAsset().data != null) {
                        for (UserAssetDataBean dataBean : DataMgr.getInstance().getUserAsset().data) {
                            // Only entries whose assetId is 1001 are shown. If several match, each
                            // one calls showUserAsset and the last value stays on screen.
                            if (dataBean.assetId == 1001) {
                                if (getView()!=null) {
                                    getView().showUserAsset(dataBean.assetCount);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void refreshUserHead() {
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData() ;
        // Without loaded user info the head refresh is skipped, and no request is made.
        if(userInfoData==null) {
            return ;
        }
        Map<String, String> args = new HashMap<>();
        args.put("appId", GameConfig.appId);
        args.put("userId", userInfoData.getUserId() + "");
        RetrofitManager.getInstance().getDefautService().getBaseUserInfo(args)
                .compose(TransformUtils.<UserMessageBean.DataBean>dataSchedulers())
                .subscribe(new ExceptionObserver<UserMessageBean.DataBean>() {

                    @Override
                    protected void onError(ApiException e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserMessageBean.DataBean dataBean) {
                        if (dataBean != null) {
                            if (getView()!=null) {
                                // Only the head URL from the basic user info is passed on, and
                                // only when both the data and the View are present.
                                getView().refreshUserHead(dataBean.getHeadUrl());
                            }
                        }
                    }
                });
    }
}
