/*
 * Shows a non-cancelable settlement popup for one SettlementDataBean, built from the
 * dialog_game_earnings layout. onCreate inflates the layout and calls init, which works out
 * whether coins were earned and whether the ad variant applies, then hands off to the static
 * setSettlemenData. setSettlemenData picks the style in bean.cfg.styles that matches the new-user
 * and earnings flags and fills the title, description, count, image and two buttons, with
 * inflateBtn doing the button texts. The second button either plays a video ad or starts a share.
 * The close button logs events, reads and clears the last game time from shared preferences, and
 * constructs an AdverSDK when that game ended within the configured window.
 */
package com.dalsalia.protostar.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.GameEarningsDialogCfgBean;
import com.dalsalia.protostar.bean.SettlementDataBean;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.SharedPreferencesHelper;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.AdverSDK;

/**
 * 结算弹窗
 *
 * -----GameEarningsDialogCfgBean ---- 配置信息
 * -----SettlementDataBean-------------结算信息
 *
 */
public class SettlementDialog extends Dialog {

    //连接配置信息和弹窗类
    private SettlementDataBean mBean;
    /**
     * Must be an Activity, because the close handler and the share path both cast it to Activity.
     */
    private Context mContext;

    private static final String TAG = SettlementDialog.class.getSimpleName();

    /**
     * Set once in init when the registration-day threshold is reached, then passed through to
     * setSettlemenData.
     */
    private boolean mIsAD = false;

