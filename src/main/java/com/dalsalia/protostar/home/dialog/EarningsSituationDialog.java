/*
 * Shows a non-cancelable dialog with the master's avatar, a "+count" coin label, a line of text
 * and up to three disciples' avatars, each with a looping red-packet animation. The constructor
 * only stores data; onCreate binds the views and then fills them in initData. The number of list
 * entries picks which side slots show: one fills the center, two fill left and right, and three
 * fill all. Each slot's visibility and its animator are switched together. Every running animator
 * is cancelled from the dismiss listener, whichever button closed the dialog.
 */
package com.dalsalia.protostar.home.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.GetEarningsSituation;
import com.dalsalia.protostar.common.dialog.PriorityDialog;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DensityUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.AppInstalled;
import com.dalsalia.sdk.Share;

import java.util.List;

/**
 * 师徒收益弹窗
 */
public class EarningsSituationDialog extends PriorityDialog {

    /**
     * Is cast to Activity when the share button is tapped, so it must be an Activity by then.
     */
    private Context mContext;

    /**
     * Shown with a plus sign, e.g. 30 becomes "+30".
     */
    private int mCount; //金币数量

    private ImageView riv_master, riv_prentice_left, riv_prentice_center, riv_prentice_right; //师父、徒弟头像组
    private ImageView iv_arrow_left, iv_arrow_center, iv_arrow_right, iv_left_redpack_anim, iv_center_redpack_anim, iv_right_redpack_anim; //箭头、动画图标
    private TextView  tv_prentice_left, tv_prentice_center, tv_prentice_right, tv_count, tv_des_center; //徒弟名、数量、描述
    private LinearLayout ll_add_anim; //金币+x
    /**
     * Kept so they can be cancelled later; each is null until started and set back to null when
     * stopped, so stopping one twice does nothing.
     */
    private ObjectAnimator mAddAnim, mLeftAnim, mCenterAnim, mRightAnim;
    /**
     * Used as each animator's duration and also as the start delay of the "+count" animation.
     */
    private long mAnimDuration = 1200L; //动画时长

    /**
     * Used only in the text for more than one disciple and is not tied to the list size, e.g.
     * three avatars can show next to a count of 5.
     */
    private int mTributeFriendNum;//进贡的好友数量
    private List<GetEarningsSituation.DataBean.FriendsBean> mPrenticeList;

