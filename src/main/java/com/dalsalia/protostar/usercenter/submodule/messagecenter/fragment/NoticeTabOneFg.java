/*
 * Shows the notices for one tab in a pull-to-refresh list that is filled only from EventBus
 * events. initView registers on the bus and finds the views. setViewClickListener uses the refresh
 * layout that initView found, and initData builds the adapter over mDataList. A pull posts
 * RefreshNoticeListEvent. A NoticeListDataChangedEvent of type 1 or 0 replaces the list and stops
 * the spinner. The bus registration lasts until onDestroy.
 */
package com.dalsalia.protostar.usercenter.submodule.messagecenter.fragment;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseFragment;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.NoticeListDataChangedEvent;
import com.dalsalia.protostar.bean.eventbusbean.RefreshNoticeListEvent;
import com.dalsalia.protostar.bean.objectboxbean.NoticeBean;
import com.dalsalia.protostar.usercenter.submodule.messagecenter.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatPresenter(NoticeTabOnePresenter.class)
public class NoticeTabOneFg extends BaseFragment<NoticeTabOneView, NoticeTabOnePresenter> implements NoticeTabOneView {

    private RecyclerView message_recycle;
    private NoticeAdapter noticeAdapter;
    /**
     * This list is handed to the adapter in initData and afterwards is only changed in place,
     * never reassigned, so the object the adapter was given keeps holding the current items.
     */
    private List<NoticeBean> mDataList = new ArrayList<>();
    /**
     * Empty-state page given to the adapter as its empty view; it is inflated with no parent,
     * which is what the InflateParams suppression covers.
     */
    private View inflate;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public int setLayoutResouceId() {
        return R.layout.messageitem;
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView() {
        //注册一下
        if (!EventBus.getDefault().isRegistered(NoticeTabOneFg.this)) {
            EventBus.getDefault().register(NoticeTabOneFg.this);
        }
        message_recycle = getViewID(R.id.message_recycle);
        mSwipeRefreshLayout = getViewID(R.id.swipeRefreshLayout);
        inflate = getLayoutInflater().inflate(R.layout.notice_nullpage, null);
    }

    @Override
    public void setViewClickListener() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshYellow),
                getResources().getColor(R.color.refreshRed));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new RefreshNoticeListEvent());
            }
        });
    }

    @Override
    public void initData() {
        // The layout manager and the adapter both take the activity as their context, so the list
        // is wired up only while one is attached.
        if (getActivity() != null) {
            message_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            noticeAdapter = new NoticeAdapter(getActivity(), mDataList);
            noticeAdapter.setEmptyView(inflate);
            message_recycle.setAdapter(noticeAdapter);
        }
    }

    @Override
    public void onRequestSuccess(int requestId, RBResponse rbResponse) {

    }

    @Override
    public void onRequestFail(int requestId) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    /**
     * Refills the shared list in place and redraws every row; initData must already have created
     * the adapter.
     */
    public void refreshListData(List<NoticeBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so no more events reach the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers on the UI thread, so the adapter and the layout can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(NoticeListDataChangedEvent changedEvent) {
        // Type 1 targets this tab and type 0 targets both tabs; type 2 is ignored here and handled
        // by NoticeTabTwoFg.
        if (changedEvent.mNoticeType == 1 || changedEvent.mNoticeType == 0) {
            refreshListData(changedEvent.mDataList);
            // Once the list is replaced, the refresh spinner is switched off 500 ms later, if the
            // layout has been found.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);
            }
        }
    }
}
