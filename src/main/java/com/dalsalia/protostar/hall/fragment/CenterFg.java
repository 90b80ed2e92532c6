/*
 * The hall fragment of the home screen. It loads the hall module config through ModuleDelegate,
 * then builds the top banner, the game-list banner, a draggable sidebar and the hall popups, and
 * re-checks the sidebar and banners every 20 seconds through an Rx interval. A ViewFlipper marquee
 * switches between a list of announcements from GlobalData.sAnnunciateList and a personal panel
 * with avatar, coin and red-ticket counts; two chained CountDownTimers drive the switch. A
 * timed-reward button counts down on a Handler that ticks once a second and becomes claimable at
 * zero. Login, logout, achievement and asset events arrive over EventBus, which the fragment joins
 * in initView and leaves in onDestroy. Requests go through CenterPresenter, and its answers return
 * through the CenterContract.View callbacks.
 */
package com.dalsalia.protostar.hall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.ImmersionFragment;
import com.dalsalia.protostar.bean.GetAnnunciateApiBean;
import com.dalsalia.protostar.bean.HallScroll;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.RewardBean;
import com.dalsalia.protostar.bean.RewardInfoV2Bean;
import com.dalsalia.protostar.bean.VitalityResultBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.appbean.TaskPageCfgBean;
import com.dalsalia.protostar.bean.eventbusbean.BannerEventBean;
import com.dalsalia.protostar.bean.eventbusbean.DispatchAchievementEvent;
import com.dalsalia.protostar.bean.eventbusbean.DispatchUserAssertEvent;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.bean.eventbusbean.FolderPageCloseEvent;
import com.dalsalia.protostar.bean.eventbusbean.GetFirstScreenCfgFinishedEvent;
import com.dalsalia.protostar.bean.eventbusbean.LogoutEvent;
import com.dalsalia.protostar.bean.eventbusbean.PlayingMethodsEvent;
import com.dalsalia.protostar.bean.eventbusbean.QualifyingOpenedEvent;
import com.dalsalia.protostar.bean.eventbusbean.RequestRewardLastBean;
import com.dalsalia.protostar.bean.eventbusbean.RewardInfoLastBean;
import com.dalsalia.protostar.bean.eventbusbean.SelectTabBean;
import com.dalsalia.protostar.bean.eventbusbean.TimerEventBean;
import com.dalsalia.protostar.common.view.banner.Banner;
import com.dalsalia.protostar.common.view.banner.HomeBannerPageChangedCallback;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.hall.delegate.ModuleDelegate;
import com.dalsalia.protostar.hall.util.LockUtil;
import com.dalsalia.protostar.hall.view.CfgBanner;
import com.dalsalia.protostar.hall.view.DragView;
import com.dalsalia.protostar.hall.view.GuideBgView;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.home.util.homepop.HomePopup;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.EventSubscriber;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GsonUtils;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.RandomUtil;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;
import com.dalsalia.protostar.util.share.ShareManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation and the second type argument both name CenterPresenter, which is the object
 * behind every getPresenter() request in this class.
 */