    /**
     * setCancelable(false) keeps the back key and outside touches from closing it; the shown code
     * dismisses only from its two button handlers.
     */
    public EarningsSituationDialog(@NonNull Context context, int kbCount, int mTributeFriendNum, List<GetEarningsSituation.DataBean.FriendsBean> prentices) {
        super(context, R.style.MyAnimDialogwithbc,1);
        mContext = context;
        mCount = kbCount;
        this.mTributeFriendNum = mTributeFriendNum;
        mPrenticeList = prentices;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earnings_situation);
        // initViews must run first because initData reads every view field it sets.
        initViews();
        initData();
    }


    private void initViews() {
        riv_master = findViewById(R.id.riv_master);
        riv_prentice_left = findViewById(R.id.riv_prentice_left);
        riv_prentice_center = findViewById(R.id.riv_prentice_center);
        riv_prentice_right = findViewById(R.id.riv_prentice_right);

        iv_arrow_left = findViewById(R.id.iv_arrow_left);
        iv_arrow_center = findViewById(R.id.iv_arrow_center);
        iv_arrow_right = findViewById(R.id.iv_arrow_right);

        tv_prentice_left = findViewById(R.id.tv_prentice_left);
        tv_prentice_center = findViewById(R.id.tv_prentice_center);
        tv_prentice_right = findViewById(R.id.tv_prentice_right);
        tv_count = findViewById(R.id.tv_count);
        tv_des_center = findViewById(R.id.tv_des_center);

        ll_add_anim = findViewById(R.id.ll_add_anim);
        iv_left_redpack_anim = findViewById(R.id.iv_left_redpack_anim);
        iv_center_redpack_anim = findViewById(R.id.iv_center_redpack_anim);
        iv_right_redpack_anim = findViewById(R.id.iv_right_redpack_anim);

    }

    private void initData() {
        // The master avatar comes from the preference key "wxHead" with an empty default;
        // default_avatar is passed as the fallback image.
        String mImg = PrefUtils.getWxHead(mContext,"wxHead","");
        GlideLoader.getInstance().loadRemoteCircleByDefault(mImg,riv_master,R.drawable.default_avatar);

        tv_count.setText("+"+mCount);

        // A list of size 1 uses friend_tribute with the first name; a larger list uses
        // friends_tribute with the first name and mTributeFriendNum; a null or empty list leaves
        // the text as laid out.
        if(mPrenticeList != null){
            if(mPrenticeList.size()==1){
                tv_des_center.setText(String.format(ResourceUtils.getString(R.string.friend_tribute),mPrenticeList.get(0).name));
            }else if(mPrenticeList.size()>1){
                tv_des_center.setText(String.format(ResourceUtils.getString(R.string.friends_tribute),mPrenticeList.get(0).name,mTributeFriendNum));

            }

        }

        // Animations start only when there is at least one disciple. A list longer than three
        // matches no case, so only the "+count" animation runs and the side slots keep their
        // layout defaults.
        if (mPrenticeList != null &&mPrenticeList.size() > 0) {
            addAnim(true);
            switch (mPrenticeList.size()) {
                case 1:
                    onePrentice(mPrenticeList.get(0).headUrl);
                    break;
                case 2:
                    twoPrentice(mPrenticeList.get(0).headUrl,mPrenticeList.get(1).headUrl);
                    break;
                case 3:
                    threePrentice(mPrenticeList.get(0).headUrl,mPrenticeList.get(1).headUrl,mPrenticeList.get(2).headUrl);
                    break;
            }
        }



        findViewById(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when validClick(1500) returns false, so neither the share nor the
                // log below runs for it.
                if(!NoFastClickUtils.validClick(1500)){
                    return;
                }
                if(AppInstalled.hasWeixin()){
                    // The toasts use MyApp.mContext, not mContext, and the dialog is dismissed
                    // right after share() is called, so the callback does not need the dialog to
                    // still be showing.
                    DialogUtils.showLoading(mContext);
                    ShareUtil shareUtil = new ShareUtil("PuhrBRNO","CR1riYfC","5",  (Activity) mContext);
                    shareUtil.setCallback(new Share.ShareCallback() {
                        @Override
                        public void onShareResult(boolean b, Share.ShareError shareError, String s) {
                            if(b){
                                ToastUtils.showToast(MyApp.mContext,R.string.share_success);
                            }else{
                                ToastUtils.showToast(MyApp.mContext,R.string.share_failed);

                            }
                        }
                    }).share();
                    dismiss();
                }else{
                    ToastUtils.showToast(MyApp.mContext,R.string.please_install_wx);
                }
                // Logged for every tap that passes the click check, whether or not hasWeixin() was
                // true.
                AppUtil.dataLog("3HB96RTO6P YKJXQA52VQ Y9C1Z53TIA");
            }

        });
        // Logs first, then dismisses, which stops the animations through the dismiss listener, and
        // then calls closeDialogToH5.
        findViewById(com.ixianlai.gouji.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.dataLog("3HB96RTO6P YKJXQA52VQ IZQCCLTFTD");
                dismiss();
                DialogUtils.closeDialogToH5();
            }
        });

        // Runs on any dismissal and cancels all four animators, including ones that never started,
        // which are null and skipped.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                addAnim(false);
                leftAnim(false);
                centerAnim(false);
                rightAnim(false);
            }
        });

    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null URL is passed on as "" and the loader
     * falls back to default_avatar.
     */
    private void onePrentice (String url) {
        leftShow(false);
        centerShow(true);
        rightShow(false);
        GlideLoader.getInstance().loadRemoteCircleByDefault(TextUtils.isEmpty(url) ? "":url ,riv_prentice_center,R.drawable.default_avatar);

    }

    private void twoPrentice (String leftUrl,String rightUrl) {
        leftShow(true);
        centerShow(false);
        rightShow(true);
        GlideLoader.getInstance().loadRemoteCircleByDefault(TextUtils.isEmpty(leftUrl) ? "":leftUrl ,riv_prentice_left,R.drawable.default_avatar);
        GlideLoader.getInstance().loadRemoteCircleByDefault(TextUtils.isEmpty(rightUrl) ? "":rightUrl ,riv_prentice_right,R.drawable.default_avatar);

    }

    private void threePrentice (String leftUrl,String centerUrl, String rightUrl) {
        leftShow(true);
        centerShow(true);
        rightShow(true);
        GlideLoader.getInstance().loadRemoteCircleByDefault(TextUtils.isEmpty(leftUrl) ? "":leftUrl ,riv_prentice_left,R.drawable.default_avatar);
        GlideLoader.getInstance().loadRemoteCircleByDefault(TextUtils.isEmpty(centerUrl) ? "":centerUrl ,riv_prentice_center,R.drawable.default_avatar);
        GlideLoader.getInstance().loadRemoteCircleByDefault(TextUtils.isEmpty(rightUrl) ? "":rightUrl ,riv_prentice_right,R.drawable.default_avatar);

    }

    /**
     * Shows or hides the slot's four views and starts or stops its animator in the same call, so
     * visibility and animation stay in step.
     */
    private void leftShow (boolean show) {
        if (show) {
            viewsShow(getLeft());
        }else {
            viewsHide(getLeft());
        }
        leftAnim(show);
    }

    private void centerShow (boolean show) {
        if (show) {
            viewsShow(getCenter());
        }else {
            viewsHide(getCenter());
        }
        centerAnim(show);
    }

    private void rightShow (boolean show) {
        if (show) {
            viewsShow(getRight());
        }else {
            viewsHide(getRight());
        }
        rightAnim(show);
    }

    private void addAnim(boolean show) {
        if (show) {
            // Alpha is set to 0 before starting so the label stays hidden during the first start
            // delay. It then rises from +10dp to -16dp over 1200 ms. The alpha keyframes 1,1,1,0
            // sit at 0, 400, 800 and 1200 ms, so it stays opaque until 800 ms and fades out in the
            // last 400 ms. Android's ValueAnimator applies the start delay only once, not on each
            // repeat.
            ll_add_anim.setAlpha(0.0f);
           mAddAnim = ObjectAnimator.ofPropertyValuesHolder(ll_add_anim
                        , PropertyValuesHolder.ofFloat("translationY", DensityUtils.dp2px(mContext,10), -DensityUtils.dp2px(mContext,16))
                        , PropertyValuesHolder.ofFloat("alpha",1f,1f,1f,0f))
                     .setDuration(mAnimDuration);
           mAddAnim.setStartDelay(mAnimDuration); 
            mAddAnim.setInterpolator(new LinearInterpolator());
            mAddAnim.setRepeatCount(ObjectAnimator.INFINITE);
            mAddAnim.start();
        }else {
            if (mAddAnim != null) {
                mAddAnim.cancel();
                mAddAnim = null;
            }
        }
    }

    private void leftAnim (boolean show) {
        if (show) {
           // Animates index 1 of getLeft(), the left red-pack image. Its keyframes run x 0, 5, 17,
           // 34 dp and y 0, -26, -46, -56 dp, so it moves up and to the right, and it rises more
           // slowly near the end.
           mLeftAnim = ObjectAnimator.ofPropertyValuesHolder(getLeft()[1]
                        , PropertyValuesHolder.ofFloat("translationX", 0f, DensityUtils.dp2px(mContext,5), DensityUtils.dp2px(mContext,17),DensityUtils.dp2px(mContext,34))
                   , PropertyValuesHolder.ofFloat("translationY", 0f, -DensityUtils.dp2px(mContext,26), -DensityUtils.dp2px(mContext,46),-DensityUtils.dp2px(mContext,56))
                 )
                 .setDuration(mAnimDuration);
            mLeftAnim.setInterpolator(new LinearInterpolator());
            mLeftAnim.setRepeatCount(ObjectAnimator.INFINITE);
            mLeftAnim.start();
        }else {
            if (mLeftAnim != null) {
                mLeftAnim.cancel();
                mLeftAnim = null;
            }
        }
    }

    private void centerAnim (boolean show) {
        if (show) {
            // Moves the center red-pack image straight up by 30dp on each loop.
            mCenterAnim = ObjectAnimator.ofPropertyValuesHolder(getCenter()[1]
                        , PropertyValuesHolder.ofFloat("translationY", 0f, -DensityUtils.dp2px(mContext,30) ))

                    .setDuration(mAnimDuration);
            mCenterAnim.setInterpolator(new LinearInterpolator());
            mCenterAnim.setRepeatCount(ObjectAnimator.INFINITE);
            mCenterAnim.start();
        }else {
            if (mCenterAnim != null) {
                mCenterAnim.cancel();
                mCenterAnim = null;
            }
        }
    }

    private void rightAnim (boolean show) {
        if (show) {
            // Mirrors leftAnim with negative x offsets, so the right red-pack image moves up and
            // to the left along the same heights.
            mRightAnim = ObjectAnimator.ofPropertyValuesHolder(getRight()[1]
                            , PropertyValuesHolder.ofFloat("translationX", 0f, -DensityUtils.dp2px(mContext,5), -DensityUtils.dp2px(mContext,17), -DensityUtils.dp2px(mContext,34))
                            , PropertyValuesHolder.ofFloat("translationY", 0f, -DensityUtils.dp2px(mContext,26), -DensityUtils.dp2px(mContext,46),-DensityUtils.dp2px(mContext,56))
                    )
                    .setDuration(mAnimDuration);
            mRightAnim.setInterpolator(new LinearInterpolator());
            mRightAnim.setRepeatCount(ObjectAnimator.INFINITE);
            mRightAnim.start();
        }else {
            if (mRightAnim != null) {
                mRightAnim.cancel();
                mRightAnim = null;
            }
        }
    }

    private void viewsHide(View[] views) {
        for (View view : views) {
            // GONE rather than INVISIBLE, so a hidden slot takes no space in the layout.
            view.setVisibility(View.GONE);
        }
    }

    private void viewsShow(View[] views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    //左侧
    private View[] getLeft () {
        // A new array is built on each call; the order matters because the animators use index 1
        // as the view to move.
        return new View[]{iv_arrow_left,iv_left_redpack_anim,riv_prentice_left,tv_prentice_left};
    }

    //中间
    private View[] getCenter () {
        return new View[]{iv_arrow_center,iv_center_redpack_anim,riv_prentice_center,tv_prentice_center};
    }

    //右侧
    private View[] getRight () {
        return new View[]{iv_arrow_right,iv_right_redpack_anim,riv_prentice_right,tv_prentice_right};
    }
}
