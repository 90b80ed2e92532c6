/*
 * Shows the user's wallet screen: balance figures, a line chart of per-item rises, a paged list of
 * balance changes, share and withdraw buttons, and a feed ad at the bottom of the scroll. initView
 * binds views and, only when DataMgr holds user info, asks the presenter for balance, chart, first
 * page of changes and the share link and text. initData sets up the chart, list paging, click
 * sound and the two share dialogs, and asks for the share config and feed-ad switch. The presenter
 * answers through the WalletContract.View callbacks, which fill the views and cache share fields
 * that the dialogs read when tapped. onDestroy releases the sound pool, the SVGA animation and the
 * last loaded feed ad.
 */
package com.dalsalia.protostar.usercenter.submodule.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.squareup.picasso.Picasso;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.appapi.AppApi;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.bean.NoticeFriendBean;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.RedPackLineBean;
import com.dalsalia.protostar.bean.ScrollWithdrawalBean;
import com.dalsalia.protostar.bean.ShareCfgBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserRedPackChangeBean;
import com.dalsalia.protostar.bean.WalletCopyLinksBean;
import com.dalsalia.protostar.bean.WalletCopyTextBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.helper.RxObserver;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.usercenter.submodule.wallet.adapter.WalletAdapter;
import com.dalsalia.protostar.usercenter.submodule.wallet.dialog.WalletShareDialog;
import com.dalsalia.protostar.usercenter.submodule.wallet.dialog.WalletShareDialogSecond;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.ClipboardUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.ImageManagerUtils;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.SVGALoader;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.share.BaseShareData;
import com.dalsalia.protostar.util.share.ShareManager;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.AppInstalled;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.ConstString;

/**
 * The annotation names WalletPresenter as the presenter type, and requestShareDialogData casts
 * getPresenter() to it to reach getNoticeFriend and getScrollWithdrawal, which return observables
 * of JSON strings.
 */
@CreatPresenter(WalletPresenter.class)
public class WalletActivity extends BaseActivity<WalletContract.View, WalletPresenter> implements WalletContract.View, View.OnClickListener {

    private static final String TAG = "WalletActivity";
    private Button wallet_bottombuttonone;
    private Button wallet_bottombuttontwo;
    private RecyclerView wallet_recycle;
    private LineChart wallet_linechart;
    private RoundedImageView wallet_userhead;
    private TextView wallet_title;
    /**
     * Last data set built by showLineChart; setChartFillDrawable reads the chart's first data set
     * rather than this field.
     */
    private LineDataSet lineDataSet;
    private TextView wallet_rate;
    private NestedScrollView nestedScrollView;
    private Button wallet_putfoewardbutton;
    private TextView wallet_moneynum;
    private TextView wallet_todaymoney;
    private TextView wallet_thismoney;
    /**
     * Share config text from getShareConfigSuccess; null until that callback runs, then never null
     * because an empty config is stored as an empty string, and handed to mShareDialog.show.
     */
    private String mConfig;
    private Activity mActivity;
    private LinearLayout data_empty_linearlayout;
    private RefreshLayout wallet_refreshLayout;
    /**
     * Paging offset sent with userRedPackChange; starts at 0 and the load-more listener adds 10
     * before each request, so successive pages ask for 10, 20, 30.
     */
    private int offset = 0;
    /**
     * Snapshot read once in initView; when it is null no wallet requests are sent there and the
     * load-more listener sends nothing.
     */
    private UserInfoDataBean userinfo;
    private RelativeLayout baseTitle_backleftre;
    private TextView baseTitle_titleText;
    private WalletAdapter walletAdapter;

    // 分享链接文案
    private String walletShareCopyLink;
    /**
     * Share text and its numeric ID, both set by getWalletShareContentSuccess; the ID is appended
     * to AppApi.WalletShareContentMainID when the copy-link button builds its share request.
     */
    private String walletShareCopyContent;
    private int walletShareCopyContentID;
    /**
     * Text placed on the clipboard: the share text, a line break, then the link that ShareManager
     * returned.
     */
    private String walletShareCopyLinkFinal;

    // 设置声音
    private SoundPool soundPool;
    /**
     * Handle returned by SoundPool.load in initSound and passed to play in playSound.
     */
    private int soundID;

    /**
     * Chart points rebuilt by showLineChart, with x as the list index and y as the item's rise
     * value.
     */
    private List<Entry> entries;
    private LimitLine limitLine;
    private YAxis leftYAxis, rightYaxis;
    private Legend legend;
    private XAxis xAxis;

    private WalletShareDialog mShareDialog;
    private WalletShareDialogSecond mShareDialogSecond;

    /**
     * Root layout bound in initView and exposed through getWalletRelativeLayout.
     */
    private RelativeLayout mWalletRelativeLayout;

    private TextView wallet_ratemoney;
    private TextView tv_total_number;
    private TextView tv_today_number;
    private TextView tv_current_number;

    private TextView wallet_title_message;

    private RelativeLayout feedADFrameLayout;
    private FrameLayout feedADContainer;

    private TextView feedADDescText;
    private ImageView feedADImage;
    private FrameLayout feedADVideo;
    private RelativeLayout feedADGDT;
    private RelativeLayout feed_ad_desc;

