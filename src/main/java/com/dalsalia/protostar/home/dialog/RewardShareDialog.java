/*
 * Shows a reward popup whose images, texts, colours and buttons are driven by a StylesBean. A
 * RollingTextView animates the reward count. initViews chooses either the normal or the reversed
 * button pair, sets up the ad flow when HomeActivity.registerDay reaches ADLimit, and applies the
 * styling. initListener then attaches handlers to the views chosen there, so it must run after
 * initViews. The dialog registers with EventBus when constructed and adds amounts from
 * RewardInfoLastBean events to the count. A successful non-ad share passes the share button's
 * redPack list to the WxShareSuccessListener.
 */
package com.dalsalia.protostar.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.RewardDialogConfigBean;
import com.dalsalia.protostar.bean.eventbusbean.RewardInfoLastBean;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DensityUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.AdverSDK;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.List;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardShareDialog extends Dialog {

    private Context mContext;
    private RewardDialogConfigBean.StylesBean mStylesBean;
    private String mTitle;
    private TextView tv_title;
    private LinearLayout ll_share_btn;
    private LinearLayout ll_invite_btn;
    private ImageView iv;
    private SVGAImageView sv;
    private TextView tv_share_top_content;
    private TextView tv_share_bottom_tips;
    private TextView tv_invite_content;
    /**
     * The base amount. Each matching event displays this value plus the event's num.
     */
    private long mRewardCount;
    private RollingTextView tv_reward_count;
    private WxShareSuccessListener mListener;
    /**
     * Set in initViews when the ad flow applies. It turns the share button's click into a video ad
     * play.
     */
    private boolean mIsAD = false;

    public RewardShareDialog(@NonNull Context context, RewardDialogConfigBean.StylesBean stylesBean, String title, long rewardCount, WxShareSuccessListener listener) {
        super(context, R.style.MyAnimDialogwithbc);
        this.mContext = context;
        this.mStylesBean = stylesBean;
        this.mTitle = title;
        this.mRewardCount = rewardCount;
        this.mListener = listener;
        setCancelable(false);
        // Registration happens before any view exists. requestRewardInfoLast uses tv_reward_count
        // and ll_share_btn, which are only assigned in onCreate.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_sign_reward);
        initViews();
        initListener();
        setDialogwh();

        // The open event is logged on each onCreate, and only when openDotCfg is non-empty.
        if (mStylesBean != null && !TextUtils.isEmpty(mStylesBean.openDotCfg)) {
            AppUtil.dataLog(mStylesBean.openDotCfg);
        }
    }

    private void initViews() {
        tv_title = findViewById(com.ixianlai.gouji.R.id.tv_title);
        tv_title.setText(mTitle);
        tv_reward_count = findViewById(R.id.tv_reward_count);
        // Only the digits 0–9 are in the roll order. With CarryBitAnimation scrolling up over 3000
        // ms, a later setText animates from the current value with carries.
        tv_reward_count.addCharOrder("0123456789");
        tv_reward_count.setAnimationDuration(3000);
        tv_reward_count.setCharStrategy(Strategy.CarryBitAnimation(Direction.SCROLL_UP));
        tv_reward_count.setText("" + mRewardCount);
        iv = findViewById(R.id.iv);
        sv = findViewById(R.id.sv);
        if (mStylesBean != null && mStylesBean.reverseBtn) {// 两个按钮位置是否反转
            // The layout holds both button pairs. The unused pair is hidden, then the fields are
            // pointed at the visible pair, so all later visibility, margin and listener code acts
            // on the buttons actually shown.
            ll_share_btn = findViewById(R.id.ll_share_btn);
            ll_share_btn.setVisibility(View.GONE);
            ll_share_btn = findViewById(R.id.ll_share_btn_reverse);
            ll_invite_btn = findViewById(R.id.ll_invite_btn);
            ll_invite_btn.setVisibility(View.GONE);
            ll_invite_btn = findViewById(R.id.ll_invite_btn_reverse);
        } else {
            ll_share_btn = findViewById(R.id.ll_share_btn_reverse);
            ll_share_btn.setVisibility(View.GONE);
            ll_share_btn = findViewById(R.id.ll_share_btn);
            ll_invite_btn = findViewById(R.id.ll_invite_btn_reverse);
            ll_invite_btn.setVisibility(View.GONE);
            ll_invite_btn = findViewById(R.id.ll_invite_btn);
        }

        // isAD dereferences mStylesBean, so the null check must come first. Assigning ADBtn to
        // shareBtn changes the bean itself, so every later read of shareBtn, such as styling,
        // posId and adDouble, sees the ad configuration.
        if (mStylesBean != null && isAD()) {// 是否走广告流程
            mIsAD = true;
            mStylesBean.shareBtn = mStylesBean.ADBtn;
            AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "BEO946BGZQ");
        }
        // A hidden share button logs no show event. showDotCfg is logged only when the button
        // stays visible and the value is non-empty.
        if (mStylesBean != null && mStylesBean.shareBtn != null && !mStylesBean.shareBtn.show) {// 分享按钮是否显示
            ll_share_btn.setVisibility(View.GONE);
        } else if (mStylesBean != null && mStylesBean.shareBtn != null && !TextUtils.isEmpty(mStylesBean.shareBtn.showDotCfg)){
            AppUtil.dataLog(mStylesBean.shareBtn.showDotCfg);
        }
        if (mStylesBean != null && mStylesBean.inviteBtn != null && !mStylesBean.inviteBtn.show) {// 邀请按钮是否显示
            ll_invite_btn.setVisibility(View.GONE);
        }

        if (ll_invite_btn.getVisibility() == View.VISIBLE && ll_share_btn.getVisibility() != View.VISIBLE) {// 分享按钮不显示只有邀请按钮时,边距下移
            // The cast requires the invite button's layout params to be LinearLayout params. The
            // 118 dp offset is converted to pixels for the current screen.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_invite_btn.getLayoutParams();
            layoutParams.setMargins(0, DensityUtils.dp2px(mContext, 118), 0, 0);
            ll_invite_btn.setLayoutParams(layoutParams);
        }

        if (mStylesBean != null) {
            // The text views are chosen with the same reverseBtn flag, so they belong to the
            // visible pair. When mStylesBean is null they stay null and the styling below is
            // skipped.
            tv_share_top_content = findViewById(mStylesBean.reverseBtn ? R.id.tv_share_top_content_reverse : R.id.tv_share_top_content);
            tv_share_bottom_tips = findViewById(mStylesBean.reverseBtn ? R.id.tv_share_bottom_tips_reverse : R.id.tv_share_bottom_tips);
            tv_invite_content = findViewById(mStylesBean.reverseBtn ? R.id.tv_invite_content_reverse : R.id.tv_invite_content);
        }
        if (mStylesBean != null) {
            // Any RuntimeException thrown in this block ends it with no message. Examples are a
            // null nested style field or a colour string that Color.parseColor rejects. Steps
            // already done stay applied, and the later ones are skipped.
            try {
                // In the isTiShen case a bundled drawable goes on the SVGA view and the red-packet
                // button is hidden. Later steps use fixed texts instead of configured ones, but
                // the colours and bold flags still come from the configuration. Otherwise a
                // non-empty png takes precedence over svga.
                if (ConstString.isTiShen) {
                    sv.setImageDrawable(ResourceUtils.getDrawable(R.drawable.tishen_reward_dialog_center));
                    findViewById(R.id.popup_sign_btn_redpacket).setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(mStylesBean.png)) {
                    GlideLoader.getInstance().loadRemote(mStylesBean.png, iv, null);
                } else {
                    GlideLoader.getInstance().loadRemoteSvga(MyApp.mContext, mStylesBean.svga, iv, sv, null);
                }
                if (ConstString.isTiShen) {
                    tv_share_top_content.setText("分享给好友");
                } else {
                    tv_share_top_content.setText(mStylesBean.shareBtn.style.topContent.text);
                }
                tv_share_top_content.setTextColor(Color.parseColor(mStylesBean.shareBtn.style.topContent.textColor));
                tv_share_top_content.getPaint().setFakeBoldText(mStylesBean.shareBtn.style.topContent.bold);
                if (ConstString.isTiShen) {
                    tv_share_bottom_tips.setText("有机会再领一次奖励");
                } else {
                    tv_share_bottom_tips.setText(mStylesBean.shareBtn.style.bottomTips.text);
                }
                tv_share_bottom_tips.setTextColor(Color.parseColor(mStylesBean.shareBtn.style.bottomTips.textColor));
                tv_share_bottom_tips.getPaint().setFakeBoldText(mStylesBean.shareBtn.style.bottomTips.bold);
                if (ConstString.isTiShen) {
                    tv_invite_content.setText(Html.fromHtml("邀请好友,狂<font color='#FFDD00'>赚礼券</font>"));
                } else {
                    tv_invite_content.setText(mStylesBean.inviteBtn.style.content.text);
                }
                tv_invite_content.setTextColor(Color.parseColor(mStylesBean.inviteBtn.style.content.textColor));
                tv_invite_content.getPaint().setFakeBoldText(mStylesBean.inviteBtn.style.content.bold);
            } catch (RuntimeException e) {
            }
            // Outside the try, so shareBtn is checked for null here.
            if (mStylesBean.shareBtn != null && mStylesBean.shareBtn.adDouble) {
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "ZNOB6IVMY4");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestRewardInfoLast(RewardInfoLastBean bean) {
        if ("onResponseRewardInfoLast".equals(bean.type)) {
            tv_reward_count.setText("" + (bean.num + mRewardCount));
            if (mStylesBean.shareBtn.adDouble) {
                ll_share_btn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * For example, with ADLimit 3, registerDay 3 chooses the ad flow and registerDay 2 chooses
     * sharing. Callers must ensure mStylesBean is non-null.
     */
    private boolean isAD() {
        Log.d("RewardDialog", "login info registerDay:" + HomeActivity.registerDay + "ADLimit:" + mStylesBean.ADLimit);
        return HomeActivity.registerDay >= mStylesBean.ADLimit;
    }

    private void initListener() {
        // Dismissing also fires the dismiss listener, so one close tap can log both closeBtnDotCfg
        // and closeDotCfg before unregistering.
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            if (mStylesBean != null && !TextUtils.isEmpty(mStylesBean.closeBtnDotCfg)) {
                AppUtil.dataLog(mStylesBean.closeBtnDotCfg);
            }
            dismiss();
            EventBus.getDefault().unregister(this);
        });

        // Runs on every dismissal, including dismissals started by the share flow's callers or by
        // other code, and logs closeDotCfg whenever it is set.
        setOnDismissListener(dialog -> {
            if (mStylesBean != null && !TextUtils.isEmpty(mStylesBean.closeDotCfg)) {
                AppUtil.dataLog(mStylesBean.closeDotCfg);
            }
        });
        ll_share_btn.setOnClickListener(v -> {
            if (!NoFastClickUtils.validClick(500)) {
                return;
            }

            DialogUtils.showLoading(mContext);
            // The ad path returns without sharing, without calling the listener and without
            // logging clickDotCfg. Its position key is pos + "-" + posId; for example, "a" and "b"
            // give "a-b".
            if (mIsAD) {// 是否走广告流程
                if (mStylesBean == null || mStylesBean.shareBtn == null) {
                    return;
                }
                AdverSDK.clickGameAdByPos(mStylesBean.shareBtn.posId);
                AdvManager.getInstance().playVideoAd((mStylesBean.shareBtn.pos + "-" + mStylesBean.shareBtn.posId));// 播放广告
                if (mStylesBean.shareBtn.adDouble) {
                    AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "AA4YWD4085");
                }
                return;
            }

            String share_code = "dJIMiine";
            String share_key = "AVDGJDcP";
            // shareCfg must contain at least two space-separated parts. "X Y" gives code X and key
            // Y, a lone "X" keeps the defaults, and extra parts are ignored. The isTiShen check
            // below overrides both values in every case.
            if (mStylesBean != null && mStylesBean.shareBtn != null && !TextUtils.isEmpty(mStylesBean.shareBtn.shareCfg)) {
                String[] arr = mStylesBean.shareBtn.shareCfg.split(" ");
                if (arr.length > 1) {
                    share_code = arr[0];
                    share_key = arr[1];
                }
            }
            if (ResourceUtils.isTiShen()) {
                share_code = "VFOensya";
                share_key = "XjhhGDyj";
            }
            // Both outcomes are toasted. Only a success hands the share button's redPack list to
            // the listener.
            new ShareUtil(share_code, share_key, "9", (Activity) mContext).setCallback((success, error, key) -> {
                ShareUtil.commonToast(mContext, success, key);
                if (!success) {
                    return;
                }
                if (mListener != null) {
                    mListener.onWxShareSuccess(mStylesBean.shareBtn.style.topContent.redPack);
                }
            }).share();

            // Logged right after share() is called, not when its result arrives.
            if (mStylesBean != null && mStylesBean.shareBtn != null && !TextUtils.isEmpty(mStylesBean.shareBtn.clickDotCfg)) {
                AppUtil.dataLog(mStylesBean.shareBtn.clickDotCfg);
            }
        });

        ll_invite_btn.setOnClickListener(v -> {
            if (!NoFastClickUtils.validClick(500)) {
                return;
            }

            // A configured jump replaces sharing entirely. Without one, the isTiShen case opens an
            // activity, and otherwise the invite defaults are shared, with inviteBtn.shareCfg
            // parsed the same way as for the share button.
            if (isJump()) {
                AppUtil.onModuleEvent(mContext, mStylesBean.inviteBtn.style.content.jump);
            } else {
                if (ConstString.isTiShen) {
                    AppUtil.openActivity(mContext, 208);
                } else {
                    DialogUtils.showLoading(mContext);
                    String share_code = "dJIMiine";
                    String share_key = "jBcq1rzN";
                    if (mStylesBean != null && mStylesBean.inviteBtn != null && !TextUtils.isEmpty(mStylesBean.inviteBtn.shareCfg)) {
                        String[] arr = mStylesBean.inviteBtn.shareCfg.split(" ");
                        if (arr.length > 1) {
                            share_code = arr[0];
                            share_key = arr[1];
                        }
                    }
                    if (ResourceUtils.isTiShen()) {
                        share_code = "VFOensya";
                        share_key = "XjhhGDyj";
                    }

                    // Invite shares only toast their result. The listener is reached only through
                    // the share button.
                    new ShareUtil(share_code, share_key, "9", (Activity) mContext).setCallback((success, error, key) -> {
                        ShareUtil.commonToast(mContext, success, key);
                    }).share();
                }
            }

            // Logged after any of the three invite branches.
            if (mStylesBean != null && mStylesBean.inviteBtn != null && !TextUtils.isEmpty(mStylesBean.inviteBtn.clickDotCfg)) {
                AppUtil.dataLog(mStylesBean.inviteBtn.clickDotCfg);
            }
        });
    }

    private boolean isJump() {
        // Each link in the chain is checked because jump sits four fields deep, and onModuleEvent
        // is only called when it is non-empty.
        return mStylesBean != null && mStylesBean.inviteBtn != null && mStylesBean.inviteBtn.style != null && mStylesBean.inviteBtn.style.content != null && !TextUtils.isEmpty(mStylesBean.inviteBtn.style.content.jump);
    }

    private void setDialogwh() {
        Window dlgwd = getWindow();
        WindowManager.LayoutParams lp = dlgwd.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setAttributes(lp);
        dlgwd.setAttributes(lp);
    }

    /**
     * Receives the share button's topContent redPack list, only after a successful non-ad share.
     */
    public interface WxShareSuccessListener {
        void onWxShareSuccess(List<Integer> redPackList);
    }
}
