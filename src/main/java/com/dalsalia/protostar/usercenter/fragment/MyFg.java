/*
 * Runs the user-center tab of the home screen. It shows the profile header, red-ticket counters,
 * entry buttons with red-dot badges, a banner, a config-driven list, and a feed ad that loads when
 * the page is scrolled to the bottom. getPageData (called from onShow, onResume, pull-to-refresh
 * and the login event) asks the presenter for base info, red-pack numbers and personal config, and
 * the matching *Success callbacks fill the views and save profile values to prefs. EventBus
 * subscribers, registered in initView and unregistered in onDestroy, deliver red-dot items, banner
 * data, list diffs and login, logout or user-switch events. Red-dot items are kept by key in
 * mRedDotDataMap; clicks send clear requests through GlobalRequests, and the results come back in
 * onGlobalRequestsRequestSuccess.
 */
package com.dalsalia.protostar.usercenter.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gyf.barlibrary.ImmersionBar;
import com.iruobin.android.permission.Permission;
import com.iruobin.android.permission.PermissionHandleCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.squareup.picasso.Picasso;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.ImmersionFragment;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.BindWxBean;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.PersonalCfgResultBean;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.ReminderDataItemBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.appbean.WxUserInfoBean;
import com.dalsalia.protostar.bean.eventbusbean.BannerEventBean;
import com.dalsalia.protostar.bean.eventbusbean.DispatchReddotEvent;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.bean.eventbusbean.LogoutEvent;
import com.dalsalia.protostar.bean.eventbusbean.MasterSubChannelEvent;
import com.dalsalia.protostar.bean.eventbusbean.MsgRedDotCountEvent;
import com.dalsalia.protostar.bean.eventbusbean.PlayingMethodsEvent;
import com.dalsalia.protostar.bean.eventbusbean.SwitchUserEvent;
import com.dalsalia.protostar.bean.eventbusbean.TimerEventBean;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.common.dialog.AddRedTicketDialog;
import com.dalsalia.protostar.common.view.banner.Banner;
import com.dalsalia.protostar.common.view.banner.HomeBannerPageChangedCallback;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.helper.RxObserver;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.setting.activity.SettingActivity;
import com.dalsalia.protostar.usercenter.adapter.CfgPersonalAdapter;
import com.dalsalia.protostar.usercenter.submodule.messagecenter.activity.MessageCenterActivity;
import com.dalsalia.protostar.usercenter.submodule.wallet.activity.WalletActivity;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.CfgDiffCallBack;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.HandlerUtil;
import com.dalsalia.protostar.util.ImageManagerUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.SPUtils;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.share.ShareManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter comes from the CreatPresenter annotation. The fragment is also the callback for
 * GlobalRequests, so bind and red-dot clear results arrive in onGlobalRequestsRequestSuccess and
 * onGlobalRequestsRequestFail under their request codes.
 */
@CreatPresenter(MyPresenter.class)
public class MyFg extends ImmersionFragment<MyContract.View, MyPresenter> implements MyContract.View, View.OnClickListener, GlobalRequests.GlobalRequestsRequestCallBack {
    private static final String TAG = "MyFg";

    private RoundedImageView my_userhead;
    private TextView my_username, my_wxmessage;
    private ImageView my_setting, my_message;
    /**
     * tv_withdraw, tv_record, tv_invite and tv_wallet are the text badges that reddotLogic uses
     * for type 2 and 3 items. The other text views show profile and ticket figures.
     */
    private TextView my_playingmethod, my_tvtodaymoney, my_tv_todayplay, my_tv_myredpack, tv_withdraw, tv_record, tv_invite, tv_wallet;
    /**
     * These radio buttons act as plain entry buttons. Each goes to its own case in onClick and
     * shares its red-dot key with the badge pair of the same suffix.
     */
    private RadioButton rb_withdraw, rb_record, rb_invite, rb_wallet;
    public Banner<ModuleCfgItem> mMyBanner;
    /**
     * v_withdraw, v_record, v_invite and v_wallet are the plain dot views used for type 1 items;
     * my_message_rednumview plays the same part for the message key.
     */
    private View v_withdraw, v_record, v_invite, v_wallet, my_message_rednumview;
    private TextView my_message_rednum;
    private TextView my_ratemoney, my_master;
    /**
     * Reloaded from DataMgr before each refresh. The three presenter requests are only sent while
     * it is non-null.
     */
    private UserInfoDataBean userinfo;
    /**
     * When true, the message badge adds the item's numeric label to the stored unread counts.
     * Opening the message center clears it, and each new red-dot event sets it again.
     */
    private boolean mJoinCalc = true;
    private View my_towalletone, my_towallettwo, my_towalletthird, ll_majiang, ll_feedback;
    /**
     * Static, so the values are shared by every instance of this fragment. mRedTicketCount is the
     * baseline shown in my_tvtodaymoney, and mRedTicketAdd is the increase being animated. reInit
     * zeroes both.
     */
    private static long mRedTicketCount, mRedTicketAdd;
    /**
     * The first red-pack response after creation or reInit only sets the baseline. Only later
     * responses can trigger the add-ticket dialog and animation.
     */
    private boolean firstRequest = true;
    private RecyclerView mRv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View v_wxmsg_reddot;
    /**
     * Holds the latest item for each key: message, withdraw, withdraw_record, invite or wallet. A
     * new event with the same key replaces the old item, and onClick and the request callbacks
     * read flags from here.
     */
    Map<String, ReminderDataItemBean> mRedDotDataMap = new HashMap<>();
    /**
     * The flying ticket icon. A new one is created for each animation and the field is nulled when
     * the animation ends.
     */
    private ImageView imageView;
    private CfgPersonalAdapter mAdapter;
    /**
     * The dialog is created per ticket increase, dismissed by a delayed runnable, and cancelled in
     * onDestroy if still present.
     */
    private AddRedTicketDialog addRedTicketDialog;
    private RelativeLayout my_ad_im;
    private TextView tv_today_ticket, tv_my_ticket;
    private static long mLastRedTicket;
    private WxUserInfoBean wxUserInfoBeans;

    //FeedAD
    private INewsFeedAD preNewsFeedAD;
    private RelativeLayout feedADFrameLayout, feedADGDT, feed_ad_desc;
    private TextView feedADDescText;
    private ImageView feedADImage;
    private FrameLayout feedADContainer, feedADVideo;
    private NestedScrollView nestedScrollView;
    private Button feed_button;
    /**
     * Open state is 1 and closed is 0. setFeedADOpenState writes feedADOpenState, and the scroll
     * listener only requests an ad when it equals FEED_AD_OPEN; any other value counts as closed.
     */
    private final int FEED_AD_OPEN = 1, FEED_AD_CLOSE = 0;
    private int feedADOpenState = FEED_AD_CLOSE;
    /**
     * Guards the dialog-and-animation sequence so only one runs at a time. It is set before the
     * dialog is shown, and cleared when the animation ends or when showing the dialog throws.
     */
    private boolean getRedTicketIsDoing = false;

