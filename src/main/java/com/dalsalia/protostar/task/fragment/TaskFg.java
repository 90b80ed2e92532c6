/*
 * Hosts the task page in a FunWebView and keeps it in step with a URL that
 * WebViewUtils.assembleUrlIDs builds from GameConfig.debugTaskServerUrl. initView sets up the
 * title bar, the web view and pull-to-refresh, registers with EventBus, and loads the page only
 * when user info is present. When the fragment is shown, it posts a refresh event on the default
 * EventBus, and this fragment receives it too. The handler then calls back into the page's
 * JavaScript, reloads, or loads a changed URL. onDetach unregisters and destroys the web view,
 * after which every web view call is skipped.
 */
package com.dalsalia.protostar.task.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.ImmersionFragment;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.common.webview.FunWebView;
import com.dalsalia.protostar.common.webview.FunWebViewCallbackAdapter;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.XLBuglyReport;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatPresenter(TaskPresenter.class)
public class TaskFg extends ImmersionFragment<TaskView, TaskPresenter> implements TaskView {
    private static String TAG = "TaskFg";
    private RelativeLayout layout_top;
    private TextView rightButton = null; // 操作button点击事件
    private RelativeLayout leftButton = null; // 返回
    private TextView title = null; // 标题

    private List<Integer> mFeatureList;
    private FunWebView x5WebView = null;
    /**
     * Set on the first load and whenever a refresh event finds a changed URL. Loads from
     * TASKFG_TEST_LOAD_URL and reloadUrl do not update it.
     */
    private String lastUrl = "";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Event IDs matched against EventHomeBean.msgStrID in onGetUserInfoEventBus. The two test IDs
     * load the URL carried in bean.obj or reload the page.
     */
    public static final String WEBVIEW_REFRESH_URL = "REFRESH_URL";
    public static final String TASKFG_TEST_LOAD_URL = "TASKFG_TEST_LOAD_URL";
    public static final String TASKFG_TEST_RELOAD = "TASKFG_TEST_RELOAD";

    @Override
    public int setLayoutResouceId() {
        return R.layout.taskfg;
    }

    @Override
    public void initView() {
        layout_top = getViewID(R.id.layout_top);
        rightButton = getViewID(R.id.baseTitle_rightButton);
        leftButton = getViewID(R.id.baseTitle_backleftre);
        title = getViewID(R.id.baseTitle_titleText);
        mSwipeRefreshLayout = getViewID(R.id.swipeRefreshLayout);

        if (layout_top != null) {
            //设置背景
            layout_top.setBackgroundResource(R.color.taskfg_title_bg);
        }
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
        if (leftButton != null) {
            leftButton.setVisibility(View.INVISIBLE);
        }
        if (title != null) {
            title.setText(R.string.home_task);
            title.setTextColor(ResourceUtils.getColor(R.color.task_title_text_color));
        }

        L.d("WebViewClient", " WebViewClient initView: ");

        // Used without a null check on the next line, so the layout must contain
        // R.id.X5WebViewFgs.
        x5WebView = getViewID(R.id.X5WebViewFgs);
        x5WebView.setCallback(new FunWebViewCallbackAdapter() {
            @Override
            public void onPageStarted() {
                taskLog("resetBeans: beans reset.");
            }
        });

        mFeatureList = new ArrayList<>();
        mFeatureList.add(18);
        x5WebView.setFeatureList(mFeatureList);

        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initView on one instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            L.d("WebViewClient", " WebViewClient  register: ");
            EventBus.getDefault().register(this);
        }

