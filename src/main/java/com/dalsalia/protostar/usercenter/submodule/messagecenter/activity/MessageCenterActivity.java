package com.dalsalia.protostar.usercenter.submodule.messagecenter.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.NoticeListDataChangedEvent;
import com.dalsalia.protostar.bean.eventbusbean.NoticeRedDotCountChangedEvent;
import com.dalsalia.protostar.bean.eventbusbean.RefreshNoticeListEvent;
import com.dalsalia.protostar.bean.objectboxbean.NoticeBean;
import com.dalsalia.protostar.helper.ObjectBoxManager;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.usercenter.submodule.messagecenter.fragment.NoticeTabOneFg;
import com.dalsalia.protostar.usercenter.submodule.messagecenter.fragment.NoticeTabTwoFg;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message center: two tabs, NoticeTabOneFg for the notifications (NoticeBean.NOTIFICATION) and
 * NoticeTabTwoFg for the announcements (NoticeBean.ANNOUNCEMENT). The notices live in the
 * NoticeBean box of ObjectBoxManager, per user; the box keeps their read state. Each tab gets its
 * list as a NoticeListDataChangedEvent of its type: the stored one as soon as the tab is ready,
 * then a fresh one after each fetch of /psnotice/v2/messages. A fetch runs when the screen opens
 * and on every RefreshNoticeListEvent (a tab's pull to refresh); a failed fetch posts the stored
 * lists again, so the refresh spinner still stops.
 */
public class MessageCenterActivity extends BaseActivity<BaseView, BasePresenter<BaseView>>
        implements BaseView, View.OnClickListener {

    private static final String TAG = "MessageCenterActivity";

    private RelativeLayout baseTitle_backleftre;
    private TextView baseTitle_titleText;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * The last fetch, kept only when ObjectBox could not be opened.
     */
    private List<NoticeBean> mUnstored = new ArrayList<>();

    /**
     * Posts the stored list to each tab once its adapter exists (the tabs build it in
     * onActivityCreated); an event posted earlier would find no adapter.
     */
    private final FragmentManager.FragmentLifecycleCallbacks mTabCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                      Bundle savedInstanceState) {
                    if (f instanceof NoticeTabOneFg) {
                        postNoticeList(NoticeBean.NOTIFICATION);
                    } else if (f instanceof NoticeTabTwoFg) {
                        postNoticeList(NoticeBean.ANNOUNCEMENT);
                    }
                }
            };

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void init() {
        super.init();
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mTabCallbacks, false);
    }

    @Override
    public void initView() {
        baseTitle_backleftre = getViewID(R.id.baseTitle_backleftre);
        baseTitle_titleText = getViewID(R.id.baseTitle_titleText);
        mTabLayout = getViewID(R.id.message_center_tabs);
        mViewPager = getViewID(R.id.message_center_pager);

        baseTitle_titleText.setText(R.string.message_center_title);
        final String[] titles = {getString(R.string.message_center_tab_notification),
                getString(R.string.message_center_tab_announcement)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NoticeTabOneFg() : new NoticeTabTwoFg();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void setViewClickListener() {
        baseTitle_backleftre.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        requestNotices();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.baseTitle_backleftre) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mTabCallbacks);
        mDisposables.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoticeList(RefreshNoticeListEvent event) {
        requestNotices();
    }

    /**
     * A notice opened in a tab is stored as read, so it stays read next time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeRead(NoticeRedDotCountChangedEvent event) {
        Box<NoticeBean> box = noticeBox();
        if (box != null && event.viewNotice != null && event.viewNotice.obId != 0) {
            box.put(event.viewNotice);
        }
    }

    private void requestNotices() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId", DataMgr.getInstance().getLoginUserId());
        RetrofitManager.getInstance().getDefautService()
                .getMsg(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<List<NoticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<NoticeBean> notices) {
                        saveNotices(notices);
                        postNoticeList(NoticeBean.NOTIFICATION);
                        postNoticeList(NoticeBean.ANNOUNCEMENT);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getMsg failed: " + e.getCode() + " " + e.getDisplayMessage());
                        postNoticeList(NoticeBean.NOTIFICATION);
                        postNoticeList(NoticeBean.ANNOUNCEMENT);
                    }
                });
    }

    private Box<NoticeBean> noticeBox() {
        BoxStore store = ObjectBoxManager.getBoxStore();
        return store == null ? null : store.boxFor(NoticeBean.class);
    }

    /**
     * Fetched notices are stored for the current user. One already stored (same id) keeps its
     * entry and its read state; stored notices the server no longer sends are kept.
     */
    private void saveNotices(List<NoticeBean> notices) {
        int userId = DataMgr.getInstance().getLoginUserId();
        Map<String, NoticeBean> stored = new HashMap<>();
        for (NoticeBean bean : storedNotices()) {
            if (bean.id != null) {
                stored.put(bean.id, bean);
            }
        }
        List<NoticeBean> toPut = new ArrayList<>();
        for (NoticeBean bean : notices) {
            if (bean == null) {
                continue;
            }
            NoticeBean old = bean.id == null ? null : stored.get(bean.id);
            bean.obId = old != null ? old.obId : 0;
            bean.isRead = old != null && old.isRead;
            bean.userId = userId;
            toPut.add(bean);
        }
        Box<NoticeBean> box = noticeBox();
        if (box != null) {
            box.put(toPut);
        } else {
            // Without a store the fetched list is shown as it came.
            mUnstored = toPut;
        }
    }

    /**
     * The current user's notices: from the box, or the last fetch when there is no box.
     */
    private List<NoticeBean> storedNotices() {
        Box<NoticeBean> box = noticeBox();
        if (box == null) {
            return new ArrayList<>(mUnstored);
        }
        int userId = DataMgr.getInstance().getLoginUserId();
        List<NoticeBean> list = new ArrayList<>();
        for (NoticeBean bean : box.getAll()) {
            if (bean.userId == userId) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Posts the current user's notices of one type, newest first.
     */
    private void postNoticeList(int type) {
        List<NoticeBean> list = new ArrayList<>();
        for (NoticeBean bean : storedNotices()) {
            if (bean.type == type) {
                list.add(bean);
            }
        }
        Collections.sort(list, (o1, o2) -> {
            String t1 = o1.publishTime == null ? "" : o1.publishTime;
            String t2 = o2.publishTime == null ? "" : o2.publishTime;
            int byTime = t2.compareTo(t1);
            return byTime != 0 ? byTime : Long.compare(o2.obId, o1.obId);
        });
        EventBus.getDefault().post(new NoticeListDataChangedEvent(type, list));
    }

    @Override
    public void onRequestSuccess(int reqCode, RBResponse rsp) {

    }

    @Override
    public void onRequestFail(int reqCode) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }
}