    /**
     * Receives callbacks for the feed ad requested from the scroll listener. It places the ad into
     * one of the prepared containers and logs impressions and clicks.
     */
    private class FeedADListener implements NewsFeedADListener {

        @Override
        public void onADShow() {
            // Logs an impression event through AppUtil.dataLog with fixed ids.
            AppUtil.dataLog("4UO221R6OC", "P1CTP1JBFZ", "4C0S9HTK5I");
        }

        @Override
        public void onNoAD(ADError adError) {
            // Only logs the error together with the configured ad id; the frame made visible by
            // the scroll listener is left as it is.
            Log.d(TAG, "FeedAD onNoAD " + adError.getMessage() + " mid:" + ConstString.h5FeedAd);
        }

        @Override
        public void onFeedADLoaded(INewsFeedAD newsFeedAD) {
            // Template ads supply a ready-made view through getAdView. Non-template ads supply
            // image URLs that are bound here into feedADImage.
            if (newsFeedAD.isTemplate()) {
                // The two source checks are separate ifs, so a source string containing both
                // markers runs both blocks. A source matching neither places nothing, yet it still
                // replaces preNewsFeedAD below.
                if (newsFeedAD.source().contains("tencent_dev_render")) {
                    Log.d(TAG, "enter into tencent_dev_render");
                    feedADGDT.removeAllViews();
                    feedADGDT.addView(newsFeedAD.getAdView());
                    List<View> viewList = new ArrayList<>();
                    viewList.add(feedADFrameLayout);
                    // Each branch registers the whole feed frame as the interactive area, so a tap
                    // anywhere in it counts as an ad click.
                    newsFeedAD.registerViewForInteraction(feedADFrameLayout, viewList);
                }
                if (newsFeedAD.source().contains("bytedance")) {
                    Log.d(TAG, "enter into bytedance online");
                    // With a description, the ad view goes into the video frame under a bold
                    // description bar. Without one, it goes into feedADGDT, which is made visible
                    // here; the first branch leaves feedADGDT's visibility unchanged.
                    if (newsFeedAD.getDescription() != null) {
                        feedADVideo.setVisibility(View.VISIBLE);
                        feed_ad_desc.setVisibility(View.VISIBLE);
                        feedADDescText.setText(newsFeedAD.getDescription());
                        feedADDescText.getPaint().setFakeBoldText(true);
                        feedADVideo.removeAllViews();
                        feedADVideo.addView(newsFeedAD.getAdView());
                        List<View> viewList = new ArrayList<>();
                        viewList.add(feedADFrameLayout);
                        newsFeedAD.registerViewForInteraction(feedADFrameLayout, viewList);
                    } else {
                        feedADGDT.removeAllViews();
                        feedADGDT.addView(newsFeedAD.getAdView());
                        feedADGDT.setVisibility(View.VISIBLE);
                        List<View> viewList = new ArrayList<>();
                        viewList.add(feedADFrameLayout);
                        newsFeedAD.registerViewForInteraction(feedADFrameLayout, viewList);
                    }
                }
            } else {
                // Logs the image mode. Only mode 1 is bound; other modes register no views.
                Log.d(TAG, "onFeedADLoaded ImageMode:" + newsFeedAD.getImageMode());
                List<View> viewList = new ArrayList<>();
                // image mode 1: big picture
                if (newsFeedAD.getImageMode() == 1) {
                    Log.d(TAG, "enter into BIG_PICTURE");
                    feedADImage.setVisibility(View.VISIBLE);
                    feed_ad_desc.setVisibility(View.VISIBLE);
                    feedADDescText.setText(newsFeedAD.getDescription());
                    feedADDescText.getPaint().setFakeBoldText(true);
                    // Only the first URL of the image list is loaded, through Picasso.
                    Picasso.get().load(newsFeedAD.getImageList().get(0)).into(feedADImage);
                    Log.d(TAG, "newsFeedAD addr:" + newsFeedAD.getImageList().get(0));
                    viewList.add(feedADFrameLayout);
                    newsFeedAD.registerViewForInteraction(feedADFrameLayout, viewList);
                }
            }
            // Destroying the previous ad before keeping the new one matters because every scroll
            // to the bottom can load another ad.
            if (preNewsFeedAD != null) {
                preNewsFeedAD.destroy();
            }
            preNewsFeedAD = newsFeedAD;
        }

        @Override
        public void onADCreativeClick(View view) {
            // Logs a click event with the same fixed ids as the impression, plus a different last
            // id.
            AppUtil.dataLog("4UO221R6OC", "P1CTP1JBFZ", "ROT4PY88DH");
        }
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.myfg;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber is registered twice, so the check lets initView
        // run again on this instance safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        my_setting = getViewID(R.id.my_setting);
        my_message = getViewID(R.id.my_message);
        nestedScrollView = getViewID(R.id.nestedScrollView);
        feed_button = getViewID(R.id.feed_button);
        my_userhead = getViewID(R.id.my_userhead);
        my_username = getViewID(R.id.my_username);
        ll_majiang = getViewID(R.id.ll_majiang);
        my_playingmethod = getViewID(R.id.my_playingmethod);
        my_wxmessage = getViewID(R.id.my_wxmessage);
        ll_feedback = getViewID(R.id.ll_feedback);
        my_master = getViewID(R.id.my_master);

        tv_my_ticket = getViewID(R.id.tv_my_ticket);
        tv_today_ticket = getViewID(R.id.tv_today_ticket);
        v_wxmsg_reddot = getViewID(R.id.v_wxmsg_reddot);
        my_tvtodaymoney = getViewID(R.id.my_tvtodaymoney);
        my_tv_todayplay = getViewID(R.id.my_tv_todayplay);
        my_tv_myredpack = getViewID(R.id.my_tv_myredpack);
        rb_withdraw = getViewID(R.id.rb_withdraw);
        rb_record = getViewID(R.id.rb_record);
        rb_invite = getViewID(R.id.rb_invite);
        rb_wallet = getViewID(R.id.rb_wallet);
        my_ad_im = getViewID(R.id.my_ad_im);
        mMyBanner = getViewID(R.id.my_banner);
        mRv = getViewID(R.id.recyclerview);

        tv_withdraw = getViewID(R.id.tv_withdraw);
        tv_record = getViewID(R.id.tv_record);
        tv_invite = getViewID(R.id.tv_invite);
        tv_wallet = getViewID(R.id.tv_wallet);

        v_withdraw = getViewID(R.id.v_withdraw);
        v_record = getViewID(R.id.v_record);
        v_invite = getViewID(R.id.v_invite);
        v_wallet = getViewID(R.id.v_wallet);