@CreatPresenter(CenterPresenter.class)
public class CenterFg extends ImmersionFragment<CenterContract.View, CenterPresenter>
        implements CenterContract.View, View.OnClickListener {

    private static final String TAG = "CenterFg";
    /**
     * Holds the personal panel on screen for mShowTime seconds, then switches the marquee to the
     * list. mScrollTimer then keeps the list for mShowCount × 3 s before the personal panel
     * returns. Each rebuild of the marquee cancels both timers.
     */
    CountDownTimer mUserTimer;
    CountDownTimer mScrollTimer;
    /**
     * Shows the "dating" banner data from CenterDataManager; showCenterBanner sets it up and the
     * tab callbacks start and stop its turning.
     */
    public Banner<ModuleCfgItem> mTopBanner;
    private RoundedImageView riv_head;
    private ImageView iv_left_icon;
    private TextView tv_left_text;
    private TextView tv_redpack;
    private LinearLayout bg_redpack;
    private LinearLayout bg_pea;
    private ViewFlipper view_flipper;
    String mHeadUrl = "";
    /**
     * -1 means no value has arrived yet, so the personal panel keeps its layout text until
     * showUserAsset or showRedticket fills it in.
     */
    long mGoldPeaCount = -1;
    /**
     * Static, so the last red-ticket count is shared by every instance of the fragment and is
     * still there when a new one is built.
     */
    public static long mRedPackCount = -1;
    /**
     * Seconds the personal panel stays up (mShowTime) and the number of list entries that follow
     * it (mShowCount). onResponseHallScroll draws both at random from the hall scroll config, and
     * they fall back to 3 and 5 when zero.
     */
    int mShowTime;
    int mShowCount;
    private CfgBanner mCfgBanner;
    private DragView mSidebarDrag;
    /**
     * Static flags shared across instances; the LogoutEvent handler resets them to 1 and false,
     * and Qualifying must be true before haveGuideQualifyingR asks the banner.
     */
    public static int MAIN_COUNT = 1;
    public static boolean Qualifying = false;

    private View mRelTimeReward;
    private ImageView mIvTimeRewardGif;
    private TextView mTvTimeRewardCount, mTvGetReward;
    /**
     * 1-based index into the reward list of the task page config: a count of 3 makes
     * onResponseRewardInfoLast post reward.get(2).
     */
    private int requestRewardLastCount;

    /**
     * Amount shown on the reward badge and passed to the H5 action after a claim; it stays 60
     * until the server's reward info replaces it.
     */
    private int mCanReceiveNum = 60;
    /**
     * Decides what a tap on the reward entry does: true sends a claim request, false opens the
     * clock dialog.
     */
    private boolean localCanReceive = false;
    /**
     * Seconds left until the timed reward can be claimed. setTotalTime sets it, and mTimerRun
     * counts it down.
     */
    private int totalSec = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler();
    /**
     * Ticks the reward countdown once a second. With totalSec at 2, the label reads 00:01 and then
     * 00:00. On the next tick the else branch marks the reward claimable and shows the pull-down
     * state.
     */
    private final Runnable mTimerRun = new Runnable() {

        @Override
        public void run() {
            // The next tick is queued before the check, so the removeCallbacks in the zero branch
            // cancels this just-queued run and the loop stops there.
            mHandler.postDelayed(this, 1000);
            if (totalSec > 0) {
                totalSec--;
                mTvGetReward.setText(getTime(totalSec));
            } else {
                mHandler.removeCallbacks(this);
                localCanReceive = true;
                showRewardPullDown();
            }
        }
    };


    /**
     * Parsed from the server's hall scroll config. The personal marquee mode reads it, and only
     * after onResponseHallScroll has assigned it.
     */
    private HallScroll mHallScroll;
    /**
     * false only when startLoadingAnim already received network config; the next onLoginSuccess
     * then skips one fetch and sets the flag back to true.
     */
    private boolean needRefreshHall = true;

    @Override
    public void initView() {
        L.d(TAG, "initView");
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.i(TAG, "EventBus register()");
        }
        mTopBanner = getViewID(R.id.banner_top);

        mCfgBanner = getViewID(R.id.banner_gamelist);
        mSidebarDrag = getViewID(R.id.sidebar);
        view_flipper = getViewID(R.id.view_flipper);

        mRelTimeReward = getViewID(R.id.rel_time_reward);
        mIvTimeRewardGif = getViewID(R.id.iv_time_reward_gif);
        mTvTimeRewardCount = getViewID(R.id.tv_time_reward_count);
        mTvGetReward = getViewID(R.id.tv_get_reward);

        // Only a logged-in user in a HomeActivity hands this fragment to the activity; guests and
        // other hosts skip it.
        if (!AppUtil.isGuest() && getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setCenterFg(this);
        }
    }

    @Override
    public void initData() {
        L.d(TAG, "initData");
        startLoadingAnim();
        initLooperScreenData(false);
        initBg();
        // A login that finished before this hall was made posted its LOGIN_READY unheard.
        if (GlobalData.sLoginTimeStamp != 0) {
            onLoginSuccess();
        }

        // Logs how many milliseconds passed between MyApp.time and the hall's data setup.
        L.i("CenterFg", "hall time:" + (System.currentTimeMillis() - MyApp.time));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public int setLayoutResouceId() {
        return R.layout.centerfg;
    }

    /**
     * Requests the hall config with the flag false (onLoginSuccess passes true); the result goes
     * to onHallConfig and a failure goes to onHallConfigError.
     */
    private void startLoadingAnim() {
        try {
            //获取大厅配置
            L.i(TAG, "get module config from onActivityCreate");
            ModuleDelegate.Instance.getData(false, this::onHallConfig, this::onHallConfigError);
            // Network data already in hand makes the first onLoginSuccess skip a second config
            // fetch.
            if (ModuleDelegate.Instance.isNetData()) {
                needRefreshHall = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a background image path saved in preferences. Nothing changes when the path is empty or
     * the file is gone; otherwise the decoded bitmap becomes the background of the view with id
     * center.
     */
    private void initBg() {
        String path = PrefUtils.getCenterBgPath(mActivity);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            try {
                Bitmap bm = BitmapFactory.decodeFile(path);
                Resources mResources = getResources();
                BitmapDrawable drawable = new BitmapDrawable(mResources, bm);
                getViewID(R.id.center).setBackgroundDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs after LOGIN_READY or REFRESH_TOKEN_DONE, or from initData when a login already
     * happened. It refreshes config, background, invite state and play methods for every user,
     * plus reward info and hall scroll for logged-in users.
     */
    public void onLoginSuccess() {
        //拿大厅配置
        if (needRefreshHall) {
            try {
                ModuleDelegate.Instance.getData(true, this::onHallConfig, this::onHallConfigError);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            needRefreshHall = true;
        }
        // 拿背景图
        getPresenter().requestBg();

        // （仅登录用户）拿领奖时间、拿大厅滚动配置
        if (!AppUtil.isGuest()) {
            getPresenter().requestRewardInfo();
            getPresenter().requestHallScroll();
        }
        // （全部用户）拿邀请状态
        GlobalRequests.getInviteState();
        getPresenter().requestPlayMethods();

        // takePart waits for loaded user info; its success comes back through takePartSuccess,
        // which refreshes the asset counts.
        if (DataMgr.getInstance().getUserInfoData() != null) {
            getPresenter().takePart();
        }

    }


    /**
     * On login failure, fills the game-list banner with the module items CenterDataManager already
     * holds, so the hall still shows games.
     */
    public void onLoginail() {
        mCfgBanner.setData(CenterDataManager.getInstance().getModuleCfgItems(), false);
    }

    /**
     * Applies new config in a fixed order: banners, sidebar, popups (server data only), the 20 s
     * refresh timer, the finished event for listeners, and finally the game icons.
     */
    private void onHallConfig(ModuleCfgData data) {
        L.i(TAG, "get module config: ", data.isLocalData);
        showHallCfgBannar();
        // A null or empty sidebar list hides the drag view; otherwise showSider picks an item that
        // is in its show time.
        if(data.sidebar == null || data.sidebar.size() == 0){
            hidenHallCfgSidebar();
        }else{
            showHallCfgSidebar(data);
        }
        // The popups come with the server's config; shown for the assets' one (which has none),
        // the hall would count as popped and the server's popups would never show.
        if (!data.isLocalData) {
            showHallCfgPopup();
        }
        // Restarts the 20 s refresh. addTimer disposes of any earlier interval, so repeated
        // configs never stack timers.
        addTimer();
        EventBus.getDefault().post(new GetFirstScreenCfgFinishedEvent());
        showHallCfgIcon();
    }

    /**
     * Failure path: only an ApiException is shown to the user. Banners are still built from
     * whatever CenterDataManager holds, the sidebar is hidden and the refresh timer starts, but no
     * popups or icons are set here.
     */
    private void onHallConfigError(Throwable t) {
        L.e(TAG, "can not get hall config:", t);
        if (t instanceof ApiException) {
            getPresenter().showError(TAG, (ApiException) t);
        }
        showHallCfgBannar();
        hidenHallCfgSidebar();
        addTimer();
        EventBus.getDefault().post(new GetFirstScreenCfgFinishedEvent());
    }

    /**
     * 初始化跑马灯数据
     *
     * @param isPersonal 是否是自己的消息
     */
    @SuppressLint("SetTextI18n")
    private void initLooperScreenData(boolean isPersonal) {

        Log.d("initLooperScreenData", System.currentTimeMillis() + " initLooperScreenData1");
        L.i(TAG, "Annunciate data size:" + (GlobalData.sAnnunciateList == null ? "null" : GlobalData.sAnnunciateList.size()));
        // Returns quietly when the view is not bound yet, for example when a sticky achievement
        // event arrives before initView.
        if (view_flipper == null) {
            return;
        }
        // Clears old pages and cancels both timers so only one marquee cycle runs at a time.
        view_flipper.removeAllViews();
        if (mUserTimer != null) {
            mUserTimer.cancel();
        }
        if (mScrollTimer != null) {
            mScrollTimer.cancel();
        }
        if (isPersonal) {
            view_flipper.stopFlipping();
            // 个人信息
            View vPersonal = LayoutInflater.from(mActivity).inflate(R.layout.item_hall_scroll_personal, null);
            view_flipper.addView(vPersonal);
            // 头像截取
            riv_head = (RoundedImageView) vPersonal.findViewById(R.id.riv_head);
            iv_left_icon = (ImageView) vPersonal.findViewById(R.id.iv_left_icon);
            tv_left_text = vPersonal.findViewById(R.id.tv_left_text);
            tv_redpack = vPersonal.findViewById(R.id.tv_redpack);
            bg_redpack = vPersonal.findViewById(R.id.bg_redpack);
            bg_pea = vPersonal.findViewById(R.id.bg_pea);
            bg_redpack.setOnClickListener(this);
            bg_pea.setOnClickListener(this);
            riv_head.setOnClickListener(this);
            bg_pea.setTag(R.id.tag_h5click, 1000300);
            bg_redpack.setTag(R.id.tag_h5click, 1000301);
            if (riv_head != null) {
                // 设置头像
                ImageUtil.showImage(mActivity, R.drawable.userhean, mHeadUrl, riv_head);
            }

            // Cached counts are shown at once; logged-in users then ask for fresh values below,
            // which overwrite them through showUserAsset and showRedticket.
            if (mGoldPeaCount != -1) {
                // 设置游戏币数量
                if (tv_left_text != null) {
                    tv_left_text.setText(StringUtils.redTicketRule(mGoldPeaCount));
                }
            }

            if (mRedPackCount != -1) {
                if (tv_redpack != null) {
                    tv_redpack.setText(StringUtils.redTicketRule(mRedPackCount));
                }
            }
            if (!AppUtil.isGuest()) {
                // 设置游戏币数量
                requestUserAsset();
                // 去拿红票
                getPresenter().requestRedticket();
            }


            // mHallScroll is set here, because personal mode is only entered from
            // onResponseHallScroll and from this method's own timer chain. When both counts are
            // zero, the panel stays and no cycle starts.
            if (!(mHallScroll.minCount == 0 && mHallScroll.maxCount == 0)) {
                if (mShowTime == 0) {
                    mShowTime = 3;
                }
                if (mShowCount == 0) {
                    mShowCount = 5;
                }
            } else {
                return;
            }

            // 设置用户个人成就数据
            if (GlobalData.sAnnunciateList == null
                    || GlobalData.sAnnunciateList.size() == 0) {
                ToastUtils.debugToast("当前滚动数据为空");
                return;
            }
            // Example: mShowTime 4 and mShowCount 20 keep the panel for 4 s. The list then shows
            // 15 entries because of the cap, and mScrollTimer runs 20 × 3000 ms = 60 s on the
            // uncapped count before the panel returns.
            mUserTimer = new CountDownTimer(mShowTime * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    int showCount = mShowCount <= 15 ? mShowCount : 15;
                    showScroll(showCount);
                    mScrollTimer = new CountDownTimer((long) mShowCount * 3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // Restarting in personal mode repeats the cycle, and each round
                            // re-requests assets and red tickets for logged-in users.
                            initLooperScreenData(true);
                        }
                    }.start();
                }
            }.start();
        } else {
            // List mode: the flip interval set here stays on the flipper and also paces the list
            // phase of the personal cycle.
            view_flipper.setFlipInterval(3000); // 3秒

            //列表类型
            showScroll(10);
        }
        Log.d("initLooperScreenData", System.currentTimeMillis() + " initLooperScreenData2");
    }

    /**
     * Shuffles the shared announcement list and shows a random run of up to showCount entries.
     * Example: 12 items and showCount 10 give start = RandomUtil.integer(0, 2), so the window is
     * entries start to start + 9.
     */
    private void showScroll(int showCount) {
        if (GlobalData.sAnnunciateList == null || GlobalData.sAnnunciateList.size() == 0) {
            ToastUtils.debugToast("当前滚动数据为空");
            return;
        }
        view_flipper.removeAllViews();
        int listSize = GlobalData.sAnnunciateList.size();
        for (int i = 0; i < GlobalData.sAnnunciateList.size() / 2; i++) {
            // The swaps change GlobalData.sAnnunciateList in place, so every other reader of the
            // list sees the new order too; listSize / 2 swaps are made, so 12 items get 6.
            Collections.swap(GlobalData.sAnnunciateList,
                    RandomUtil.integer(0, listSize - 1),
                    RandomUtil.integer(0, listSize - 1));
        }

        int start = 0;
        if (listSize <= showCount) {
            showCount = listSize;
        } else {
            start = RandomUtil.integer(0, listSize - showCount);
        }

        for (int i = start; i < start + showCount; ++i) {
            GetAnnunciateApiBean.ScrollListBean bean =
                    GlobalData.sAnnunciateList.get(i);
            // Null entries are skipped, so the flipper can end up with fewer pages than showCount.
            if (bean != null) {
                View vAchievement = LayoutInflater.from(mActivity).inflate(R.layout.center_message_item, null);
                RoundedImageView riv_achievement_head = vAchievement.findViewById(R.id.my_userhead3);
                TextView tv_achievement_title = vAchievement.findViewById(R.id.tv_player_name);
                TextView tv_achievement_text = vAchievement.findViewById(R.id.tv_player_gold_count);
                TextView tv_achievement_reward = vAchievement.findViewById(R.id.tv_player_reward);
                ImageUtil.showImage(mActivity, R.drawable.icon, bean.headUrl, riv_achievement_head);
                String name = "匿名";
                // getString needs the fragment to be attached, or it throws, so a detached
                // fragment keeps the literal default name and leaves the reward label unset.
                if (bean.name != null && isAdded()) {
                    name = String.format(getString(R.string.achievement_text),
                            StringUtils.nickNameRule(bean.name),
                            bean.game);
                }
                tv_achievement_title.setText(name);
                tv_achievement_text.setText(" " + bean.accumulCon + " ");
                if (isAdded()) {
                    tv_achievement_reward.setText(getString(R.string.redbag_ticket));
                }

                view_flipper.addView(vAchievement);
            }
        }
        view_flipper.startFlipping();
    }

    /**
     * 接收主播、成就数据
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void recAchievementEvent(DispatchAchievementEvent event) {
        Log.i(TAG, "Achievement data receive");
        if (event != null && event.isUpdateRedCount()) {
            getPresenter().requestRedticket();
            return;
        }
        initLooperScreenData(false);
    }

    private void showCenterBanner() {
        L.d("CenterIBanner", "showCenterBanner()");
        // Banner items of the "dating" group. An empty or null list hides the banner; otherwise it
        // is reset to page 0 and rebuilt.
        List<ModuleCfgItem> list = CenterDataManager.getInstance().getBannerData("dating");
        if (list != null && list.size() != 0) {
            mTopBanner.setVisibility(View.VISIBLE);
            initBanner();
            mTopBanner.stopTurning();
            mTopBanner.setcurrentitem(0);
            if (getContext() != null) {
                mTopBanner.init(1, list, new HomeBannerPageChangedCallback(1, getContext()));
            }
            // Turning starts only while the hall tab (position 1) is current; onSelected2 and
            // onUnselected handle later tab changes.
            if (HomeActivity.mCurPosition == 1) {
                startBannerTurnning(list.size());
            }
        } else {
            mTopBanner.setVisibility(View.GONE);
        }

        mCfgBanner.onShowCenterBanner();
    }

    @Override
    public void setViewClickListener() {
        // Only the reward entry is wired here; the personal panel views get their listener when
        // the marquee builds them, and the sidebar gets its listener after its image loads.
        if (mRelTimeReward != null) {
            mRelTimeReward.setOnClickListener(this);
            mRelTimeReward.setTag(R.id.tag_h5click, 1000302);
        }

    }

    @Override
    public void onClick(View v) {
        // A click held back by ClickInspector ends here, before any branch runs.
        if (ClickInspector.getInstance().holdClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.bg_redpack:
                // With ConstString.isTiShen set in the "doudizhu" project, the red-ticket tap
                // opens the main game's gift market instead of the cash-out web page.
                if (ConstString.isTiShen && "doudizhu".equals(ConstString.projectName)) {
                    AppUtil.openMainGame(mActivity, "-giftMarket");
                    return;
                }
                Intent mIntent = new Intent(mActivity, WebViewActivity.class);
                Bundle mBundle1 = new Bundle();
                mBundle1.putString("title", getString(R.string.redpack_putforward));
                mBundle1.putString("url", GameConfig.redPacketCashUrl);
                mIntent.putExtras(mBundle1);
                startActivity(mIntent);
                AppUtil.dataLog(AppDataLogCode.CenterRedPackage);
                break;
            case R.id.bg_pea:
                AppUtil.dataLog(AppDataLogCode.CenterPea);
                ClickInspector.getInstance().performH5ActionSimple(1000307, 30);
                break;
            case R.id.riv_head:
                AppUtil.dataLog(AppDataLogCode.CenterAvatar);
                EventBus.getDefault().post(new SelectTabBean(2));
                break;
            case R.id.rel_time_reward:
                // The reward action runs only when NoFastClickUtils.isFastClick() returns true.
                if (NoFastClickUtils.isFastClick()) {
                    onTimeRewardClick();
                }
                break;
            case R.id.sidebar:
                // The tag is the ModuleCfgItem that showSider stores once the sidebar image has
                // loaded.
                AppUtil.onModuleEvent(mActivity, (ModuleCfgItem) v.getTag(R.id.tag_sidebar));
                break;
        }
    }

    /**
     * A claimable reward sends the claim, whose reply reaches onResponseReward; otherwise the
     * hall_clock dialog opens. Each path logs its own analytics code.
     */
    private void onTimeRewardClick() {
        if (localCanReceive) {
            getPresenter().requestReward();
            AppUtil.dataLog(AppDataLogCode.timeRewardLog);
        } else {
            String title = mActivity.getString(R.string.hall_clock);
            DialogUtils.showTextDialog(mActivity, title, null);
            AppUtil.dataLog(AppDataLogCode.timeRewardWtLog);
        }
    }

    //获取我的banner
    private void showMyBanner() {
        List<ModuleCfgItem> list = CenterDataManager.getInstance().getBannerData("wode");
        if (list == null || list.size() == 0) {
            CenterDataManager.getInstance().loadLocalBanner(getContext(), "wode");
        }

        EventBus.getDefault().post(new BannerEventBean());
    }

    /**
     * Countdown state: the time label shows and the amount badge hides; showRewardPullDown does
     * the reverse.
     */
    private void showRewardTime() {
        mTvGetReward.setText(getTime(totalSec));
        mTvGetReward.setVisibility(View.VISIBLE);
        mTvTimeRewardCount.setVisibility(View.GONE);
    }

    @Override
    public void showHallCfgIcon() {
        List<ModuleCfgItem> items = CenterDataManager.getInstance().getDisplayModuleItems();
        mCfgBanner.setData(items, false);
        L.i("CenterFg", "icon time:" + (System.currentTimeMillis() - MyApp.time));
    }

    @Override
    public void showHallCfgBannar() {
        showCenterBanner();
        showMyBanner();
    }

    @Override
    public void showHallCfgSidebar(ModuleCfgData data) {
        // 初始化拖动view
        mSidebarDrag.init(getActivity());
        showSider();
    }

    @Override
    public void hidenHallCfgSidebar() {
        hidenSider();
    }

    @Override
    public void onResponseRewardInfo(RewardInfoV2Bean.DataBean sRewardInfoV2DataBean) {
        GlobalData.sRewardInfoV2DataBean = sRewardInfoV2DataBean;
        mCanReceiveNum = sRewardInfoV2DataBean.item.num;
        mRelTimeReward.setVisibility(View.VISIBLE);
        localCanReceive = sRewardInfoV2DataBean.receive;
        if (localCanReceive) {
            showRewardPullDown();
            mHandler.removeCallbacks(mTimerRun);
        } else {
            setTotalTime(sRewardInfoV2DataBean.remainingMin, sRewardInfoV2DataBean.remainingSec);
            mIvTimeRewardGif.setImageResource(R.drawable.home_center_top_reward);
            showRewardTime();
            mHandler.removeCallbacks(mTimerRun);
            mHandler.post(mTimerRun);
        }
    }

    @Override
    public void onResponseRewardInfoLast(KvBean.DataBean bean) {
        TaskPageCfgBean taskPageCfgBean = GsonUtils.fromJson(bean.val, TaskPageCfgBean.class);
        if (taskPageCfgBean != null && taskPageCfgBean.rewardCongif != null && taskPageCfgBean.rewardCongif.reward != null) {
            EventBus.getDefault().post(new RewardInfoLastBean("onResponseRewardInfoLast", taskPageCfgBean.rewardCongif.reward.get(requestRewardLastCount - 1)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRequestRewardInfoLaste(RequestRewardLastBean bean) {
        if ("requestRewardLast".equals(bean.name)) {
            getPresenter().requestRewardLast();
            requestRewardLastCount = bean.count;
        }
    }

    @Override
    public void onResponseRewardInfoError() {
        mRelTimeReward.setVisibility(View.GONE);
        mHandler.removeCallbacks(mTimerRun);
    }

    @Override
    public void onResponseReward(RewardBean bean) {
        if (GlobalData.sRewardInfoV2DataBean != null) {
            if (GlobalData.sRewardInfoV2DataBean != null) {
                ClickInspector.getInstance().performH5ActionSimple(1000306, mCanReceiveNum);
            }
        }
        localCanReceive = false;
        if (bean.getItem() != null) {
            mCanReceiveNum = bean.getItem().getNum();
        }
        setTotalTime(bean.getRemainingMin(), bean.getRemainingSec());
        mIvTimeRewardGif.setImageResource(R.drawable.home_center_top_reward);
        showRewardTime();
        mHandler.removeCallbacks(mTimerRun);
        mHandler.post(mTimerRun);
    }

    // 将秒数转换为mm:ss格式
    @SuppressLint("DefaultLocale")
    private String getTime(int u8Time) {
        if (u8Time <= 0) {
            u8Time = 0;
        }
        int u8min = u8Time / 60;
        int u8seconds = u8Time % 60;
        return String.format("%02d:%02d", u8min, u8seconds);
    }

    /**
     * Joins the server's minute and second parts: 1 min 30 s gives 90.
     */
    private void setTotalTime(int u8Min, int u8Sec) {
        totalSec = u8Min * 60 + u8Sec;
    }

    /**
     * 初始化弹窗
     */
    @Override
    public void showHallCfgPopup() {
        HomePopup.getInstance().init((HomeActivity) getActivity());
        HomePopup.getInstance().showAtHall();
    }

    private void hidenSider() {
        if (mSidebarDrag != null) {
            mSidebarDrag.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first item that is in its show time. An item already tagged on the view returns
     * early, so its image is not reloaded. The tag is set only after a successful load. A failed
     * load removes the item from CenterDataManager, so the next 20 s refresh tries the next one.
     */
    private void showSider() {
        List<ModuleCfgItem> moduleCfgItemList = CenterDataManager.getInstance().getSiderCfgItems();
        if (moduleCfgItemList == null || moduleCfgItemList.size() == 0) {
            hidenSider();
        } else {
            boolean showed = false;
            for (ModuleCfgItem moduleCfgItem : moduleCfgItemList) {
                if (!moduleCfgItem.isItemInShowtime()) {
                    continue;
                }
                showed = true;
                if (mSidebarDrag != null) {
                    mSidebarDrag.setVisibility(View.VISIBLE);
                }

                // Compares by reference: only the same ModuleCfgItem object counts as already
                // shown.
                if (mSidebarDrag.getTag(R.id.tag_sidebar) == moduleCfgItem) {
                    return;
                }

                ImageView imageView = mSidebarDrag.findViewById(R.id.sidebar_iv);
                SVGAImageView svgaView = mSidebarDrag.findViewById(R.id.sidebar_sv);

                ImageUtil.onLoadDrawable(mActivity, moduleCfgItem, true, imageView, svgaView, GlideLoader.getInstance(), new ImageUtil.CallBack() {
                    @Override
                    public void onSuccess(ImageView imageView) {
                        mSidebarDrag.setTag(R.id.tag_sidebar, moduleCfgItem);
                        mSidebarDrag.setOnClickListener(CenterFg.this);
                    }

                    @Override
                    public void onFailed(ImageView imageView, int errorCode) {
                        CenterDataManager.getInstance().removeSider(moduleCfgItem);
                    }
                });
                // Logs an analytics record each time loading of a new sidebar item begins.
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "R6CW7MC5MA");
                break;
            }

            if (!showed) {
                hidenSider();
            }
        }

    }

    /**
     * Builds a centered short toast from the home_center_toast layout, with the given text and
     * icon.
     */
    private void showCenterToast(String text, int resId) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.home_center_toast, null);
        TextView toastText = view.findViewById(R.id.toastContent);
        ImageView toastImage = view.findViewById(R.id.toastImage);
        toastText.setText(text);
        toastImage.setImageResource(resId);
        //创建一个toast
        Toast toast = new Toast(mActivity);
        //设置toast的位置，居中显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        //设置toast的显示时长
        toast.setDuration(Toast.LENGTH_SHORT);
        //将自定义的布局设置进来
        toast.setView(view);
        //显示toast
        toast.show();
    }

    @Override
    public void takePartSuccess(String msg) {

        requestUserAsset();
    }

    @Override
    public void onResponseHallScroll(KvBean.DataBean bean) {
        if (bean == null || bean.val == null) {
            return;
        }
        mHallScroll = new Gson().fromJson(bean.val, HallScroll.class);
        if (mHallScroll == null) {
            return;
        }
        ShareManager.sSecDialogCount = mHallScroll.shareSecondDialog;
        L.i(TAG,
                "minTime:" + mHallScroll.minTime +
                        " maxTime:" + mHallScroll.maxTime +
                        " minCount:" + mHallScroll.minCount +
                        " maxCount:" + mHallScroll.maxCount);
        if (mHallScroll.minTime == 0 && mHallScroll.maxTime == 0) {
            return;
        }
        mShowTime = RandomUtil.integer(mHallScroll.minTime, mHallScroll.maxTime);
        mShowCount = RandomUtil.integer(mHallScroll.minCount, mHallScroll.maxCount);

        initLooperScreenData(true);
        // The presenter answers through refreshUserHead, which loads the avatar into the panel
        // built just above.
        getPresenter().refreshUserHead();
    }

    @Override
    public void refreshUserHead(String headUrl) {
        mHeadUrl = headUrl;
        if (mHeadUrl == null) {
            mHeadUrl = "";
        }
        if (riv_head != null) {
            ImageUtil.showImage(mActivity, R.drawable.userhean, mHeadUrl, riv_head);
        }
    }

    /**
     * Pauses the marquee while a folder page is open. Each call registers a new anonymous
     * subscriber, and its FolderPageCloseEvent handler advances one page and resumes flipping.
     */
    public void onFolderShow() {
        if (view_flipper == null) {
            return;
        }
        view_flipper.stopFlipping();
        EventBus.getDefault().register(new EventSubscriber<FolderPageCloseEvent>() {
            @Override
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void processEvent(FolderPageCloseEvent event) {
                super.processEvent(event);
                if (view_flipper != null) {
                    view_flipper.showNext();
                    view_flipper.startFlipping();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d("CenterFg", "onResume");
        onSelected2();

        if (!AppUtil.isGuest()) {
            getPresenter().requestHallScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onUnselected();
        needRefreshHall = true;
    }

    /**
     * Clears the reward ticker, the 20 s refresh and the marquee's turns, then leaves EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // A null token clears every pending message and callback on the Handler, mTimerRun
        // included.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        removeTimer();
        if (mUserTimer != null) {
            mUserTimer.cancel();
        }
        if (mScrollTimer != null) {
            mScrollTimer.cancel();
        }
        //注销EventBus
        EventBus.getDefault().unregister(this);
        Log.i(TAG, "EventBus unregister()");
    }

    /**
     * Two or more banners turn every 5 s with looping and page dots; a single banner stays still
     * with no dots.
     */
    private void startBannerTurnning(int bannerCount) {
        if (bannerCount > 1) {
            mTopBanner.startTurning(5 * 1000L);
            mTopBanner.setCanLoop(true);
            mTopBanner.setPointViewVisible(true);
        } else {
            mTopBanner.setCanLoop(false);
            mTopBanner.setPointViewVisible(false);
        }
    }

    /**
     * Sets the page dots and moves their container, loPageTurningPoint, by the dp_3 bottom margin
     * and the dp_20 right margin.
     */
    private void initBanner() {
        // 设置小圆点
        mTopBanner.setPageIndicator(new int[]{R.drawable.ic_my_indicator_focused, R.drawable.ic_my_indicator})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        View mLayoutTurningPoint = mTopBanner.findViewById(R.id.loPageTurningPoint);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutTurningPoint.getLayoutParams();
        params.bottomMargin = MyApp.mContext.getResources().getDimensionPixelSize(R.dimen.dp_3);
        params.rightMargin = MyApp.mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
    }

    /**
     * Claimable state: hides the countdown and plays the gif. The amount badge appears only if the
     * gif loads.
     */
    private void showRewardPullDown() {
        mTvGetReward.setVisibility(View.GONE);
        GlideLoader.getInstance().loadLocalGif(R.drawable.home_center_top_rewarded_gif, mIvTimeRewardGif, new ImageUtil.CallBack() {
            @Override
            public void onSuccess(ImageView imageView) {
                mTvTimeRewardCount.setText("" + mCanReceiveNum);
                mTvTimeRewardCount.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(ImageView imageView, int errorCode) {

            }
        });
    }

    /**
     * Handle of the 20 s refresh interval; removeTimer disposes of it.
     */
    private Disposable mTimerDisposable;

    /**
     * 定时刷新侧边栏和banner
     */
    @Override
    public void addTimer() {
        removeTimer();
        Observable.interval(20 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The handle arrives here rather than from subscribe(), because this
                        // overload with an Observer returns nothing.
                        mTimerDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        refreshView();
                        if (aLong >= 2) {
                            Downloader.getInstance().onInternetChange();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }
                });
    }

    /**
     * Runs on each tick. It re-picks the sidebar item, and it rebuilds each banner group only when
     * its data changed or its refresh flag is set. The rank list is posted on every tick.
     */
    private void refreshView() {
        showSider();
        if (CenterDataManager.getInstance().isBannerDiff("dating") || CenterDataManager.getInstance().refreshHallBanner) {
            // The flag is cleared before rebuilding, so one request causes one rebuild.
            CenterDataManager.getInstance().refreshHallBanner = false;
            showCenterBanner();
        }

        List<ModuleCfgItem> rankList = CenterDataManager.getInstance().getDisplayPersonsItems();
        EventBus.getDefault().post(new TimerEventBean(rankList));

        if (CenterDataManager.getInstance().isBannerDiff("wode") || CenterDataManager.getInstance().refreshMyBanner) {
            CenterDataManager.getInstance().refreshMyBanner = false;
            showMyBanner();

        }

    }


    /**
     * 移除timer
     */
    private void removeTimer() {
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recLoginSuccess(EventHomeBean eventBean) {
        if (TextUtils.equals(eventBean.msgStrID, "LOGIN_READY") // 登录闭包
                || TextUtils.equals(eventBean.msgStrID, "REFRESH_TOKEN_DONE")) { // 刷新token成功闭包
            onLoginSuccess();
        }
        if (TextUtils.equals(eventBean.msgStrID, "loginForProtostarFail")) { // 登录失败
            onLoginail();
        }

    }

    /**
     * 设置沉浸式标题栏
     */
    @Override
    public void setImmersionTopView() {
        ImmersionBar.setTitleBar(mActivity, getViewID(R.id.center_ll));
    }

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .init();
    }

    /**
     * 展示开场引导
     */
    public void showOpenGuide() {
        if (mCfgBanner == null) {
            return;
        }
        // Away from the main hall no guide shows, but the guide flag is still cleared.
        if (!isMainHall()) {
            Guide.getInst().guide = false;
            return;
        }
        int[] location = mCfgBanner.getMainIvLocationOnScreen();
        final View v = View.inflate(mActivity, R.layout.layout_guide_open, null);
        View topView = v.findViewById(R.id.top);
        topView.getLayoutParams().height = location[1];
        final ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (((HomeActivity) getActivity()).navigitionBar != null &&
                    HomeActivity.mCurPosition != 1) {
                ((HomeActivity) getActivity()).navigitionBar.selectTab(1);
            }
        }
        contentView.addView(v);
        hidenSider();
        v.setOnClickListener(clicked -> {
            contentView.removeView(v);
            if (mSidebarDrag != null && mSidebarDrag.getTag(R.id.tag_sidebar) != null) {
                mSidebarDrag.setVisibility(View.VISIBLE);
            }
            Guide.getInst().guide = false;
        });
    }


    /**
     * 展示晋级本引导
     */
    public void showOpenGuideQualifying() {
        mCfgBanner.getViewPager().setCurrentItem(0, false);

        if (!isMainHall()) {
            Guide.getInst().guide = false;
            return;
        }
        ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        if (contentView.findViewById(R.id.rl_guide_open) != null) {
            contentView.removeView(contentView.findViewById(R.id.rl_guide_open));
        }


        int[] location = mCfgBanner.getMainIvLocationOnScreen();
        final View v = View.inflate(mActivity, R.layout.layout_guide_open_qualifying, null);
        ImageView ivGuideTxt = (ImageView) v.findViewById(R.id.iv_guide_txt);


        View topView = v.findViewById(R.id.top);
        topView.getLayoutParams().height = location[1];
        final GuideBgView gv = (GuideBgView) v.findViewById(R.id.gv);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (((HomeActivity) getActivity()).navigitionBar != null &&
                    HomeActivity.mCurPosition != 1) {
                ((HomeActivity) getActivity()).navigitionBar.selectTab(1);
            }
        }
        contentView.addView(v);
        hidenSider();

        // Drawing waits for the overlay's layout pass, so the highlight uses real view bounds.
        v.post(() -> gv.draw(mCfgBanner.getMainIv()));
        if (!Guide.getInst().rLocked) {
            v.setOnClickListener(clicked -> {
                contentView.removeView(v);
                hiddenView();
            });
        } else {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View touchedView, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        RectF rectF = gv.draw(mCfgBanner.getMainIv());
                        L.d("mainLGuide", String.format("mainL left:%s,right:%s,top:%s,bottom:%s", rectF.left, rectF.right, rectF.top, rectF.bottom));
                        L.d("mainLGuide", String.format("point x:%s,y:%s", event.getX(), event.getY()));
                        if (event.getX() >= rectF.left && event.getX() <= rectF.right
                                && event.getY() >= rectF.top && event.getY() <= rectF.bottom) {
                            mCfgBanner.getMainIv().performClick();
                        }
                        contentView.removeView(v);
                        if (mSidebarDrag != null && mSidebarDrag.getTag(R.id.tag_sidebar) != null) {
                            mSidebarDrag.setVisibility(View.VISIBLE);
                        }
                        Guide.getInst().guide = false;
                    }

                    // Returning true consumes every touch, so nothing under the overlay receives
                    // it.
                    return true;
                }
            });
        }
    }

    /**
     * Unlocked goes on to the right-hand guide with no delay; locked ends the guide and restores
     * the sidebar.
     */
    private void hiddenView() {
        if (!Guide.getInst().rLocked) {
            showOpenGuideQualifyingR(0);
        } else {
            if (mSidebarDrag != null && mSidebarDrag.getTag(R.id.tag_sidebar) != null) {
                mSidebarDrag.setVisibility(View.VISIBLE);
            }
            Guide.getInst().guide = false;
        }
    }

    /**
     * 如果晋级岛存在，展示晋级本引导
     */
    public void showOpenGuideQualifyingR(int delay) {
        final ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        if (contentView.findViewById(R.id.rl_guide_open) != null) {
            Guide.getInst().guide = false;
            return;
        }
        mCfgBanner.getViewPager().setCurrentItem(0, false);
        mCfgBanner.postDelayed(() -> {
            if (!isMainHall()) {
                Guide.getInst().guide = false;
                return;
            }


            int[] location = mCfgBanner.getMainIvLocationOnScreen();
            final View v = View.inflate(mActivity, R.layout.layout_guide_open_qualifying, null);

            View topView = v.findViewById(R.id.top);
            topView.getLayoutParams().height = location[1];
            final GuideBgView gv = (GuideBgView) v.findViewById(R.id.gv);
            contentView.addView(v);
            hidenSider();
            ImageView ivGuideTxtL = (ImageView) v.findViewById(R.id.iv_guide_txt);
            ivGuideTxtL.setVisibility(View.GONE);
            View ivGuideTxtR = v.findViewById(R.id.iv_guide_txt_r);
            ivGuideTxtR.setVisibility(View.VISIBLE);

            // 获得晋级本的视图
            View mMainIvR = mCfgBanner.getMainIvR();
            // A null right-hand icon leaves the highlight undrawn, and the tap only closes the
            // overlay.
            if (mMainIvR != null) {
                v.post(() -> gv.draw(mMainIvR));
            }

            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View touchedView, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        View mainIvR = mCfgBanner.getMainIvR();
                        if (mainIvR != null) {
                            RectF rectF = gv.draw(mainIvR);
                            L.d("mainRGuide", String.format("mainR left:%s,right:%s,top:%s,bottom:%s", rectF.left, rectF.right, rectF.top, rectF.bottom));
                            L.d("mainRGuide", String.format("point x:%s,y:%s", event.getX(), event.getY()));
                            if (event.getX() >= rectF.left && event.getX() <= rectF.right
                                    && event.getY() >= rectF.top && event.getY() <= rectF.bottom) {
                                mainIvR.performClick();
                            }
                        }
                        contentView.removeView(v);
                        if (mSidebarDrag != null && mSidebarDrag.getTag(R.id.tag_sidebar) != null) {
                            mSidebarDrag.setVisibility(View.VISIBLE);
                        }
                        Guide.getInst().guide = false;
                    }
                    return true;
                }
            });
        }, delay);

    }

    /**
     * True only when the newest activity in MyApp.activities is a HomeActivity, its tab is 1 and
     * the game-list banner is on page 0.
     */
    private boolean isMainHall() {
        int activityCount = MyApp.activities.size();
        Activity activity = MyApp.activities.get(activityCount - 1);
        if (!(activity instanceof HomeActivity)) {
            return false;
        }
        if (HomeActivity.mCurPosition != 1
                || CfgBanner.mPosition != 0) {
            return false;
        }
        return true;
    }

    /**
     * Asks the banner only after a qualifying unlock has set the static flag; otherwise the answer
     * is false.
     */
    public boolean haveGuideQualifyingR() {
        if (Qualifying && mCfgBanner != null) {
            return mCfgBanner.haveGuideQualifyingR();
        }
        return false;
    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void onRequestFail(int request_key) {

    }

    @Override
    public void onRequestSuccess(int request_key, RBResponse bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DispatchUserAssertEvent event) {
        Log.i(TAG, "Achievement data receive");
        requestUserAsset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayingMethodsEvent event) {
        L.i(TAG, "onEvent PlayingMethodsEvent");
        mCfgBanner.switchMainIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        L.i(TAG, "onEvent LogoutEvent");
        Qualifying = false;
        MAIN_COUNT = 1;
        GlobalData.sLocks = null;
        CfgBanner mCfgBanner = this.mCfgBanner;
        LockUtil.getInstance().cleanList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QualifyingOpenedEvent event) {
        L.i(TAG, "onEvent QualifyingOpenedEvent");
        if (!AppUtil.isGuest()) {
            mCfgBanner.post(() -> showOpenGuideQualifyingR(100));
        }
    }


    /**
     * Pauses banner turning when the hall tab is left; a hidden banner is skipped.
     */
    public void onUnselected() {
        if (mTopBanner != null && mTopBanner.getVisibility() == View.VISIBLE) {
            mTopBanner.stopTurning();
        }
    }

    /**
     * Restarts turning for a visible banner, with the same one-versus-many rule as
     * startBannerTurnning.
     */
    public void onSelected2() {
        if (mTopBanner != null && mTopBanner.getVisibility() == View.VISIBLE) {
            List<ModuleCfgItem> list = CenterDataManager.getInstance().getBannerData("dating");
            L.d(TAG, "Banner size:" + list.size());
            startBannerTurnning(list.size());
        }
    }

    /**
     * Passes tab selection on to the game-list banner.
     */
    public void onSelected() {
        if (mCfgBanner != null) {
            mCfgBanner.onPageSelected();
        }
    }


    @SuppressLint("SetTextI18n")
    public void requestVitality() {
        HttpMgr.getInstance().requestVitality((errorCode, result) -> {
            if (errorCode == 0) {
                VitalityResultBean vitalityResultBean = result[0];
                if (tv_left_text != null && vitalityResultBean != null && vitalityResultBean.data != null) {
                    tv_left_text.setText(vitalityResultBean.data.current + "/" + vitalityResultBean.data.upperLimit);
                }
            }
        });


    }

    @Override
    public void showRedticket(RedPackBean.DataBean dataBean) {
        mRedPackCount = dataBean.getCurrent();
        if (tv_redpack != null) {
            tv_redpack.setText(StringUtils.redTicketRule(mRedPackCount));
        }
    }

    @Override
    public void showUserAsset(long goldPeaCount) {
        mGoldPeaCount = goldPeaCount;
        if (tv_left_text != null) {
            tv_left_text.setText(StringUtils.redTicketRule(mGoldPeaCount));
        }
    }

    /**
     * 获取玩家资产数据
     */
    public void requestUserAsset() {
        if (ConstString.isChess()) {
            requestVitality();
        } else {
            // 设置游戏币数量
            getPresenter().requestUserAsset();
        }

    }

    /**
     * On return to the app, re-syncs the reward countdown with the server, but only when user info
     * is loaded.
     */
    public void back2App() {
        if (DataMgr.getInstance().getUserInfoData() != null) {
            getPresenter().requestRewardInfo();
        }
    }


}
