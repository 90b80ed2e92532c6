/*
 * Base for presenters: holds a weak reference to the attached view, collects RxJava subscriptions,
 * and offers helpers for JSON parsing and error display. getView returns null until attachView has
 * run. detachView clears the view and disposes and drops every subscription added so far; a later
 * addSubscription starts a new CompositeDisposable. showError logs an ApiException and shows a
 * toast unless its code is one of two silenced codes.
 */
package com.dalsalia.protostar.base.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.CrashReport;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.protostar.util.NetworkUtils;
import com.dalsalia.protostar.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * @param <V>
 *
 * Description:基类
 *
 */

public class BasePresenter<V extends BaseView> {

    private static final String TAG = "BasePresenter";

    /**
     * View接口类型的弱引用  V 就是接口view
     */
    protected Reference<V> mView;

    /****************************************************************************
     * 校正 token
     ****************************************************************************/

    private boolean isRefreshingToken = false;

    private int delay=300;//300ms 的延时

    /**
     * 关联
     * */
    public void attachView(V view) {

        mView = new WeakReference<>(view);
    }

    protected V getView() {
        if (mView == null){
            return null;
        }
        // Can still return null after attachView once the view has been collected, so callers must
        // check.
        return mView.get();
    }

    public boolean isAttachView(){
        return mView != null && mView.get() != null;
    }

    /**
     * 分离防止内存泄漏
     */

    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
        if (disposables != null) {
            // Disposing stops pending subscriptions from delivering results to a detached view.
            disposables.dispose();
        }

        disposables =null;

    }


    /**
     * Returns null when parsing throws JsonSyntaxException, after reporting it to the crash
     * reporter, so callers must null-check.
     */
    public RBResponse getJson(String response, Class<? extends RBResponse> className){
        Gson gson = new Gson();
        L.d("response ", response + "className: " + className.getName());
        RBResponse xlBaseBean = null;
        try {
            xlBaseBean = GjsonUtil.fromJson(response, className);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        return xlBaseBean;
    }



    private CompositeDisposable disposables;

    protected void addSubscription(Disposable d) {
        // Created lazily, so the first subscription after construction or after detachView gets a
        // new container.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(d);
    }


    public void showError(String tag , ApiException e){

        if(e==null){

            return;
        }

        L.e("network-dalsalia" ,tag+" code : " + e.getCode() +" , message : " + e.getDisplayMessage());
        // Every code goes to L.e; only code 10004 skips this second Logger.e record.
        if(e.getCode()!= 10004)
            Logger.e("network-dalsalia" ,tag+" error :" + e.toString());

        if(e.getCode()==80003 || e.getCode()==1003){
            // 这两个错误码不弹提示

        }
        else{
            // Offline, the network prompt replaces the server message: code 500 shows the prompt
            // when disconnected, and the display message plus "(500)" when connected.
            if (!NetworkUtils.isConnected(MyApp.mContext)){

                ToastUtils.showToast(MyApp.mContext, "请求失败，请检查网络");
            }else {
                ToastUtils.showToast(MyApp.mContext, e.getDisplayMessage() + "(" + e.getCode() + ")");
            }
        }
    }

}
