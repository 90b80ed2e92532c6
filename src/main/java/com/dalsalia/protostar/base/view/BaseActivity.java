/*
 * Base activity that runs a fixed startup order: init, setContentView, presenter creation and view
 * attach, optional status bar, then the initView, setViewClickListener and initData hooks. The
 * presenter comes from a BaseProxy, which this class also exposes through IPresenterProxy. While
 * resumed, it listens for connectivity changes and reports to analytics. It enables swipe-back
 * except on Android 8.0 and 8.1, shows a pending push reward once after creation, and on destroy
 * drops the presenter and may post a HallModuleEvent.
 */
package com.dalsalia.protostar.base.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.umeng.analytics.MobclickAgent;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.IPresentFactory;
import com.dalsalia.protostar.base.factory.PresenterFactoryIm;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.proxy.BaseProxy;
import com.dalsalia.protostar.base.proxy.IPresenterProxy;
import com.dalsalia.protostar.bean.eventbusbean.HallModuleEvent;
import com.dalsalia.protostar.common.dialog.PushRewardDialog;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.HandlerUtil;
import com.dalsalia.receiver.NetWorkStateReceiver;
import com.dalsalia.sdk.Share;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<V extends BaseView,P extends BasePresenter<V>>
        extends AppCompatActivity implements IPresenterProxy<V,P> {

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * MVP Presenter 代理
     */
    BaseProxy<V, P> baseProxy = new BaseProxy<V, P>(PresenterFactoryIm.creatFactory(getClass()));
    private NetWorkStateReceiver mNetWorkStateReceiver;
    /**
     * Copy of the presenter taken in onCreate; the proxy holds the same instance.
     */
    private P mPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init runs before setContentView, so overrides cannot look up views here.
        this.init();

        setContentView(provideContentViewId());

        // This first call makes the proxy build the presenter; it must come before accatchVew,
        // which attaches only an existing presenter.
        mPresenter = getPresenter();

        if (mPresenter != null) {
            baseProxy.accatchVew((V) this);
        }

        if(enableStatusBar()){
            setStatusBar();
        }

        initView();
        setViewClickListener();
        initData();

        if (canSwipe()) {
            SwipeBackHelper.onCreate(this);
            SwipeBackHelper.getCurrentPage(this)
                    .setSwipeBackEnable(true)
                    .setSwipeEdgePercent(0.15f);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (canSwipe()) {
            SwipeBackHelper.onPostCreate(this);
        }

        // A stored push reward is shown only when no jump message is pending, then cleared so it
        // appears once; the dialog closes after 1000 ms.
        if (MyApp.jumpMsg == null) {
            if (MyApp.sPushReward != null) {
                showPushReward(MyApp.sPushReward.itemCount + "", MyApp.sPushReward.title, MyApp.sPushReward.itemType, 1000);
                MyApp.sPushReward = null;
            }
        }

    }

    private boolean canSwipe() {
        // On API 26 and 27 swipe-back is off whatever enableSwipeBack returns.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            return false;
        }
        return enableSwipeBack();
    }

    /**
     * 提供ContentView
     */
    protected abstract int provideContentViewId();

    /**
     * 初始化一些东西
     */
    public void init(){ }

    /**
     * initView
     */
    public void initView(){}

    /**
     * 初始化数据
     */
    public void initData(){ }

    /**
     * 关于所有活动监听和响应的方法
     */
    public void setViewClickListener(){ }

    @Override
    protected void onResume() {
        // The receiver instance is reused across resumes; only the filter is rebuilt each time.
        if(mNetWorkStateReceiver==null) {
            mNetWorkStateReceiver=new NetWorkStateReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onPause, so connectivity changes are received only
        // while the activity is in the foreground.
        registerReceiver(mNetWorkStateReceiver,intentFilter);
        MobclickAgent.onResume(this);

        super.onResume();

    }

    @Override
    protected void onPause() {
        // Pairs with the registration made in onResume.
        unregisterReceiver(mNetWorkStateReceiver);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and released before the framework tears the activity down.
        baseProxy.onDestroy();

        super.onDestroy();
        if (canSwipe()) {
            SwipeBackHelper.onDestroy(this);
        }

        if(enableStatusBar()){
            ImmersionBar.with(this).destroy();  //在BaseActivity里销毁
        }

        // An activity started with the boolean extra "HallModuleEvent" set to true posts the
        // shared HallModuleEvent instance on the default EventBus when destroyed.
        boolean isReplyWin = getIntent().getBooleanExtra("HallModuleEvent", false);
        if (isReplyWin) {
            EventBus.getDefault().post(HallModuleEvent.getInstance());
        }
    }

    protected <T extends View> T getViewID(int id) {
        return findViewById(id);
    }

    @Override
    public void setPresentFactory(IPresentFactory<V, P> factory) {
        baseProxy.setPresentFactory(factory);
    }

    @Override
    public IPresentFactory<V, P> getIPresenterProxy() {
        return baseProxy.getIPresenterProxy();
    }

    @Override
    public P getPresenter() {
        return baseProxy.getPresenter();
    }


    /**
     * 是否侧滑返回
     * @return
     */
    protected boolean enableSwipeBack() {
        return true;
    }

    /**
     * 是否设置沉浸状态栏
     * @return
     */
    protected boolean enableStatusBar() {
        return false;
    }

    /**
     * 设置默认的沉浸状态栏
     */
    protected void setStatusBar() {
        ImmersionBar
                .with(this)
                .navigationBarColor(R.color.colorPrimary)  //在BaseActivity里初始化
                .init();
    }


    /**
     * 显示奖励弹窗，延时后自动关闭
     *
     * @param count    数量
     * @param describe 描述
     * @param state    奖励类型
     * @param delay    奖励内容显示的时间
     */
    public void showPushReward(String count, String describe, String state, long delay) {

        // count, describe and state go straight into the dialog's constructor.
        Dialog addRedTicketDialog = new PushRewardDialog(this, count, describe, state);
        addRedTicketDialog.show();

        AppUtil.dataLog(AppDataLogCode.SBW7XCDFXT_ZTRGTDGKBP_UU9NKT9WC7);

        // Closes the dialog delay milliseconds later on the handler from HandlerUtil; the caller
        // in onPostCreate passes 1000.
        HandlerUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (addRedTicketDialog != null) {
                    addRedTicketDialog.dismiss();
                }
            }
        }, delay);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to Share after the normal handling.
        Share.onActivityResult(requestCode, resultCode, data);
    }


}