        // Without user info the page stays empty until a refresh event arrives. lastUrl is still
        // empty at that point, so the built URL counts as changed and gets loaded.
        if (DataMgr.getInstance().getUserInfoData() != null) {
            L.d("WebViewClient", " WebViewClient   init webview 111111:   magent  ==null ");
            if (x5WebView != null) {
                lastUrl = WebViewUtils.assembleUrlIDs(mActivity, GameConfig.debugTaskServerUrl);
                taskLog("webview first load.");
                loadUrl(lastUrl);
            }
        } else {
            L.d("WebViewClient", " WebViewClient   init webview 3333: ");
        }

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshYellow), getResources().getColor(R.color.refreshRed));
        // The spinner is hidden after a fixed 500 ms, not when the page finishes loading.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                reloadUrl();

                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onRequestSuccess(int requestId, RBResponse responseEntity) {

    }


    @Override
    public void onRequestFail(int requestId) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (x5WebView != null) {
            x5WebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (x5WebView != null) {
            x5WebView.onResume();
        }
    }

    /**
     * The event reaches onGetUserInfoEventBus on the main thread, so showing the tab runs the same
     * refresh logic as any other sender of WEBVIEW_REFRESH_URL.
     */
    @Override
    public void onShow() {
        L.d("TaskFg Resume", "onShow()");
        EventBus.getDefault().post(new EventHomeBean(WEBVIEW_REFRESH_URL));
    }

    /**
     * @param bean 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserInfoEventBus(EventHomeBean bean) {
        // There are three cases. With lastUrl unchanged and a task-refresh bean present, the
        // page's cbDispatcherGlobal is called with the bean's callbackId and "1" instead of
        // reloading. With lastUrl unchanged and no bean, the page reloads. With a different URL,
        // the new URL is stored and loaded.
        if (WEBVIEW_REFRESH_URL.equals(bean.msgStrID)) {
            L.d(TAG, "HomeActivity.mCurPosition: " + HomeActivity.mCurPosition);
            L.d("Response Task Refresh: response");

            L.d(TAG, "onGetUserInfoEventBus:  load  init userl ");
            if (x5WebView != null) {
                String newUrl = WebViewUtils.assembleUrlIDs(mActivity, GameConfig.debugTaskServerUrl);
                if (newUrl.equals(lastUrl)) {
                    if (x5WebView.getTaskRefreshBean() != null) {
                        taskLog("taskRefreshBean in callback: " + System.identityHashCode(x5WebView.getTaskRefreshBean()));
                        String js = WebViewUtils.assembleJSResult("cbDispatcherGlobal", x5WebView.getTaskRefreshBean().callbackId, "1");
                        L.d(TAG, "CallBackJS: " + js);
                        WebViewUtils.evaluateJS(x5WebView, js);
                        L.d("Response Task Refresh: getTaskRefreshBean != null");
                    } else {
                        taskLog("WEBVIEW_REFRESH_URL: will reload.");
                        L.d("Response Task Refresh: reloadUrl");
                        reloadUrl();
                    }
                } else {
                    L.d(TAG, "onGetUserInfoEventBus  this.lastUrl = newUrl");
                    lastUrl = newUrl;
                    taskLog("will load new url:");
                    loadUrl(newUrl);
                    L.d("Response Task Refresh: url changed");
                }
            }
        } else if (TASKFG_TEST_LOAD_URL.equals(bean.msgStrID)) {
            // The cast requires bean.obj to hold a String for this event ID.
            loadUrl((String) bean.obj);
        } else if (TASKFG_TEST_RELOAD.equals(bean.msgStrID)) {
            reloadUrl();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        EventBus.getDefault().unregister(this);

        if (x5WebView != null) {
            // The web view is detached from its parent before destroy so the view hierarchy no
            // longer holds it.
            if (x5WebView.getParent() != null && x5WebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) x5WebView.getParent()).removeView(x5WebView);
            }
            x5WebView.destroy();
            // Nulling the field makes the null checks in loadUrl, reloadUrl and the event handler
            // skip all web view work from here on.
            x5WebView = null;
        }

        L.d("WebViewClient", "onDetach:    unregister ");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setImmersionTopView() {
        ImmersionBar.setTitleBar(mActivity, getViewID(R.id.task));
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).init();
    }

    /**
     * With an activity attached, the URL is rebuilt and loaded fresh, so changed IDs are picked
     * up. Reloading the current page is only the fallback when mActivity is null. Neither path
     * updates lastUrl.
     */
    public void reloadUrl() {
        if (mActivity != null) {
            loadUrl(WebViewUtils.assembleUrlIDs(mActivity, GameConfig.debugTaskServerUrl));
        } else {
            if (x5WebView != null) {
                x5WebView.reload();
                taskLog("reloadUrl: TaskFg will reload.");
            }
        }
    }

    public void loadUrl(String url) {
        if (x5WebView != null) {
            x5WebView.loadUrl(url);
            taskLog("loadUrl: will load url: " + url);
        }
    }

    /**
     * Each entry goes both to the debug log and to the Bugly report log, under the fixed tag
     * string passed first.
     */
    private void taskLog(String logStr) {
        // 测试日志
        L.d(TAG, logStr);

        // bugly 日志
        XLBuglyReport.buglyLog("4", logStr);
    }

    /**
     * The TAG argument is ignored, and the message is logged under the class TAG.
     */
    private void taskLog(String TAG, String logStr) {
        taskLog(logStr);
    }

}