    /**
     * Only stores the context and data; views are built later, in onCreate.
     */
    public SettlementDialog(Context context,SettlementDataBean bean) {
        super(context, R.style.MyAnimDialogwithbc);
        mContext=context;
        mBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after setContentView, because the close button is found through the
        // dialog's own findViewById.
        ViewGroup contentView = (ViewGroup) View.inflate(getContext(), R.layout.dialog_game_earnings,null);
        setContentView(contentView);
        init(contentView);
        setDialogwh();
        // The back key and outside touches do not dismiss the dialog, so the close button is the
        // user's way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void init(ViewGroup contentView) {
        //是否可以赚金币
        final boolean canEarnings = mBean.currentCon>0?true :false;
        try {
            // For example, with registerDay 3 and ADLimit 3, the ad variant is used. A null cfg
            // throws here, and the catch skips all data binding, but the close button below is
            // still wired.
            if(HomeActivity.registerDay>= mBean.cfg.ADLimit){
                mIsAD=true;
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "D95AXU690V");
            }
            setSettlemenData(mContext,contentView,mBean,false,canEarnings,mIsAD);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        View close = findViewById(R.id.btn_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(view -> {
            dismiss();

            AppUtil.dataLog(canEarnings ? AppDataLogCode.SBW7XCDFXT_EJ8A2RZCK4_Q4GPWSU5XL : AppDataLogCode.SBW7XCDFXT_6TAZL0NG0J_8KAL5CJC90);
            AppUtil.dataLog(canEarnings ? AppDataLogCode.SBW7XCDFXT_EJ8A2RZCK4_J6V0JDAFN5 : AppDataLogCode.SBW7XCDFXT_6TAZL0NG0J_FQ9QWJ4LVN);
            // These defaults apply when the preferences read fails.
            long lastGameTime=0;
            int  timeStamp=60000;
            try {
                SharedPreferencesHelper sp=new SharedPreferencesHelper(MyApp.mContext, MyApp.mContext.getPackageName());
                lastGameTime = ((Long)sp.getSharedPreference("lastGameTime",0L)).longValue();
                timeStamp = ((Integer)sp.getSharedPreference("timeConfig",60000)).intValue();
                // Removing the key means a recorded game time triggers the check at most once. A
                // later close sees lastGameTime 0, so nowStamp minus 0 is far larger than the
                // window.
                sp.remove("lastGameTime");
                Log.d(TAG," timeStamp:"+lastGameTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long nowStamp=System.currentTimeMillis();
            Log.d(TAG,"nowStamp:"+nowStamp+" timeConfig:"+timeStamp);
            // For example, with timeConfig 60000, if the game ended 45000 ms ago, 45000 < 60000
            // and the AdverSDK is constructed with the hosting Activity.
            if(nowStamp-lastGameTime<timeStamp){
                if(mContext!=null){
                    new AdverSDK((Activity)mContext);
                    Log.d("","show insertAd:"+((Activity)mContext).getClass());
                }
            }
        });
    }

    private void setDialogwh(){
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setAttributes(lp);
        window.setAttributes(lp);
    }

    /**
     * 设置页面显示内容
     * @param contentView
     * @param bean
     */
    public static void setSettlemenData(Context context,ViewGroup contentView, SettlementDataBean bean, boolean noob, boolean canEarnings,boolean isAD) {
        /* 按新手/非新手、是否领取金币记录弹窗的展现事件 */
        AppUtil.dataLog(noob ? canEarnings ? AppDataLogCode.SBW7XCDFXT_3F4LJZS6BX_NU9X4LRQ71 : AppDataLogCode.SBW7XCDFXT_0D3FVK4KON_T0CBVUV0BZ
                : canEarnings ? AppDataLogCode.SBW7XCDFXT_EJ8A2RZCK4_0RY54KFQK2 : AppDataLogCode.SBW7XCDFXT_6TAZL0NG0J_E05AVOGVPM);

        /* 根据记录的新用户/老用户，是否可以领取金币来确定使用的类型，放入对应的数据 */
        GameEarningsDialogCfgBean.StylesBean mStyle = null;
        // The first matching style wins. If nothing matches, mStyle stays null and all binding is
        // skipped, though the show event above is already logged. A null styles list throws a
        // NullPointerException here.
        for (GameEarningsDialogCfgBean.StylesBean styles : bean.cfg.styles) {
            if (styles.noob == noob && styles.earnings == canEarnings) {
                mStyle = styles;
                break;
            }
        }

        // 判断类型结构存在
        if (mStyle != null && (mStyle.secondBtn != null && mStyle.firstBtn != null)) {

            //满足广告条件时，第二个按钮换成广告按钮
            if(isAD){
                // This writes into the style object held by bean.cfg, so later lookups of the same
                // style also see the ad button in the second slot.
                mStyle.secondBtn=mStyle.adBtn;
                if(!noob&&!TextUtils.isEmpty(mStyle.secondBtn.showDotCfg)){
                    AppUtil.dataLog(mStyle.secondBtn.showDotCfg);
                }
            }

            //分享参数
            String title, target;
            // Title and target are chosen by the same noob and earnings pair, giving four share
            // combinations that are used only when the second button is not an ad.
            if (noob) {
                title = canEarnings ? "aahkApxM" : "XQQZr24Y";
            } else {
                title = canEarnings ? "cJIeYgfk" : "rgbPkKAq";
            }
            if (noob) {
                target = canEarnings ? "22" : "23";
            } else {
                target = canEarnings ? "24" : "25";
            }

            //获取视图
            TextView tvTitle = contentView.findViewById(com.ixianlai.gouji.R.id.tv_title);
            TextView tvDescription = contentView.findViewById(R.id.tv_description);
            TextView tvCount = contentView.findViewById(R.id.tv_count);
            ImageView iv = contentView.findViewById(R.id.iv);
            View firstBtn = contentView.findViewById(R.id.ll_first_btn);
            View secondBtn = contentView.findViewById(R.id.ll_second_btn);
            //获取素材：-----svga
            if (TextUtils.isEmpty(mStyle.png)) {
                SVGAImageView mView = null;
                // Only direct children of contentView are searched. If none is an SVGAImageView,
                // null is passed to the loader.
                for (int i = 0, j = contentView.getChildCount(); i < j; i++) {
                    View view = contentView.getChildAt(i);
                    if (view instanceof SVGAImageView) {
                        mView = (SVGAImageView) view;
                        break;
                    }
                }
                GlideLoader.getInstance().loadRemoteSvga(context, mStyle.svga, iv, mView, null);
            } else {
                //-----png
                GlideLoader.getInstance().loadRemote(mStyle.png, iv, null);
            }

            // An effectively final copy is needed because mStyle is reassigned in the loop and
            // cannot be captured by the click lambdas.
            GameEarningsDialogCfgBean.StylesBean mStyle1 = mStyle;

            //标题和描述
            tvTitle.setText(mStyle.title);
            // description is a format pattern, and bean.game fills its placeholder.
            tvDescription.setText(String.format(mStyle.description, bean.game));
            if (canEarnings) {
                tvCount.setVisibility(View.VISIBLE);
                // For example, currentCon 50 is shown as "+50".
                tvCount.setText("+"+bean.currentCon);
            } else {
                tvCount.setVisibility(View.GONE);
            }
            //新手与非新手的文字颜色
            if (noob) {
                tvCount.setTextColor(Color.parseColor("#FF1313"));
                tvDescription.setTextColor(Color.parseColor("#0F0E0C"));
            } else {
                tvCount.setTextColor(Color.parseColor("#FFD218"));
                tvDescription.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // Fills the texts, colours and badges of both buttons, and hides the first button when
            // its config says so.
            inflateBtn(mStyle, contentView, firstBtn);

            firstBtn.setOnClickListener(v -> {
                AppUtil.onModuleEvent(context, mStyle1.firstBtn.jump);
                AppUtil.dataLog(noob ? canEarnings ? AppDataLogCode.SBW7XCDFXT_3F4LJZS6BX_MGZN6UQPNS : AppDataLogCode.SBW7XCDFXT_0D3FVK4KON_5X1SWH0GMV
                        : canEarnings ? AppDataLogCode.SBW7XCDFXT_EJ8A2RZCK4_BJYGI0KINL : AppDataLogCode.SBW7XCDFXT_6TAZL0NG0J_UNMD9FUND5);
            });

            // Effectively final copies so the share lambda can capture them.
            String finalTitle = title;
            String finalTarget = target;
            secondBtn.setOnClickListener(v -> {
                if(isAD){
                    // When isAD is set, secondBtn here is the adBtn assigned earlier, so its posId
                    // and pos are used.
                    AdverSDK.clickGameAdByPos(mStyle1.secondBtn.posId);
                    AdvManager.getInstance().playVideoAd(mStyle1.secondBtn.pos);
                    if(!noob&&!TextUtils.isEmpty(mStyle1.secondBtn.clickDotCfg)){
                        AppUtil.dataLog(mStyle1.secondBtn.clickDotCfg);
                    }
                }else {
                    // The cast requires context to be an Activity. The callback only toasts the
                    // result; the click event is logged straight after share() returns, whatever
                    // the outcome.
                    ShareUtil shareUtil = new ShareUtil("VFOensya", finalTitle, finalTarget, (Activity) context);
                    shareUtil.setCallback((isOk, errorCode, errorMsg) -> {
                        if (isOk) {
                            ToastUtils.showToast(MyApp.mContext, "分享成功");
                        } else {
                            ToastUtils.showToast(MyApp.mContext, "分享失败");
                        }
                    });
                    shareUtil.share();
                    AppUtil.dataLog(noob ? canEarnings ? AppDataLogCode.SBW7XCDFXT_3F4LJZS6BX_V0ZEKVBBR0 : AppDataLogCode.SBW7XCDFXT_0D3FVK4KON_LTZWA7ERK9
                            : canEarnings ? AppDataLogCode.SBW7XCDFXT_EJ8A2RZCK4_YBOM9RC7W9 : AppDataLogCode.SBW7XCDFXT_6TAZL0NG0J_JR0NE4OJSL);
                }
            });
        }
    }

    /**
     * Every text and colour field read here must be non-null. Color.parseColor throws
     * IllegalArgumentException for a malformed colour string.
     */
    private static void inflateBtn(GameEarningsDialogCfgBean.StylesBean styles, View contentView, View firstBtn) {

        TextView tvFirstContent = contentView.findViewById(R.id.tv_first_content);
        TextView tvFirstTips = contentView.findViewById(R.id.tv_first_tips);
        TextView tvSecondContentOne = contentView.findViewById(R.id.tv_second_content_one);
        TextView tvSecondContentTwo = contentView.findViewById(R.id.tv_second_content_two);
        TextView tvSecondContentThree = contentView.findViewById(R.id.tv_second_content_three);

        //第一个按钮的角标
        TextView tvFirstRed = contentView.findViewById(R.id.tv_first_red);
        //第二个按钮的角标
        TextView tvSecondRed = contentView.findViewById(R.id.tv_second_red);

        // Both badges are reset to GONE before they may be shown, so a reused view never keeps a
        // stale badge.
        tvFirstRed.setVisibility(View.GONE);
        if (styles.firstBtn.display) {
            firstBtn.setVisibility(View.VISIBLE);
            tvFirstContent.setText(styles.firstBtn.content.text);
            tvFirstContent.setTextColor(Color.parseColor(styles.firstBtn.content.textColor));
            tvFirstContent.getPaint().setFakeBoldText(styles.firstBtn.content.bold);

            // The red-pack count is scaled down by 10000 as a float. For example, 25000 becomes
            // 2.5f before it is formatted by rmbRule.
            String rmbRule = StringUtils.rmbRule((CenterFg.mRedPackCount + 0.0f) / 10000);
            // The tips text is a format pattern that takes the rmbRule string.
            tvFirstTips.setText(String.format(styles.firstBtn.tips.text,rmbRule));
            tvFirstTips.setTextColor(Color.parseColor(styles.firstBtn.tips.textColor));
            tvFirstTips.getPaint().setFakeBoldText(styles.firstBtn.tips.bold);
            if (styles.firstBtn.red.display) {
                tvFirstRed.setVisibility(View.VISIBLE);
                tvFirstRed.setText(styles.firstBtn.red.text);
                tvFirstRed.setTextColor(Color.parseColor(styles.firstBtn.red.textColor));
                tvFirstRed.getPaint().setFakeBoldText(styles.firstBtn.red.bold);
            }
        } else {
            firstBtn.setVisibility(View.GONE);
        }

        // Unlike the first button, the second button's visibility is never changed, and all three
        // content entries are always applied.
        tvSecondRed.setVisibility(View.GONE);
        tvSecondContentOne.setText(styles.secondBtn.content1.text);
        tvSecondContentOne.setTextColor(Color.parseColor(styles.secondBtn.content1.textColor));
        tvSecondContentOne.getPaint().setFakeBoldText(styles.secondBtn.content1.bold);

        tvSecondContentTwo.setText(styles.secondBtn.content2.text);
        tvSecondContentTwo.setTextColor(Color.parseColor(styles.secondBtn.content2.textColor));
        tvSecondContentTwo.getPaint().setFakeBoldText(styles.secondBtn.content2.bold);

        tvSecondContentThree.setText(styles.secondBtn.content3.text);
        tvSecondContentThree.setTextColor(Color.parseColor(styles.secondBtn.content3.textColor));
        tvSecondContentThree.getPaint().setFakeBoldText(styles.secondBtn.content3.bold);

        if (styles.secondBtn.red.display) {
            tvSecondRed.setVisibility(View.VISIBLE);
            tvSecondRed.setText(styles.secondBtn.red.text);
            tvSecondRed.setTextColor(Color.parseColor(styles.secondBtn.red.textColor));
            tvSecondRed.getPaint().setFakeBoldText(styles.secondBtn.red.bold);
        }
    }
}