        my_message_rednum = getViewID(R.id.my_message_rednum);
        my_ratemoney = getViewID(R.id.my_ratemoney);
        my_message_rednumview = getViewID(R.id.my_message_rednumview);
        my_towalletone = getViewID(R.id.my_towalletone);
        my_towallettwo = getViewID(R.id.my_towallettwo);
        my_towalletthird = getViewID(R.id.my_towalletthird);
        mSwipeRefreshLayout = getViewID(R.id.swipeRefreshLayout);
        // These helpers run after all lookups because they use the views found above.
        // initSwipeRefreshLayout also attaches a listener to mMyBanner's pager, so the banner
        // lookup must come first.
        initSwipeRefreshLayout();
        initRv();
        initBanner();
        initFeedADView();
        // Attached after initFeedADView, since the listener shows feedADFrameLayout and passes it
        // to AdvManager.
        nestedScrollViewOnScrollChangeListener();
    }

    @Override
    public void initData() {
        ResourceUtils.tishenDiff(tv_my_ticket, R.string.todaymoney);
        ResourceUtils.tishenDiff(tv_today_ticket, R.string.myredpack);
        // Shows the name and head image cached in prefs right away. getUserBaseInfoSuccess later
        // overwrites them with server values and saves them back.
        my_username.setText(PrefUtils.getWxName(mActivity, "wxName", ""));
        ImageManagerUtils.loadUrlBannerImage(mActivity, PrefUtils.getWxHead(mActivity, "wxHead", ""), my_userhead);
        // If bound, the id line shows the loaded user id, a WxUserInfoBean is rebuilt from the
        // cached union id, name and head and handed to DataMgr, and the dot is hidden. If not
        // bound, non-guests see the bind prompt and the dot is shown.
        if (PrefUtils.getIsBindWx(mActivity, "isBindWx", false)) {
            if (DataMgr.getInstance().getUserInfoData() != null) {
                my_wxmessage.setText(String.format(ResourceUtils.getString(R.string.myfg_id), DataMgr.getInstance().getUserInfoData().userId));
            }
            String wxHead = PrefUtils.getWxHead(mActivity, "wxHead", "");
            String wxName = PrefUtils.getWxName(mActivity, "wxName", "");
            String wxUnionid = PrefUtils.getWxUnionid(mActivity, "wxUnionid", "");
            // The same bean object is reused on later calls and only its fields are updated.
            if (wxUserInfoBeans == null) {
                wxUserInfoBeans = new WxUserInfoBean();
            }
            wxUserInfoBeans.setUnionid(wxUnionid);
            wxUserInfoBeans.setNickname(wxName);
            wxUserInfoBeans.setHeadimgurl(wxHead);
            DataMgr.getInstance().setWxUserInfoBean(wxUserInfoBeans);
            v_wxmsg_reddot.setVisibility(View.GONE);
        } else {
            if (!AppUtil.isGuest()) {
                my_wxmessage.setText(ResourceUtils.getString(R.string.myfg_bindwx));
            }
            v_wxmsg_reddot.setVisibility(View.VISIBLE);
        }
        // The answer arrives through setFeedADOpenState and decides whether scrolling to the
        // bottom loads a feed ad.
        getPresenter().getMyAndSettingFeedADOpenState();
        setHometown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recMasterSubChannelLogic(MasterSubChannelEvent event) {
        // The master line is shown only when the current sub-channel id is in the configured list.
        // Nothing here hides it again.
        if (GlobalData.sMasterSubChannelCfg.contains(ConstString.subChannelID)) {
            my_master.setVisibility(View.VISIBLE);
        }
    }

    private void initSwipeRefreshLayout() {
        // The spinner's start and end are pushed down by the status bar height so it appears below
        // the status bar. For example, a 24 px bar and a default end of 64 give 24 and 88.
        int statusbarHeight = ImmersionBar.getStatusBarHeight(mActivity);
        mSwipeRefreshLayout.setProgressViewOffset(false, statusbarHeight, mSwipeRefreshLayout.getProgressViewEndOffset() + statusbarHeight);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshYellow), getResources().getColor(R.color.refreshRed));
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Requests go out only when user data is loaded. The spinner is stopped in
                        // getUserBaseInfoSuccess or getUserBaseInfoFailed; the other two requests
                        // do not touch it.
                        userinfo = DataMgr.getInstance().getUserInfoData();
                        if (userinfo != null) {
                            getPresenter().getUserBaseInfo();
                            getPresenter().getRedPackNum();
                            getPresenter().requestPersonalCfg();
                        }
                    }
                });

        // Only the scroll state matters; the other two callbacks are deliberately empty.
        mMyBanner.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is turned off while the banner is being dragged, so a sideways
                // swipe is not taken as a pull. It is turned back on when the drag ends.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mSwipeRefreshLayout.setEnabled(false);
                } else {
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }
        });

    }

    private void initRv() {
        // The adapter is filled by requestPersonalCfgSuccess, with a full reset, and by the
        // TimerEventBean handler, with a computed diff.
        mAdapter = new CfgPersonalAdapter(mActivity);

        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException thrown during layout is printed and swallowed
                // instead of crashing the layout pass.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean canScrollVertically() {
                // the enclosing NestedScrollView does the scrolling
                return false;
            }

        });

        mRv.setAdapter(mAdapter);
        // Item changes dispatched from DiffUtil in onEvent are animated by this animator.
        mRv.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off and vertical scrolling refused, the list lays out all its rows
        // and moves only with the NestedScrollView. This also lets the bottom check in the scroll
        // listener work.
        mRv.setNestedScrollingEnabled(false);

    }

    @Override
    public void setViewClickListener() {
        // Every listener set here is this fragment, so all clicks go through the single onClick
        // switch.
        my_setting.setOnClickListener(this);
        // In the isTiShen mode the message icon and both of its badges are hidden and get no
        // listener. reddotLogic also ignores the message key in that mode.
        if (ResourceUtils.isTiShen()) {
            ResourceUtils.setVisible(my_message, false);
            ResourceUtils.setVisible(my_message_rednum, false);
            ResourceUtils.setVisible(my_message_rednumview, false);
        } else {
            my_message.setOnClickListener(this);
        }

        my_wxmessage.setOnClickListener(this);
        rb_withdraw.setOnClickListener(this);
        rb_invite.setOnClickListener(this);
        rb_wallet.setOnClickListener(this);
        rb_record.setOnClickListener(this);
        my_towalletone.setOnClickListener(this);
        my_towallettwo.setOnClickListener(this);
        ll_majiang.setOnClickListener(this);
        my_towalletthird.setOnClickListener(this);
        my_userhead.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);

        // Each clickable entry gets a numeric id stored under the tag_h5click key. Nothing in this
        // class reads it back.
        my_towalletone.setTag(R.id.tag_h5click, 1000200);
        my_towallettwo.setTag(R.id.tag_h5click, 1000201);
        my_towalletthird.setTag(R.id.tag_h5click, 1000202);
        rb_withdraw.setTag(R.id.tag_h5click, 1000203);
        rb_record.setTag(R.id.tag_h5click, 1000204);
        rb_invite.setTag(R.id.tag_h5click, 1000205);
        rb_wallet.setTag(R.id.tag_h5click, 1000206);
        my_message.setTag(R.id.tag_h5click, 1000207);
        my_setting.setTag(R.id.tag_h5click, 1000208);
        my_userhead.setTag(R.id.tag_h5click, 1000209);
    }

    @Override
    public void onClick(final View v) {
        // When ClickInspector holds the click, nothing below runs, including the per-case debounce
        // checks.
        if (ClickInspector.getInstance().holdClick(v)) return;
        Intent web;
        Bundle web_bundle;
        switch (v.getId()) {
            case R.id.ll_feedback://意见反馈
                AppUtil.dataLog("SBW7XCDFXT A91X2BE8UX 000M06NJS0");
                AppUtil.openCustomerService(getActivity(), true);
                break;
            case R.id.ll_majiang:
                // The click is ignored until the playing-method list has been loaded into
                // GlobalData.
                if (GlobalData.sMajiangPlayingMethods == null) {
                    return;
                }
                // Asks for fine location. Each of the three callback outcomes shown opens the same
                // play-method dialog, so the dialog appears whether or not the permission is
                // granted.
                Permission.with(mActivity)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .callback(new PermissionHandleCallback(mActivity, "该功能需要授予定位权限才能使用", "该功能需要授予定位权限才能使用, 请前往设置手动开启") {
                            @Override
                            public void onPermissionsCompleteGranted() {
                                AloneHttpRequest.getInst().showPlayMethodDialog(mActivity);
                            }

                            @Override
                            public void shouldShowRationals(String[] permissions) {
                                AloneHttpRequest.getInst().showPlayMethodDialog(mActivity);
                            }

                            @Override
                            public void onPermissionsReject(String[] rejectPermissions) {
                                AloneHttpRequest.getInst().showPlayMethodDialog(mActivity);
                            }
                        })
                        .request();
                break;
            case R.id.my_message://消息
                // Same pattern as the other entries. If the item asks for notifyOnClicked, a clear
                // request goes out with code 201 and the badge is rechecked when it succeeds.
                // Otherwise the badge is updated locally by isShowRedDot. A missing item skips
                // straight to navigation.
                if (mRedDotDataMap.get("message") != null) {
                    ReminderDataItemBean itemBean = mRedDotDataMap.get("message");
                    if (itemBean.notifyOnClicked) {
                        GlobalRequests.cancleRedDot(this, "message", 201);
                    } else {
                        isShowRedDot(itemBean, my_message_rednum, my_message_rednumview, itemBean.type);
                    }
                }
                // With mJoinCalc false, later message badge redraws, such as the one in onResume,
                // count only the stored unread counts and drop the label number.
                mJoinCalc = false;
                goToActivity(MessageCenterActivity.class);
                AppUtil.dataLog("SBW7XCDFXT 62M4L2RAX0 BMAFQD8DKG");
                break;
            case R.id.my_setting://设置
                // Clicks within 1500 ms of the last valid click are dropped.
                if (!NoFastClickUtils.validClick(1500)) {
                    return;
                }
                goToActivity(SettingActivity.class);
                AppUtil.dataLog("SBW7XCDFXT 62M4L2RAX0 RN5J4B34YL");
                break;
            case R.id.my_towallettwo://跳转钱包
            case R.id.my_towalletone://跳转钱包
                goToActivity(WalletActivity.class);
                AppUtil.dataLog("SBW7XCDFXT 62M4L2RAX0 S86H1Q1N0X");
                break;
            case R.id.my_wxmessage://绑定微信、复制ID
                // Guests are sent to the login activity instead of binding.
                if (AppUtil.isGuest() && mActivity != null) {
                    startActivity(new Intent(mActivity, AppUtil.getWxLoginActivity()));
                    return;
                }
                // Logs a different event id depending on whether the account is already bound.
                if (!PrefUtils.getIsBindWx(mActivity, "isBindWx", false)) {
                    AppUtil.dataLog("SBW7XCDFXT 62M4L2RAX0 DEKSMEAZ6P");
                } else {
                    AppUtil.dataLog("SBW7XCDFXT 62M4L2RAX0 BB3E9HW7Y7");
                }
                // The action depends on the label's current text. If it contains the fixed text
                // checked here, activity 206 opens, except in the isTiShen mode. Otherwise the
                // bind flow starts with request code 11, and its result arrives in
                // onGlobalRequestsRequestSuccess.
                if (my_wxmessage.getText().toString().trim().contains("邀请码")) {
                    if (ResourceUtils.isTiShen()) {
                        return;
                    }
                    AppUtil.openActivity(mActivity, 206);
                } else {
                    GlobalRequests.bindWx(mActivity, this, 11);
                }
                break;
            case R.id.rb_invite://邀请好友、复制邀请码
                // Shorter 500 ms debounce for the invite entry.
                if (!NoFastClickUtils.validClick(500)) {
                    return;
                }
                if (AppUtil.isGuest() && mActivity != null) {
                    startActivity(new Intent(mActivity, AppUtil.getWxLoginActivity()));
                    return;
                }
                // In the isTiShen mode, activity 208 opens instead, and the invite red dot is left
                // untouched.
                if (ResourceUtils.isTiShen() && mActivity != null) {
                    AppUtil.openActivity(mActivity, 208);
                    return;
                }
                if (mRedDotDataMap.get("invite") != null) {
                    ReminderDataItemBean itemBean = mRedDotDataMap.get("invite");
                    if (itemBean.notifyOnClicked) {
                        GlobalRequests.cancleRedDot(this, "invite", 204);
                    } else {
                        isShowRedDot(itemBean, tv_invite, v_invite, itemBean.type);
                    }
                }
                AppUtil.openActivity(mActivity, 206);
                AppUtil.dataLog("SBW7XCDFXT 62M4L2RAX0 UMP9OMW2ZK");
                break;
            case R.id.rb_record://提现记录
                if (mRedDotDataMap.get("withdraw_record") != null) {
                    ReminderDataItemBean itemBean = mRedDotDataMap.get("withdraw_record");
                    if (itemBean.notifyOnClicked) {
                        GlobalRequests.cancleRedDot(this, "withdraw_record", 203);
                    } else {
                        isShowRedDot(itemBean, tv_record, v_record, itemBean.type);
                    }
                }
                // WebViewActivity takes its page from the "title" and "url" bundle keys; here the
                // url is the cash history address from GameConfig.
                web = new Intent(mActivity, WebViewActivity.class);
                web_bundle = new Bundle();
                web_bundle.putString("title", getString(R.string.my_dr));
                web_bundle.putString("url", GameConfig.cashHistoryUrl);
                web.putExtras(web_bundle);
                startActivity(web);
                AppUtil.dataLog("SBW7XCDFXT 62M4L2RAX0 25WJRMQEC9");
                break;
            case R.id.rb_wallet://钱包
                if (mRedDotDataMap.get("wallet") != null) {
                    ReminderDataItemBean itemBean = mRedDotDataMap.get("wallet");
                    if (itemBean.notifyOnClicked) {
                        GlobalRequests.cancleRedDot(this, "wallet", 205);
                    } else {
                        isShowRedDot(itemBean, tv_wallet, v_wallet, itemBean.type);
                    }
                }
                goToActivity(WalletActivity.class);
                AppUtil.dataLog("SBW7XCDFXT 62M4L2RAX0 6TQDC6WLEA");
                break;
            case R.id.rb_withdraw://提现
                if (mRedDotDataMap.get("withdraw") != null) {
                    ReminderDataItemBean itemBean = mRedDotDataMap.get("withdraw");
                    if (itemBean.notifyOnClicked) {
                        GlobalRequests.cancleRedDot(this, "withdraw", 202);
                    } else {
                        isShowRedDot(itemBean, tv_withdraw, v_withdraw, itemBean.type);
                    }
                }
                web = new Intent(mActivity, WebViewActivity.class);
                web_bundle = new Bundle();
                // Only the title changes with the mode; the url is always the red-packet cash
                // address.
                if (ResourceUtils.isTiShen()) {
                    web_bundle.putString("title", getString(R.string.my_exchange));
                } else {
                    web_bundle.putString("title", getString(R.string.redpack_putforward));
                }
                web_bundle.putString("url", GameConfig.redPacketCashUrl);
                web.putExtras(web_bundle);
                startActivity(web);
                AppUtil.dataLog("SBW7XCDFXT 62M4L2RAX0 OSQLN8IY1J");
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Releases the held feed ad and any open ticket dialog. It then unregisters from EventBus,
        // pairing with the registration in initView.
        super.onDestroy();
        if (preNewsFeedAD != null) {
            preNewsFeedAD.destroy();
            preNewsFeedAD = null;
        }
        if (addRedTicketDialog != null) {
            addRedTicketDialog.cancel();
            addRedTicketDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    private void doGetRedTicketAnim() {
        // A new icon is added centred in my_ad_im for each animation. At the end it is only
        // hidden, not removed, so each run leaves one GONE view in the container.
        imageView = new ImageView(mActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setImageResource(R.drawable.ic_ticket_orange);
        my_ad_im.addView(imageView, layoutParams);
        // Posting waits for a layout pass, so getLocationOnScreen returns real positions for both
        // the icon and the target text.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                if (my_tvtodaymoney != null) {
                    my_tvtodaymoney.getLocationOnScreen(location);
                }
                int[] startLocation = new int[2];
                if (imageView != null) {
                    imageView.getLocationOnScreen(startLocation);
                    // Moves the icon by the on-screen difference to my_tvtodaymoney while halving
                    // its scale and fading it out over 800 ms. For example, an icon at (500, 900)
                    // and a target at (120, 300) give translations of -380 and -600.
                    imageView.animate()
                            .translationX(location[0] - startLocation[0])
                            .translationY(location[1] - startLocation[1])
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .alpha(0).setDuration(800).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The start shows the old baseline. The end shows baseline plus
                            // increase, then commits the increase. For example, 1200 plus 300
                            // shows 1200, then 1500, and mRedTicketCount becomes 1500.
                            if (my_tvtodaymoney != null) {
                                my_tvtodaymoney.setText(StringUtils.redTicketRule(mRedTicketCount));
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (my_tvtodaymoney != null) {
                                my_tvtodaymoney.setText(StringUtils.redTicketRule(mRedTicketCount + mRedTicketAdd));
                            }
                            if (imageView != null) {
                                imageView.setVisibility(View.GONE);
                            }
                            mRedTicketCount += mRedTicketAdd;
                            imageView = null;
                            // Clearing the guard here lets the next red-pack response with a
                            // further increase start a new dialog.
                            getRedTicketIsDoing = false;
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        HandlerUtil.unInit();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redMessage(DispatchReddotEvent event) {
        // A new item replaces any earlier one with the same key. mJoinCalc is set again so the
        // message label number counts once more, then the badge is redrawn.
        if (event != null && event.reddotBean != null) {
            final ReminderDataItemBean reddotBean = event.reddotBean;
            mRedDotDataMap.put(reddotBean.key, reddotBean);
            mJoinCalc = true;
            reddotLogic(reddotBean);
        }
    }

    @Override
    public void onGlobalRequestsRequestSuccess(int requestCode, RBResponse rbResponse) {
        // Code 11 is the bind request. Codes 201 to 205 are the red-dot clear requests sent from
        // onClick for message, withdraw, withdraw_record, invite and wallet. For those, the stored
        // item is re-evaluated by isShowRedDot, and a missing item ends the call.
        switch (requestCode) {
            case 11:
                onBindWxSuccess(rbResponse);
                break;
            case 202:
                ReminderDataItemBean withdraw = mRedDotDataMap.get("withdraw");
                if (withdraw == null) {
                    return;
                }
                isShowRedDot(withdraw, tv_withdraw, v_withdraw, withdraw.type);
                break;
            case 203:
                ReminderDataItemBean withdraw_record = mRedDotDataMap.get("withdraw_record");
                if (withdraw_record == null) {
                    return;
                }
                isShowRedDot(withdraw_record, tv_record, v_record, withdraw_record.type);
                break;
            case 204:
                ReminderDataItemBean invite = mRedDotDataMap.get("invite");
                if (invite == null) {
                    return;
                }
                isShowRedDot(invite, tv_invite, v_invite, invite.type);
                break;
            case 205:
                ReminderDataItemBean wallet = mRedDotDataMap.get("wallet");
                if (wallet == null) {
                    return;
                }
                isShowRedDot(wallet, tv_wallet, v_wallet, wallet.type);
                break;
            case 201:
                ReminderDataItemBean message = mRedDotDataMap.get("message");
                if (message == null) {
                    return;
                }
                isShowRedDot(message, my_message_rednum, my_message_rednumview, message.type);
                break;
            default:
                break;
        }
    }

    private void onBindWxSuccess(RBResponse rbResponse) {
        // For request code 11 the response is cast to BindWxBean. A non-zero error code shows the
        // server's description in a toast.
        if (rbResponse == null) return;
        BindWxBean bindWxBean = (BindWxBean) rbResponse;
        if (bindWxBean.getErrCode() == 0) {
            ToastUtils.showToast(MyApp.mContext, R.string.setting_bind_success);
            // Reads the Wx user data that DataMgr holds after binding, refreshes the header and
            // the id line, hides the bind dot, and posts REFRESH_BASE_INFO for other subscribers.
            // recLoginSuccess here ignores that message.
            wxUserInfoBeans = DataMgr.getInstance().getWxUserInfoBean();
            my_username.setText(wxUserInfoBeans.getNickname());
            ImageManagerUtils.loadUrlBannerImage(getContext(), wxUserInfoBeans.getHeadimgurl(), my_userhead);
            UserInfoDataBean userData = DataMgr.getInstance().getUserInfoData();
            if (userData != null) {
                my_wxmessage.setText(String.format(ResourceUtils.getString(R.string.myfg_id), userData.userId));
            }
            v_wxmsg_reddot.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventHomeBean("REFRESH_BASE_INFO"));
        } else {
            ToastUtils.showToast(MyApp.mContext, bindWxBean.getErrDesc());
        }
    }

    @Override
    public void onGlobalRequestsRequestFail(int requestCode) {
        // Only bind failures show a toast; failed red-dot clear requests are silent.
        if (requestCode == 11) {
            ToastUtils.showToast(MyApp.mContext, R.string.setting_bind_failed);
        }
    }

    /**
     * Maps the item's key to its badge pair and returns for unknown keys. When display is false,
     * both views are hidden. Type 1 shows only the plain dot, types 2 and 3 show the text badge,
     * and other types change nothing. Neither shown type hides the other view of the pair.
     */
    public void reddotLogic(ReminderDataItemBean reminderDataItemBean) {
        TextView textView = null;
        View view = null;
        if ("message".equals(reminderDataItemBean.key)) {
            if (ResourceUtils.isTiShen()) return;
            textView = my_message_rednum;
            view = my_message_rednumview;

        } else if ("withdraw".equals(reminderDataItemBean.key)) {
            textView = tv_withdraw;
            view = v_withdraw;

        } else if ("withdraw_record".equals(reminderDataItemBean.key)) {
            textView = tv_record;
            view = v_record;

        } else if ("invite".equals(reminderDataItemBean.key)) {
            textView = tv_invite;
            view = v_invite;

        } else if ("wallet".equals(reminderDataItemBean.key)) {
            textView = tv_wallet;
            view = v_wallet;
        } else {
            return;
        }

        // The views are null until initView runs, so events that arrive earlier are only stored in
        // the map.
        if (textView == null || view == null) {
            return;
        }

        if (reminderDataItemBean.display) {
            switch (reminderDataItemBean.type) {
                case 1:
                    view.setBackgroundResource(R.drawable.bg_only_reddot);
                    view.setVisibility(View.VISIBLE);
                    break;

                case 3:
                case 2:
                    textView.setBackgroundResource(R.drawable.bg_reddot_with_text);
                    textView.setVisibility(View.VISIBLE);
                    // Type 3 replaces the background set just above; type 2 keeps it.
                    if (reminderDataItemBean.type == 3) {
                        textView.setBackgroundResource(R.drawable.bg_reddot_left_bottom_without_round);
                    }
                    // The message count is the label parsed as an int (only while mJoinCalc is
                    // true), plus the per-user unread notification and announcement counts stored
                    // under the user id. For example, label 3 with counts 2 and 1 gives 6; with
                    // mJoinCalc false it gives 3.
                    if ("message".equals(reminderDataItemBean.key) && 2 == reminderDataItemBean.type) {
                        textView.setBackgroundResource(R.drawable.bg_reddot_with_text_old);
                        int numbers = 0;
                        if (mJoinCalc && !TextUtils.isEmpty(reminderDataItemBean.label)) {
                            numbers = Integer.valueOf(reminderDataItemBean.label);
                        }
                        int personalMessageCount = 0;
                        int announcementCount = 0;
                        if (DataMgr.getInstance().getUserInfoData() != null) {
                            personalMessageCount = (int) SPUtils.get("dalsalia_red_dot", "unread_notification_count" + DataMgr.getInstance().getUserInfoData().userId, 0);
                            announcementCount = (int) SPUtils.get("dalsalia_red_dot", "unread_announcement_count" + DataMgr.getInstance().getUserInfoData().userId, 0);
                        }
                        numbers = numbers + personalMessageCount + announcementCount;
                        // The total is posted before the visibility check, so subscribers also
                        // receive zero. A total of zero or less hides the badge.
                        EventBus.getDefault().post(new MsgRedDotCountEvent(numbers));
                        if (numbers <= 0) {
                            textView.setVisibility(View.GONE);
                        } else {
                            textView.setText(numbers + "");
                        }
                    } else {
                        textView.setText(reminderDataItemBean.label);
                    }
                    break;

                default:
                    break;
            }
        } else {
            textView.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Used after a click or a successful clear request. disappearedOnClick hides both views.
     * Otherwise the dot (type 1) or the text (any other type) is shown only if display is set;
     * nothing is hidden when display is false.
     */
    private void isShowRedDot(ReminderDataItemBean reminderDataItemBean, TextView mTextView, View mView, int type) {
        if (reminderDataItemBean.disappearedOnClick) {
            mTextView.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        } else {
            if (reminderDataItemBean.display) {
                if (type == 1) {
                    mView.setVisibility(View.VISIBLE);
                } else {
                    mTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMeBanner(BannerEventBean event) {
        // Also called directly from getPageData with a null event, which is fine because the event
        // is never read.
        L.d("MyIBanner", "showMeBanner()");
        if (null != mMyBanner) {
            java.util.List<ModuleCfgItem> bdata = CenterDataManager.getInstance().getBannerData("wode");
            // Null or empty "wode" banner data leaves the current banner as it is.
            if (null == bdata || bdata.size() == 0) {
                return;
            }

            // Turning is stopped and the banner reset to page 0 before it is re-initialised with
            // the new list and tab index 2.
            mMyBanner.stopTurning();
            mMyBanner.setcurrentitem(0);
            if (getContext() != null) {
                mMyBanner.init(2, bdata, new HomeBannerPageChangedCallback(2, getContext()));
            }
            // 可见页才开始轮播
            if (HomeActivity.mCurPosition == 2) {
                // Auto-turning restarts only when tab index 2, this tab, is the current one.
                startBannerTurnning(bdata.size());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimerEventBean event) {
        // The diff between the adapter's current list and the event's list runs on an IO thread,
        // with move detection on. The result is applied on the main thread.
        Observable.create((ObservableEmitter<DiffUtil.DiffResult> emitter) -> {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new CfgDiffCallBack(mAdapter.getData(), event.newDatas), true);
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<DiffUtil.DiffResult>() {
                    @Override
                    public void _onNext(DiffUtil.DiffResult diffResult) {
                        // Updates are dispatched first and the adapter's list is swapped right
                        // after, in the same main-thread callback.
                        diffResult.dispatchUpdatesTo(mAdapter);
                        mAdapter.setData(event.newDatas);
                    }

                    @Override
                    public void _onError(String reqID) {
                    }
                });
    }

    //init mMyBanner, add space between indicator point and bottom-edge of banner
    private void initBanner() {
        View pageView = mMyBanner.findViewById(R.id.loPageTurningPoint);
        if (pageView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageView.getLayoutParams();
            // Sets the indicator's bottom margin to the dp_10 dimension.
            params.bottomMargin = (int) getResources().getDimension(R.dimen.dp_10);
        }

        //set indicator pic
        int indicatorResIDs[] = {R.drawable.ic_my_indicator_focused, R.drawable.ic_my_indicator};
        mMyBanner.setPageIndicator(indicatorResIDs)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void onShow() {
        // Not forced, so it loads only while tab index 2 is the current tab.
        getPageData(false);
    }

    private void getPageData(boolean isForced) {
        // isForced skips the tab check, so the login event can refresh the page while another tab
        // is shown.
        if (HomeActivity.mCurPosition == 2 || isForced) {
            // The feedback entry is shown only when the customer-service config enables it.
            // Nothing here hides it again.
            if (GlobalData.sCustomerServiceConfig != null && GlobalData.sCustomerServiceConfig.feedback && ll_feedback != null) {
                ll_feedback.setVisibility(View.VISIBLE);
            }
            userinfo = DataMgr.getInstance().getUserInfoData();
            if (userinfo != null) {
                getPresenter().getUserBaseInfo();
                getPresenter().getRedPackNum();
                getPresenter().requestPersonalCfg();
            }
            // Rebuilds the banner from the current "wode" data on every page load.
            showMeBanner(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After loading, the banner restarts. A shown type 2 message badge is redrawn so that
        // unread counts changed while another screen was open are read again.
        getPageData(false);
        if (mMyBanner != null) {
            java.util.List<ModuleCfgItem> bdata = CenterDataManager.getInstance().getBannerData("wode");
            startBannerTurnning(bdata.size());
        }
        if (mRedDotDataMap.containsKey("message")) {
            ReminderDataItemBean itemBean = mRedDotDataMap.get("message");
            if (itemBean.display && itemBean.type == 2) {
                reddotLogic(itemBean);
            }
        }
    }

    public void onPause() {
        super.onPause();
        if (mMyBanner != null) {
            // Stops auto-turning while the fragment is paused; onResume and onSelected restart it.
            mMyBanner.stopTurning();
        }
    }

    private void startBannerTurnning(int len) {
        // 多于一个才能滚动
        if (len > 1) {
            // More than one page turns every 5000 ms with looping. With one page or none, looping
            // is turned off and turning is not started.
            mMyBanner.startTurning(5000);
            mMyBanner.setCanLoop(true);
        } else {
            mMyBanner.setCanLoop(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recLoginSuccess(EventHomeBean eventBean) {
        // Only LOGIN_READY is handled here; other EventHomeBean messages are ignored.
        if (TextUtils.equals(eventBean.msgStrID, "LOGIN_READY")) {
            // refresh even when this tab is not the current one
            getPageData(true);
            // Also starts the ShareManager request once login is ready.
            ShareManager.getInstance().initRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recLogout(LogoutEvent event) {
        reInit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recSwitchUser(SwitchUserEvent event) {
        reInit();
    }

    /**
     * Zeroing the static counters and setting firstRequest means the next red-pack response sets a
     * fresh baseline without animation. The null checks cover events that arrive before initView.
     */
    private void reInit() {
        mRedTicketCount = 0;
        mRedTicketAdd = 0;
        firstRequest = true;
        if (my_tv_myredpack != null) {
            my_tv_myredpack.setText("0");
        }
        if (my_tvtodaymoney != null) {
            my_tvtodaymoney.setText("0");
        }
        if (my_tv_todayplay != null) {
            my_tv_todayplay.setText("0");
        }
        if (my_userhead != null) {
            my_userhead.setImageResource(R.drawable.userhean);
        }
        if (my_username != null) {
            my_username.setText("");
        }
        if (my_wxmessage != null) {
            my_wxmessage.setText("");
        }
        if (v_wxmsg_reddot != null) {
            v_wxmsg_reddot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImmersionTopView() {
        // Both header views are marked as title bars for ImmersionBar.
        ImmersionBar.setTitleBar(mActivity, getViewID(R.id.my_b));
        ImmersionBar.setTitleBar(mActivity, getViewID(R.id.my_info));
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Status bar colour transform and keyboard handling are turned off for this tab.
        ImmersionBar.with(this).statusBarColorTransformEnable(false).keyboardEnable(false).init();
    }

    /**
     * The contract's progress and generic request callbacks are left empty; this tab shows no
     * progress dialog and handles its results through the specific callbacks below.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onRequestSuccess(int requestCode, RBResponse response) {

    }

    @Override
    public void onRequestFail(int requestCode) {

    }

    @Override
    public void getUserBaseInfoSuccess(BaseUserInfoDataBean baseUserInfoDataBean) {
        // The refresh spinner stops first, so it ends for error codes and null results too.
        mSwipeRefreshLayout.setRefreshing(false);
        if (baseUserInfoDataBean != null) {
            if (baseUserInfoDataBean.getErrCode() == 0) {
                my_tv_todayplay.setText(baseUserInfoDataBean.getGameDayCount() + "");
                my_username.setText(baseUserInfoDataBean.getName());
                // Views and prefs that need a context are updated only while the fragment is
                // attached.
                if (getActivity() != null) {
                    ImageManagerUtils.loadUrlBannerImage(getActivity(), baseUserInfoDataBean.getHeadUrl(), my_userhead);
                    my_username.setText(baseUserInfoDataBean.getName());
                    // The server's bind flag decides the id line, the prompt and the dot. It is
                    // saved to prefs together with the head and name, so initData shows the same
                    // state next time.
                    if (baseUserInfoDataBean.getIsBindWechat() == 1) {
                        my_wxmessage.setText(String.format(ResourceUtils.getString(R.string.myfg_id), baseUserInfoDataBean.getUserId()));
                        v_wxmsg_reddot.setVisibility(View.GONE);
                    } else {
                        if (AppUtil.isGuest()) {
                            my_wxmessage.setText(ResourceUtils.getString(R.string.myfg_bindwx_guest));
                        } else {
                            my_wxmessage.setText(ResourceUtils.getString(R.string.myfg_bindwx));
                        }
                        v_wxmsg_reddot.setVisibility(View.VISIBLE);
                    }
                    PrefUtils.setIsBindWx(getActivity(), "isBindWx", baseUserInfoDataBean.getIsBindWechat() == 1);
                    PrefUtils.setWxHead(getActivity(), "wxHead", baseUserInfoDataBean.getHeadUrl());
                    PrefUtils.setWxName(getActivity(), "wxName", baseUserInfoDataBean.getName());
                    // The master line is filled only once recMasterSubChannelLogic has made it
                    // visible. A masterId of 0 is shown as "-".
                    if (my_master.getVisibility() == View.VISIBLE) {
                        my_master.setText(String.format(ResourceUtils.getString(R.string.masterIdAndRegisterTime),
                                DateUtils.getDateToString(baseUserInfoDataBean.registerTime),
                                baseUserInfoDataBean.masterId == 0 ? "-" : baseUserInfoDataBean.masterId));
                    }
                }
            } else {
                ToastUtils.showToast(MyApp.mContext, baseUserInfoDataBean.getErrDesc());
            }
        }
    }

    @Override
    public void getUserBaseInfoFailed(ApiException error) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void getRedPackNumSuccess(RedPackBean.DataBean data) {
        if (data != null) {
            if (data.getCurrent() > 0) {
                if (!ResourceUtils.isTiShen()) {
                    my_ratemoney.setVisibility(View.VISIBLE);
                    // The RMB value is current divided by rate. For example, 5000 with a rate of
                    // 10000 gives 0.5, which StringUtils.rmbRule then formats.
                    float rmb = ((float) data.getCurrent()) / data.getRate();
                    my_ratemoney.setText(String.format(ResourceUtils.getString(R.string.myfg_rmb), StringUtils.rmbRule(rmb)));
                }
            } else {
                my_ratemoney.setVisibility(View.GONE);
            }
            // my_tv_myredpack shows today's amount; my_tvtodaymoney shows the current baseline
            // below.
            my_tv_myredpack.setText(StringUtils.redTicketRule(data.getToday()));
            // An increase is animated only when this tab is current, this is not the first
            // response, and the current value differs from the baseline. For example, a baseline
            // of 1200 and a current value of 1500 give an increase of 300. A current value of 1000
            // gives -200, so the baseline becomes 1000 directly and the method returns.
            if (HomeActivity.mCurPosition == 2 && !firstRequest && mRedTicketCount != data.getCurrent()) {
                mRedTicketAdd = data.getCurrent() - mRedTicketCount;
                if (mRedTicketAdd <= 0) {
                    mRedTicketCount = data.getCurrent();
                    my_tvtodaymoney.setText(StringUtils.redTicketRule(mRedTicketCount));
                    return;
                }
                if (mActivity.isFinishing()) {
                    return;
                }
                L.d("getRedTicketIsDoing:" + getRedTicketIsDoing);
                // While a previous sequence is still running, this response is dropped and the
                // baseline is left for the animation to commit.
                if (getRedTicketIsDoing) {
                    return;
                } else {
                    getRedTicketIsDoing = true;
                }

                try {
                    addRedTicketDialog = new AddRedTicketDialog(mActivity, mRedTicketAdd);
                    addRedTicketDialog.show();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    getRedTicketIsDoing = false;
                }
                // The dialog is dismissed after 1000 ms. Its dismiss listener, attached just
                // below, starts the flying-ticket animation, which commits the increase when it
                // ends.
                HandlerUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addRedTicketDialog.dismiss();
                    }
                }, 1000);

                addRedTicketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        doGetRedTicketAnim();
                    }
                });
            }
            // The first response sets the baseline. Later responses show only the baseline,
            // because an increase is written in by the animation, not here.
            if (firstRequest) {
                mRedTicketCount = data.getCurrent();
                my_tvtodaymoney.setText(StringUtils.redTicketRule(mRedTicketCount));
                firstRequest = false;
            } else {
                my_tvtodaymoney.setText(StringUtils.redTicketRule(mRedTicketCount));
            }
        }
    }

    @Override
    public void requestPersonalCfgSuccess(PersonalCfgResultBean.DataBean data) {
        if (data == null) {
            return;
        }
        // The raw personal config is stored in CenterDataManager, and the list it returns is what
        // the adapter shows. This path resets the whole list, unlike the diff path in onEvent.
        CenterDataManager.getInstance().setDisplayPersonsItems(data.personal);
        List<ModuleCfgItem> items = CenterDataManager.getInstance().getDisplayPersonsItems();
        mAdapter.setData(items);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHometownEvent(PlayingMethodsEvent event) {
        L.i("onHometownEvent");
        // Refreshes the playing-method entry when the selected method changes.
        setHometown();
    }

    public void onUnselected() {
        if (mMyBanner != null) {
            // Stops auto-turning when this tab loses selection.
            mMyBanner.stopTurning();
        }
    }

    public void onSelected() {
        // On selection, the playing-method label is refreshed and banner turning restarts based on
        // the current page count.
        setHometown();
        if (mMyBanner != null) {
            java.util.List<ModuleCfgItem> bdata = CenterDataManager.getInstance().getBannerData("wode");
            startBannerTurnning(bdata.size());
        }
    }

    private void setHometown() {
        // The entry is shown only while the methods feature is open, with the current method's
        // name or a prompt when none is chosen. Nothing here hides it.
        if (AppUtil.isMahjonghnsyMethodsOpen()) {
            // The views are null until initView, and onHometownEvent can arrive before then.
            if (my_playingmethod == null) {
                return;
            }
            ll_majiang.setVisibility(View.VISIBLE);
            if (GlobalData.sMajiangCurr == null) {
                my_playingmethod.setText("点击选玩法");
            } else {
                my_playingmethod.setText(GlobalData.sMajiangCurr.methodName);
            }
        }
    }

    private void nestedScrollViewOnScrollChangeListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Triggers when scrollY equals the content height minus the viewport height, that
                // is, the exact bottom. For example, content of 2400 and a viewport of 1600
                // trigger at 800. Each time the bottom is reached while open, a new ad request is
                // made.
                if ((FEED_AD_OPEN == feedADOpenState) && (scrollY == (v.getChildAt(0).getMeasuredHeight() -
                        v.getMeasuredHeight()))) {
                    feedADFrameLayout.setVisibility(View.VISIBLE);
                    AdvManager.getInstance().getFeedAD(feedADFrameLayout, new FeedADListener());
                }
            }
        });
    }

    private void initFeedADView() {
        // The feed ad containers are looked up here for FeedADListener, which picks one per ad
        // type.
        feedADFrameLayout = getViewID(R.id.feedADLayout);
        feedADContainer = getViewID(R.id.frame_layout_container);
        feedADDescText = getViewID(R.id.feed_ad_desc_text);
        feedADImage = getViewID(R.id.feed_ad_image);
        feedADVideo = getViewID(R.id.feed_ad_video);
        feedADGDT = getViewID(R.id.feed_ad_gdt);
        feed_ad_desc = getViewID(R.id.feed_ad_desc);
    }

    @Override
    public void setFeedADOpenState(int advOnOff) {
        // Set from the presenter after getMyAndSettingFeedADOpenState. It is only compared with
        // FEED_AD_OPEN, so any other value keeps ads from loading.
        this.feedADOpenState = advOnOff;
    }

}