    /**
     * Values for feedADOpenState; only FEED_AD_OPEN lets the scroll listener request a feed ad.
     */
    private final int FEED_AD_OPEN = 1;
    private final int FEED_AD_CLOSE = 0;
    /**
     * Starts closed, so no ad is requested until setFeedADOpenState stores the presenter's answer
     * to getMyAndSettingFeedADOpenState.
     */
    private int feedADOpenState = FEED_AD_CLOSE;

    /**
     * Ad currently placed on screen; destroyed when a newer one loads and again in onDestroy.
     */
    private INewsFeedAD preNewsFeedAD;

    private SVGAImageView svga_share;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wallet;
    }

    /**
     * Binds the views by ID, then, only if DataMgr has user info, fires the balance, chart,
     * first-page and share link and text requests whose answers arrive in the matching Success
     * callbacks. The feed ad views are bound and the scroll listener attached whether or not user
     * info exists.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        getViewID(R.id.icclu).setBackgroundResource(R.color.white);
        baseTitle_backleftre = getViewID(R.id.baseTitle_backleftre);
        baseTitle_titleText = getViewID(R.id.baseTitle_titleText);
        wallet_title_message = getViewID(R.id.wallet_title_message);
        wallet_bottombuttonone = getViewID(R.id.wallet_bottombuttonone);
        wallet_bottombuttontwo = getViewID(R.id.wallet_bottombuttontwo);
        svga_share = getViewID(R.id.svga_share);
        wallet_recycle = getViewID(R.id.wallet_recycle);
        wallet_linechart = getViewID(R.id.wallet_linechart);
        wallet_userhead = getViewID(R.id.wallet_userhead);
        wallet_title = getViewID(R.id.wallet_title);
        wallet_rate = getViewID(R.id.wallet_rate);
        nestedScrollView = getViewID(R.id.nestedScrollView);
        tv_current_number = getViewID(R.id.tv_current_number);
        ResourceUtils.tishenDiff(tv_current_number, R.string.thisredpack);
        tv_today_number = getViewID(R.id.tv_today_number);
        ResourceUtils.tishenDiff(tv_today_number, R.string.todayredpack);
        tv_total_number = getViewID(R.id.tv_total_number);
        ResourceUtils.tishenDiff(tv_total_number, R.string.thismakeredpack);
        wallet_putfoewardbutton = getViewID(R.id.wallet_putfoewardbutton);
        wallet_moneynum = getViewID(R.id.wallet_moneynum);
        wallet_todaymoney = getViewID(R.id.wallet_todaymoney);
        wallet_thismoney = getViewID(R.id.wallet_thismoney);
        data_empty_linearlayout = getViewID(R.id.data_empty_linearlayout);
        wallet_refreshLayout = getViewID(R.id.wallet_refreshLayout);
        wallet_ratemoney = getViewID(R.id.wallet_ratemoney);
        // 禁用滑动冲突
        wallet_recycle.setNestedScrollingEnabled(false);

        // Read only here; the null check below and the one in the load-more listener both rely on
        // this snapshot.
        userinfo = DataMgr.getInstance().getUserInfoData();

        mActivity = this;
        mWalletRelativeLayout = findViewById(R.id.wallet_activity);
        // Plays the named SVGA asset on the share view; the animation is stopped in onDestroy.
        SVGALoader.loadRX(this, svga_share, "DT_UIFX_ShaiShouRu.svga");

        if (userinfo != null) {

            getPresenter().getRedPackNum();
            getPresenter().getRedPackLine();
            // Offset 0 with false marks a fresh load, so userRedPackChangeSuccess replaces the
            // adapter data instead of appending.
            getPresenter().userRedPackChange(offset, false);

            getPresenter().getWalletShareLink();
            getPresenter().getWalletShareContent();
            GlobalRequests.sendViewMyWallet();
        }

        // The ad views must be bound before the scroll listener below can reveal feedADFrameLayout
        // or hand it to AdvManager.
        initFeedADView();

        // Load FeedAD
        nestedScrollViewOnScrollChangeListener();
    }

    /**
     * Requests the share config, which reveals the share button, loads avatar and name, configures
     * the empty chart, the change list and its paging, the click sound and both share dialogs, and
     * finally asks whether feed ads are enabled.
     */
    @Override
    public void initData() {

        // 获取分享配置
        getPresenter().getShareConfig();

        ImageManagerUtils.loadUrlBannerImage(this, PrefUtils.getWxHead(this, "wxHead", ""), wallet_userhead);

        initChart(wallet_linechart);

        baseTitle_titleText.setText(R.string.my_wallet);

        // The name falls back from the stored wxName preference to userinfo.name; if both are
        // empty the layout's own text stays.
        String wxName = PrefUtils.getWxName(this, "wxName", "");
        if (!TextUtils.isEmpty(wxName)) {
            wallet_title.setText(wxName);
        } else {
            if (userinfo != null) {
                if (!TextUtils.isEmpty(userinfo.name)) {
                    wallet_title.setText(userinfo.name);
                }
            }
        }
        wallet_linechart.setNoDataText(ResourceUtils.getString(R.string.no_earnings));
        wallet_recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; userRedPackChangeSuccess fills it or installs an empty
        // view.
        walletAdapter = new WalletAdapter(this, null);
        wallet_recycle.setAdapter(walletAdapter);

        // 禁止下拉
        wallet_refreshLayout.setEnableRefresh(false);
        // 加载更多
        wallet_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            // Each pull-up advances the offset by 10 and asks for that page with isLoadMore true;
            // the first pull asks for offset 10, the third for offset 30.
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // 加载更多
                offset = offset + 10;
                if (userinfo != null) {
                    getPresenter().userRedPackChange(offset, true);
                }
            }
        });
        wallet_title_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提审
                if (ResourceUtils.isTiShen()) {
                    return;
                }
                //消息
                AppUtil.openActivity(WalletActivity.this, 206);
                AppUtil.dataLog("SBW7XCDFXT SU65O31E4V H6G23T53W1");
            }
        });
        this.initSound();
        mShareDialog = new WalletShareDialog(this);
        // Both dialogs are built here; the first dialog's copy-link handler opens
        // mShareDialogSecond, so the second must exist before that button is tapped.
        this.initShareDialog();
        this.initShareDialogSecond();

        // 获取feedAD开关状态
        getPresenter().getMyAndSettingFeedADOpenState();
    }

    /**
     * When ResourceUtils.isTiShen() is true the ranking button is hidden and gets no listener; the
     * share and withdraw buttons always route to onClick. Each wired button also carries an
     * integer stored under R.id.tag_h5click.
     */
    @Override
    public void setViewClickListener() {
        baseTitle_backleftre.setOnClickListener(this);
        // 收入排行
        if (ResourceUtils.isTiShen()) {
            wallet_bottombuttonone.setVisibility(View.GONE);
        } else {
            wallet_bottombuttonone.setOnClickListener(this);
            wallet_bottombuttonone.setTag(R.id.tag_h5click, 1000212);
        }
        wallet_bottombuttontwo.setOnClickListener(this);

        // 提现
        wallet_putfoewardbutton.setOnClickListener(this);
        // 提现 打点
        wallet_putfoewardbutton.setTag(R.id.tag_h5click, 1000211);
        // 分享
        wallet_bottombuttontwo.setTag(R.id.tag_h5click, 1000213);
    }

    /**
     * Dispatches by view ID; when ClickInspector.holdClick returns true the click is dropped
     * before any branch runs. It also matches wallet_share_wx, wallet_share_qq and iv_close.
     */
    @Override
    public void onClick(View v) {
        if (ClickInspector.getInstance().holdClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.wallet_bottombuttonone:// 收入排行
                // 收入排行
                Intent intent = new Intent(WalletActivity.this, WebViewActivity.class);
                // The ranking page opens in WebViewActivity, with its title and
                // GameConfig.userRankingUrl passed as string extras under "title" and "url".
                Bundle bundle = new Bundle();
                bundle.putString("title", WalletActivity.this.getString(R.string.income_ranking));
                bundle.putString("url", GameConfig.userRankingUrl);
                intent.putExtras(bundle);
                startActivity(intent);
                AppUtil.dataLog("SBW7XCDFXT SU65O31E4V 2K2PPZEWY8");
                break;

            case R.id.wallet_bottombuttontwo:// 分享
                // Guests are sent to the login activity and never reach the share dialog.
                if (AppUtil.isGuest()) {
                    Intent loginIntent = new Intent(this, AppUtil.getWxLoginActivity());
                    startActivity(loginIntent);
                    return;
                }
                // 我要分享
                if (ResourceUtils.isTiShen()) {
                    // With isTiShen true the share button shares at once through wxShare and skips
                    // the dialog and its two data requests.
                    this.wxShare();
                    return;
                }

                // The loading indicator shown here is hidden on both the success and error paths
                // of requestShareDialogData, and by onRequestFail for module 125.
                DialogUtils.showLoading(this);
                this.requestShareDialogData();
                AppUtil.dataLog("SBW7XCDFXT SU65O31E4V S7WAZJ1NG9");

                break;

            case R.id.wallet_putfoewardbutton:// 提现
                // Withdraw uses the same WebViewActivity with GameConfig.redPacketCashUrl; only
                // the title string depends on isTiShen.
                Intent toDrawIntent = new Intent(WalletActivity.this, WebViewActivity.class);
                Bundle toDrawBundle = new Bundle();
                // 提审包显示兑换
                if (ResourceUtils.isTiShen()) {
                    toDrawBundle.putString("title", WalletActivity.this.getString(R.string.my_exchange));
                } else {
                    toDrawBundle.putString("title", WalletActivity.this.getString(R.string.redpack_putforward));
                }
                toDrawBundle.putString("url", GameConfig.redPacketCashUrl);
                toDrawIntent.putExtras(toDrawBundle);
                startActivity(toDrawIntent);
                AppUtil.dataLog("SBW7XCDFXT SU65O31E4V VC3J36Z8EJ");
                break;

            case R.id.baseTitle_backleftre:
                finish();
                break;

            case R.id.wallet_share_wx:
                this.wxShare();
                break;

            case R.id.wallet_share_qq:
                // Taps closer together than 500 ms, as judged by NoFastClickUtils, are ignored
                // before the sound plays.
                if (!NoFastClickUtils.validClick(500)) {
                    return;
                }
                playSound();
                // Same ShareUtil flow as wxShare but with fixed arguments; the callback only shows
                // the common result toast.
                new ShareUtil("xeOSoAKY", "hIdahIgA", "4", this)
                        .setCallback((isOk, type, msg) -> ShareUtil.commonToast(WalletActivity.this, isOk, msg))
                        .share();
                AppUtil.dataLog(AppDataLogCode.WalletQQ);
                break;

            case com.ixianlai.gouji.R.id.iv_close:
                playSound();
                mShareDialog.dismiss();
                AppUtil.dataLog(AppDataLogCode.WalletClose);
                break;
        }
    }

    /**
     * Ignores taps within 500 ms of the last valid one, plays the click sound, shares through
     * ShareUtil with its first two arguments chosen by isTiShen, and logs the share event.
     */
    private void wxShare() {
        if (!NoFastClickUtils.validClick(500)) {
            return;
        }
        this.playSound();
        new ShareUtil(ResourceUtils.isTiShen() ? "VFOensya" : "xeOSoAKY", ResourceUtils.isTiShen() ? "XjhhGDyj" : "SZl8JiUy", "4", this)
                .setCallback((isOk, type, msg) -> ShareUtil.commonToast(WalletActivity.this, isOk, msg))
                .share();
        AppUtil.dataLog(AppDataLogCode.WalletWechat);
    }

    /**
     * Fetches the friend-notice and withdrawal-scroll data together with Observable.zip; the
     * combiner runs only after both replies arrive, parses each JSON string and pushes the results
     * into mShareDialog, then emits the dialog. Results are observed on the main thread, where
     * loading is hidden and the dialog shown with mConfig. If either request or the parsing fails,
     * the error path still shows the dialog, just without freshly loaded lists.
     */
    private void requestShareDialogData() {
        Observable.zip(((WalletPresenter) this.getPresenter()).getNoticeFriend(), ((WalletPresenter) this.getPresenter()).getScrollWithdrawal(), new BiFunction<String, String, Object>() {
                    @Override
                    public Object apply(String noticeFriendJson, String scrollWithdrawalJson) throws Exception {
                        NoticeFriendBean noticeFriendBean = GjsonUtil.fromJson(noticeFriendJson, NoticeFriendBean.class);
                        ScrollWithdrawalBean scrollWithdrawalBean = GjsonUtil.fromJson(scrollWithdrawalJson, ScrollWithdrawalBean.class);
                        onResponseNoticeFriend(noticeFriendBean);
                        onResponseWalletShareScrollBean(scrollWithdrawalBean);

                        return mShareDialog;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<Object>() {
            @Override
            public void _onNext(Object share) {
                DialogUtils.hideLoading();
                // Skips showing once the activity is finishing, so the dialog is not opened over a
                // closing screen.
                if (WalletActivity.this.isFinishing()) {
                    return;
                }
                AppUtil.dataLog(AppDataLogCode.WalletShare);
                mShareDialog.show(mConfig);
            }

            @Override
            public void _onError(String errorMsg) {
                DialogUtils.hideLoading();
                if (WalletActivity.this.isFinishing()) {
                    return;
                }
                mShareDialog.show(mConfig);
            }
        });
    }

    /**
     * Builds the first share dialog and attaches its two button handlers: one opens a screen
     * through AppUtil.openActivity when hasWeixin is true, the other opens the second dialog and
     * copies share text plus a generated link.
     */
    private void initShareDialog() {
        mShareDialog = new WalletShareDialog(this);
        // 分享到微信好友
        mShareDialog.setOnWxPYQShareListener(new WalletShareDialog.WxPYQShareListener() {
            @Override
            public void onClick() {
                playSound();
                // The sound plays before the 500 ms tap filter, so even an ignored tap is heard.
                if (!NoFastClickUtils.validClick(500)) {
                    return;
                }
                // 调起微信
                if (AppInstalled.hasWeixin()) {
                    AppUtil.openActivity(MyApp.mContext, 221);
                } else {
                    ToastUtils.showToast(MyApp.mContext, R.string.please_install_wx);
                }
                AppUtil.dataLog("SBW7XCDFXT FCFBMB5Z72 U34VY65MJH");
            }
        });

        //复制链接文案
        mShareDialog.setOnWalletShareCopyLinksListener(new WalletShareDialog.WalletShareCopyLinks() {
            @Override
            public void onClick() {
                // The second dialog opens at once; the clipboard is filled later, and only when
                // ShareManager reports success.
                mShareDialogSecond.show();

                // Concatenates the base ID with walletShareCopyContentID; if
                // getWalletShareContentSuccess has not run, the int field is still 0.
                String appRichContent = AppApi.WalletShareContentMainID + walletShareCopyContentID;// 图文文章ID
                Log.d(TAG, " walletShareCopyLink: " + walletShareCopyLink);
                playSound();
                // 分享链接数据上传
                ShareManager.getInstance().getNewShareData(walletShareCopyLink, AppApi.walletInviteType, AppApi.walletActivityType, appRichContent, new ShareManager.NewShareCallback() {
                    @Override
                    public void onSuccess(BaseShareData shareData) {
                        String link = shareData.link;
                        // For example, share text "Join me" and returned link L put "Join me", a
                        // line break, then L on the clipboard.
                        walletShareCopyLinkFinal = walletShareCopyContent + "\n" + link;
                        ClipboardUtil.copyStr(walletShareCopyLinkFinal);
                        AppUtil.dataLog("SBW7XCDFXT FCFBMB5Z72 U34VY65MJH");
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure nothing is copied, though the second dialog is already
                        // showing.
                        Log.d(TAG, "getCustomeLink Error");
                    }
                });

            }
        });
    }

    /**
     * Creates the second dialog, whose two buttons launch the WeChat or QQ app; both handlers set
     * MyApp.shareTAG and play the sound before the 500 ms tap filter.
     */
    private void initShareDialogSecond() {
        mShareDialogSecond = new WalletShareDialogSecond(this);

        //跳转微信应用
        mShareDialogSecond.setOnWxShareListenerSecond(new WalletShareDialogSecond.WxShareListenerSecond() {
            @Override
            public void onClick() {
                MyApp.shareTAG = true;
                playSound();
                if (!NoFastClickUtils.validClick(500)) {
                    return;
                }
                if (AppInstalled.hasWeixin()) {
                    try {
                        Intent mainIntent;
                        ComponentName comp;
                        // Builds an explicit launcher intent for the LauncherUI component of
                        // com.tencent.mm; FLAG_ACTIVITY_NEW_TASK starts it in its own task, and
                        // ActivityNotFoundException is caught and logged if that component cannot
                        // be started.
                        mainIntent = new Intent("android.intent.action.MAIN");
                        comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainIntent.setComponent(comp);
                        startActivity(mainIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "Launch getWechat fail");
                    }
                } else {
                    ToastUtils.showToast(MyApp.mContext, R.string.please_install_wx);
                }
                AppUtil.dataLog("Y68J6DR7FK YZLOPHQ4XI WP0ARIB7Z9");
            }
        });

        //跳转qq应用
        mShareDialogSecond.setOnQQShareListenerSecond(new WalletShareDialogSecond.QQShareListenerSecond() {
            @Override
            public void onClick() {
                playSound();
                MyApp.shareTAG = true;
                if (!NoFastClickUtils.validClick(500)) {
                    return;
                }
                if (AppInstalled.hasQQ()) {
                    try {
                        Intent mainIntent;
                        // getLaunchIntentForPackage returns null when the package has no
                        // launchable activity, and that case is logged instead of started.
                        mainIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        if (mainIntent != null) {
                            startActivity(mainIntent);
                        } else {
                            Log.e(TAG, "Launch QQ fail");
                        }
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "Launch QQ fail");
                    }
                } else {
                    ToastUtils.showToast(WalletActivity.this, R.string.please_install_qq);
                }
                AppUtil.dataLog("Y68J6DR7FK YZLOPHQ4XI WP0ARIB7Z9");
            }
        });
    }

    /**
     * The pool allows up to 5 simultaneous streams on the music stream; SoundPool.load works
     * asynchronously, so a play call before loading finishes may produce no sound.
     */
    private void initSound() {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(this, R.raw.wallet, 1);
    }

    private void playSound() {
        // soundPool is null after onDestroy releases it, so late taps make no sound call.
        if (soundPool == null) {
            return;
        }
        // Plays at half volume on both channels, priority 0, no looping and normal playback rate
        // 1.
        soundPool.play(soundID, 0.5f, 0.5f, 0, 0, 1);
    }

    /**
     * Only a non-null scroll list replaces the dialog's list; a reply without data leaves the
     * dialog as it was.
     */
    private void onResponseWalletShareScrollBean(ScrollWithdrawalBean scrollWithdrawalBean) {
        if (scrollWithdrawalBean.data != null) {
            if (scrollWithdrawalBean.data.scrollList != null) {
                mShareDialog.setScrollList(scrollWithdrawalBean.data.scrollList);
            }
        }

    }

    /**
     * Passes null to setHeadUrls when the reply has no data, the same call onRequestFail makes.
     */
    private void onResponseNoticeFriend(NoticeFriendBean noticeFriendBean) {
        List<String> strings = null;
        if (noticeFriendBean.data != null) {
            strings = noticeFriendBean.data.headUrls;
        }
        mShareDialog.setHeadUrls(strings);
    }

    /**
     * Only module 125 is handled: loading is hidden, the dialog gets null head URLs and is shown
     * with the no-argument show(), not the show(mConfig) used in requestShareDialogData.
     */
    @Override
    public void onRequestFail(int module) {
        if (module == 125) {
            DialogUtils.hideLoading();
            mShareDialog.setHeadUrls(null);

            if (WalletActivity.this.isFinishing()) {
                return;
            }
            mShareDialog.show();
        }
    }

    /**
     * No module result is handled here; data reaches this screen through the typed Success
     * callbacks of WalletContract.View.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onRequestSuccess(int module, RBResponse result) {
    }

    /**
     * Sets up a static chart: touch and drag are off, the Y animation runs over 2500 ms and the X
     * animation over 1500 ms, x labels sit at the bottom one unit apart, both visible axes start
     * at 0, and the right axis is disabled.
     */
    private void initChart(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);
        //绘制横行竖行背景线
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);

        lineChart.setDragEnabled(false);
        //触摸事件进行拖拽和点击的处理；默认值为ture
        lineChart.setTouchEnabled(false);

        //图表背景颜色
        lineChart.setBackgroundColor(Color.WHITE);

        lineChart.animateY(2500);
        //x轴动画
        lineChart.animateX(1500);

        //获取此图表的图例。在初始化时指定图例的条目
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        //颜色
        l.setTextColor(Color.WHITE);

        xAxis = lineChart.getXAxis();

        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setAxisMinimum(0f);

        //设置坐标之间最小间隔
        xAxis.setGranularity(1f);
        // Asks for about five y labels without forcing exactly five; showLineChart's formatter
        // later blanks their text.
        leftYAxis.setLabelCount(5, false);

        leftYAxis.setAxisMinimum(0f);

        // 隐藏右侧轴
        rightYaxis.setAxisMinimum(0f);
        rightYaxis.setEnabled(false);

        // A dash length of 10 with a gap of 0 draws the grid lines unbroken.
        xAxis.enableGridDashedLine(10f, 0f, 0f);
        leftYAxis.enableGridDashedLine(10f, 0f, 0f);

        xAxis.setTextColor(getResources().getColor(R.color.c_a2));

        xAxis.setGridColor(getResources().getColor(R.color.c_f0));
        // White left-axis text on the white background keeps any y labels invisible.
        leftYAxis.setTextColor(getResources().getColor(R.color.white));
        leftYAxis.setGridColor(getResources().getColor(R.color.c_f0));

        // This is the same legend object as l; its style settings have no visible effect once
        // setEnabled(false) hides it.
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE); // 设定图例的形状
        legend.setTextSize(12f);  // 设定图例文字的大小
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM); //设定图例显示在图表的下面
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        legend.setEnabled(false); //是否启用图例
        legend.setDrawInside(false);
    }

    /**
     * Applies the shared line, circle, fill and form style to a data set; a null mode means cubic
     * Bezier smoothing and any other mode is used as given, and showLineChart passes LINEAR.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(2f);//设置线宽
        lineDataSet.setCircleRadius(5f);//设置焦点圆心的大小
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setValueTextSize(10f);//设置显示值的文字大小
        //设置折线图填充
        lineDataSet.setDrawFilled(true);
        //图例中图标的大小
        lineDataSet.setFormLineWidth(2f);

        lineDataSet.setFormSize(15.f);
        if (mode == null) {
            //设置曲线展示为圆滑曲线（如果不设置则默认折线）
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }

    /**
     * Replaces the chart data: each list item becomes a point at x equal to its index with y from
     * getRise(), and x labels map back to getDate(). Both formatters keep a reference to dataList
     * and read it whenever the chart draws labels.
     */
    public void showLineChart(List<RedPackLineBean.DataBean> dataList, String name, int color) {
        entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            entries.add(new Entry(i, dataList.get(i).getRise()));
        }

        lineDataSet = new LineDataSet(entries, name);

        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                DecimalFormat df = new DecimalFormat("0.0");

                String target = "";
                // Point labels: 25000 becomes "+2.5W" with one decimal, 150000 becomes "+15W"
                // because the int cast happens before the integer division by 10000, and 800
                // becomes "+800"; fractions are dropped in the last two cases.
                if (value >= 10000.0f&&value < 100000.0f) {
                    target = "+" + df.format(value / 10000.0f) + "W";
                } else if (value >= 100000.0f) {
                    target = "+"+(int) value / 10000 + "W";
                } else {
                    target = "+" + (int) value;
                }
                return target;
            }
        });

        // 提现记录曲线背景色
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);
        // Fill is turned on again after initLineDataSet, now drawn with the backcolerfe drawable.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.backcolerfe));

        LineData mlineData = new LineData(lineDataSet);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // The modulo keeps the index in range: with 7 dates an axis value of 8 maps to index
            // 1, and value 3 maps to index 3.
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //拼接出x轴的值
                String target = dataList.get((int) (value % dataList.size())).getDate();
                return target;
            }
        });

        // Returns an empty string for every y value, so the left axis shows grid lines but no
        // numbers.
        leftYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String leftYaxis = "";

                return leftYaxis;
            }
        });

        this.wallet_linechart.setData(mlineData);

    }

    /**
     * Changes the fill of the first data set only when the chart already holds at least one set,
     * then invalidates so the chart redraws; before showLineChart has run it does nothing.
     */
    public void setChartFillDrawable(Drawable drawable) {
        if (this.wallet_linechart.getData() != null && this.wallet_linechart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) this.wallet_linechart.getData().getDataSetByIndex(0);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            this.wallet_linechart.invalidate();
        }
    }

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }

    /**
     * Stops the SVGA animation, releases the sound pool and destroys the last feed ad; nulling the
     * fields means playSound and the cleanup in onFeedADLoaded never touch the released objects.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        svga_share.stopAnimation(true);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (preNewsFeedAD != null) {
            preNewsFeedAD.destroy();
            preNewsFeedAD = null;
        }
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void hideProgressDialog() {
    }

    /**
     * 获取mWalletRelativeLayout
     */
    public RelativeLayout getWalletRelativeLayout() {
        return mWalletRelativeLayout;
    }

    /**
     * Fills the three balance texts through StringUtils.redTicketRule. When current is above 0 and
     * isTiShen is false, the cash line shows current divided by rate through StringUtils.rmbRule.
     * The rate line omits the rate argument when isTiShen is true.
     */
    @Override
    public void getRedPackNumSuccess(RedPackBean.DataBean redPackBean) {
        if (redPackBean != null) {
            // 是否提现
            if (redPackBean.getCurrent() > 0&&!ResourceUtils.isTiShen()) {
                wallet_ratemoney.setVisibility(View.VISIBLE);
                // The float cast makes this a float division: current 150 with rate 100 gives 1.5,
                // not 1.
                float rmbNum = (float) redPackBean.getCurrent() / redPackBean.getRate();
                wallet_ratemoney.setText(String.format(ResourceUtils.getString(R.string.redpack_rule), StringUtils.rmbRule(rmbNum)));
            }

            wallet_moneynum.setText(StringUtils.redTicketRule(redPackBean.getCurrent()));
            wallet_todaymoney.setText(StringUtils.redTicketRule(redPackBean.getToday()));
            wallet_thismoney.setText(StringUtils.redTicketRule(redPackBean.getAccumulate()));

            // 马甲包没有提现
            if (ResourceUtils.isTiShen()){
                wallet_rate.setText(ResourceUtils.getString(R.string.redpack_rate));
            }else {
                wallet_rate.setText(String.format(ResourceUtils.getString(R.string.redpack_rate), redPackBean.getRate()));
            }
        }
    }

    /**
     * A null list leaves the chart showing the no-data text set in initData; otherwise the line is
     * drawn in R.color.c_f with an empty data set label.
     */
    @Override
    public void getRedPackLineSuccess(List<RedPackLineBean.DataBean> listData) {

        if (listData != null) {
            showLineChart(listData, "", getResources().getColor(R.color.c_f));
        }

    }

    /**
     * A load-more reply always ends the loading footer; a non-empty page is appended, while an
     * empty page turns paging off and shows data_empty_linearlayout. A first-page reply replaces
     * the adapter data, or when empty turns paging off and installs wallet_nulldata_layout as the
     * adapter's empty view. A null list changes nothing apart from ending the footer.
     */
    @Override
    public void userRedPackChangeSuccess(List<UserRedPackChangeBean.DataBean> listData, boolean isLoadMore) {
        if (isLoadMore) {
            wallet_refreshLayout.finishLoadmore();
            if (listData != null) {
                if (listData.size() > 0) {
                    walletAdapter.addData(listData);
                } else {
                    // 没有更多数据
                    wallet_refreshLayout.setEnableLoadmore(false);

                    data_empty_linearlayout.setVisibility(View.VISIBLE);

                }
            }
        } else {
            if (listData != null) {
                if (listData.size() > 0) {
                    walletAdapter.setNewData(listData);
                } else {
                    wallet_refreshLayout.setEnableLoadmore(false);
                    walletAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.wallet_nulldata_layout, null));
                }
            }
        }
    }

    /**
     * The share button becomes visible on any non-null result, and mConfig is stored as an empty
     * string when the config is empty, so later show(mConfig) calls get a non-null value.
     */
    @Override
    public void getShareConfigSuccess(ShareCfgBean result) {
        if (result != null) {
            wallet_bottombuttontwo.setVisibility(View.VISIBLE);
            String config = result.getConfig();
            mConfig = TextUtils.isEmpty(config) ? "" : config;
        }
    }

    /**
     * Caches the link only when it is present; a reply without a link leaves any earlier value in
     * place.
     */
    @Override
    public void getWalletShareLinkSuccess(WalletCopyLinksBean.DataBean walletBean) {
        if (walletBean != null) {
            if (walletBean.getShareLink() != null) {
                walletShareCopyLink = walletBean.getShareLink();
                Log.d(TAG, "jdoe copy Link" + walletShareCopyLink);
            }
        }
    }

    /**
     * Caches the share text and its ID together, and only when the text is present.
     */
    @Override
    public void getWalletShareContentSuccess(WalletCopyTextBean.DataBean walletBean) {
        if (walletBean != null) {
            if (walletBean.getShareContent() != null) {
                walletShareCopyContent = walletBean.getShareContent();
                walletShareCopyContentID = walletBean.getShareContentID();
                Log.d(TAG, "jdoe copy Text" + walletShareCopyContent);
            }
        }
    }

    /**
     * Binds the ad container and the sub-views that FeedADListener fills with a template view, a
     * video view, an image or a description.
     */
    private void initFeedADView() {
        feedADFrameLayout = getViewID(R.id.feedADLayout);
        feedADContainer = getViewID(R.id.frame_layout_container);

        feedADDescText = getViewID(R.id.feed_ad_desc_text);
        feedADImage = getViewID(R.id.feed_ad_image);
        feedADVideo = getViewID(R.id.feed_ad_video);
        feedADGDT = getViewID(R.id.feed_ad_gdt);
        feed_ad_desc = getViewID(R.id.feed_ad_desc);
    }

    /**
     * Requests a feed ad when the scroll reaches the exact bottom while ads are enabled; bottom
     * means scrollY equals content height minus viewport height, for example 3000 minus 1800 gives
     * 1200. Each arrival at the bottom makes a new request through AdvManager.
     */
    private void nestedScrollViewOnScrollChangeListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (FEED_AD_OPEN == feedADOpenState && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // New FeedAD
                    feedADFrameLayout.setVisibility(View.VISIBLE);
                    AdvManager.getInstance().getFeedAD(feedADFrameLayout, new FeedADListener());
                }
            }
        });
    }

    /**
     * Stores the presenter's answer; only FEED_AD_OPEN, value 1, enables the bottom-of-scroll
     * request.
     */
    @Override
    public void setFeedADOpenState(int state) {
        this.feedADOpenState = state;
    }

    /**
     * Receives feed-ad results from AdvManager and places the ad by kind: template ads go to
     * feedADGDT or feedADVideo depending on the source string and description, and self-rendered
     * ads with image mode 1 show their first image through Picasso. Each placed ad registers
     * feedADFrameLayout for clicks, and clicks and shows are only logged.
     */
    private class FeedADListener implements NewsFeedADListener {

        @Override
        public void onNoAD(ADError error) {
            Log.d("MyFg", "FeedAD onNoAD " + error.getMessage() + " mid:" + ConstString.h5FeedAd);
        }

        @Override
        public void onFeedADLoaded(INewsFeedAD newsFeedAD) {

            List<View> clickableViews = new ArrayList<>();
            if (newsFeedAD.isTemplate()) {
                if (newsFeedAD.source().contains("tencent_dev_render")) {
                    Log.d(TAG, "enter into tencent_dev_render");
                    feedADGDT.removeAllViews();
                    feedADGDT.addView(newsFeedAD.getAdView());

                    // 广点通需要传入点击的ViewGroup
                    clickableViews.add(feedADFrameLayout);
                    newsFeedAD.registerViewForInteraction(feedADFrameLayout, clickableViews);
                }

                if (newsFeedAD.source().contains("bytedance")) {
                    // 模板渲染
                    Log.d(TAG, "enter into bytedance online");
                    // With a description the ad view goes into feedADVideo under a bold
                    // description line; without one it goes into feedADGDT, which is made visible
                    // here.
                    if (newsFeedAD.getDescription() != null) {

                        feedADVideo.setVisibility(View.VISIBLE);
                        feed_ad_desc.setVisibility(View.VISIBLE);
                        feedADDescText.setText(newsFeedAD.getDescription());
                        feedADDescText.getPaint().setFakeBoldText(true);

                        feedADVideo.removeAllViews();
                        feedADVideo.addView(newsFeedAD.getAdView());

                        clickableViews.add(feedADFrameLayout);
                        newsFeedAD.registerViewForInteraction(feedADFrameLayout, clickableViews);
                    } else {
                        feedADGDT.removeAllViews();
                        feedADGDT.addView(newsFeedAD.getAdView());
                        feedADGDT.setVisibility(View.VISIBLE);
                        clickableViews.add(feedADFrameLayout);
                        newsFeedAD.registerViewForInteraction(feedADFrameLayout, clickableViews);
                    }
                }

            } else { // 自渲染
                Log.d(TAG, "onFeedADLoaded ImageMode:" + newsFeedAD.getImageMode());
                // Only image mode 1 is laid out; other self-rendered modes attach and register no
                // view, though the ad is still kept below.
                if (newsFeedAD.getImageMode() == 1) {
                    Log.d(TAG, "enter into BIG_PICTURE");
                    feedADImage.setVisibility(View.VISIBLE);

                    feed_ad_desc.setVisibility(View.VISIBLE);
                    feedADDescText.setText(newsFeedAD.getDescription());
                    feedADDescText.getPaint().setFakeBoldText(true);

                    // Reads the first image URL, so getImageList must hold at least one entry in
                    // this mode.
                    Picasso.get().load((String) newsFeedAD.getImageList().get(0))
                            .into(feedADImage);
                    Log.d(TAG, "newsFeedAD addr:" + (String) newsFeedAD.getImageList().get(0));
                    clickableViews.add(feedADFrameLayout);
                    newsFeedAD.registerViewForInteraction(feedADFrameLayout, clickableViews);

                }
            }

            // The previous ad is destroyed only after the new one is handled, and the new one is
            // kept for the next replacement or for onDestroy.
            if (preNewsFeedAD != null) {
                preNewsFeedAD.destroy();
            }
            preNewsFeedAD = newsFeedAD;
        }

        @Override
        public void onADCreativeClick(View view) {
            AppUtil.dataLog("4UO221R6OC", "P1CTP1JBFZ", "ROT4PY88DH");
        }

        @Override
        public void onADShow() {
            AppUtil.dataLog("4UO221R6OC", "P1CTP1JBFZ", "4C0S9HTK5I");
        }
    }
}
