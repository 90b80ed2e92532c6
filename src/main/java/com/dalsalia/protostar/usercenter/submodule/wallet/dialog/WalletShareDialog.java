/*
 * Bottom-anchored share sheet shown from WalletActivity. Callers load friend avatar URLs with
 * setHeadUrls and withdrawal notices with setScrollList, then call show(money). show picks one of
 * two modes by whether any avatar exists, resizes the window only when the mode changes, feeds the
 * avatars to a ShareFriendAdapter, adds one notice row per entry to the ViewFlipper and sets the
 * texts around the money value. dismiss stops the flipper and drops its rows. The WeChat friend
 * and moments buttons alternate a badge using click counters kept on MyApp.
 */
package com.dalsalia.protostar.usercenter.submodule.wallet.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.ScrollWithdrawalBean;
import com.dalsalia.protostar.usercenter.submodule.wallet.activity.WalletActivity;
import com.dalsalia.protostar.usercenter.submodule.wallet.adapter.ShareFriendAdapter;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class WalletShareDialog extends Dialog {
    private WalletActivity mActivity;

    /**
     * 回调接口
     */
    private WxPYQShareListener onWxPYQShareListener;
    private WalletShareCopyLinks onWalletShareCopyLinks;

    /**
     * View 们
     */
    private RecyclerView mRecyclerview;//微信分享的适用
    private ViewFlipper mViewflipper;

    private View mFlScroll;

    private TextView mTvShareTxt;
    private TextView mTvShareTxtRed;

    //数据们
    private List<String> mHeadUrls = new ArrayList<>();
    private List<ScrollWithdrawalBean.DataBean.ScrollListBean> mScrollList = new ArrayList<>();

    private ShareFriendAdapter mAdapter;

    /**
     * Starts as MODE_NO_FRIEND, so the window sized in onCreate uses the shorter dp_255 height,
     * and show resizes only when avatars turn up.
     */
    private int mMode = MODE_NO_FRIEND;

    /**
     * Badge swap thresholds: the friend badge moves to moments on the 20th friend click after a
     * reset (counter at 19 before incrementing), and moments hands it back on its 10th click.
     */
    private static final int wxFriendClickCounts = 20;
    private static final int wxPYQClickCounts = 10;

    public WalletShareDialog(@NonNull WalletActivity activity) {
        super(activity, R.style.MyAnimDialogwithbc);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_share_dialog);

        setDialogwh();

        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mTvShareTxt = (TextView) findViewById(R.id.tv_share_txt);
        mTvShareTxtRed = (TextView) findViewById(R.id.tv_share_txt_red);
        mViewflipper = (ViewFlipper) findViewById(R.id.viewflipper);
        mFlScroll = findViewById(R.id.fl_scroll);

        // Each creation resets the badges to the friend button, whatever the MyApp counters hold.
        findViewById(R.id.wx_friend_hot).setVisibility(View.VISIBLE);
        findViewById(R.id.pengyouquan_hot).setVisibility(View.INVISIBLE);
        initClick();

    }

    /**
     * Sizes the window to the full display width and the mode's height and pins it to the bottom.
     * The new values only take effect through the final setAttributes call.
     */
    private void setDialogwh() {
        Window msgwindow = getWindow();
        WindowManager.LayoutParams wllps = msgwindow.getAttributes();
        Display wh = getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setAttributes(wllps);

        wllps.height = getHeight();
        wllps.width = wh.getWidth();

        wllps.gravity = Gravity.BOTTOM;
        msgwindow.setAttributes(wllps);
    }

    /**
     * Normal mode, which has the avatar row, is taller (dp_303) than the no-friend layout
     * (dp_255).
     */
    private int getHeight() {
        if (mMode == MODE_NORMAL) {
            return getContext().getResources().getDimensionPixelOffset(R.dimen.dp_303);
        } else {
            return getContext().getResources().getDimensionPixelOffset(R.dimen.dp_255);
        }
    }

    /**
     * 提供接口
     */
    public interface WxPYQShareListener {
        void onClick();
    }

    public void setOnWxPYQShareListener(WxPYQShareListener listener) {
        onWxPYQShareListener = listener;
    }

    public interface WalletShareCopyLinks {
        void onClick();
    }

    public void setOnWalletShareCopyLinksListener(WalletShareCopyLinks listener) {
        onWalletShareCopyLinks = listener;
    }

    /**
     * Copies at most the first six URLs; for example, eight in gives six kept. Null or empty
     * leaves the list empty, which makes show choose MODE_NO_FRIEND.
     */
    public void setHeadUrls(List<String> headUrls) {
        mHeadUrls.clear();
        if (headUrls == null || headUrls.size() == 0) {
            return;
        }

        if (headUrls.size() > 6) {
            headUrls = headUrls.subList(0, 6);
        }

        mHeadUrls.addAll(headUrls);
    }

    /**
     * Copies the entries. An empty result makes initLooperScreenData hide the notice area.
     */
    public void setScrollList(List<ScrollWithdrawalBean.DataBean.ScrollListBean> scrollList) {
        mScrollList.clear();
        if (scrollList != null && scrollList.size() != 0) {
            mScrollList.addAll(scrollList);
        }
    }


    @IntDef({MODE_NORMAL, MODE_NO_FRIEND})
    @Retention(RetentionPolicy.SOURCE)
    @interface MODE {
    }

    private static final int MODE_NORMAL = 1;
    private static final int MODE_NO_FRIEND = 2;

    public void show(String money) {
        // super.show runs onCreate on the first call, so the views looked up there exist before
        // the code below uses them.
        super.show();
        //Dialog样式确认
        boolean changeMode = false;
        if (mHeadUrls.size() == 0) {
            if (mMode != MODE_NO_FRIEND) {
                changeMode = true;
                mMode = MODE_NO_FRIEND;
            }
        } else {
            if (mMode != MODE_NORMAL) {
                changeMode = true;
                mMode = MODE_NORMAL;
            }
            // The adapter receives mHeadUrls itself, so later setHeadUrls calls change its backing
            // list; setData here triggers the rebind.
            initRvAdapter();
            mAdapter.setData(mHeadUrls);
        }

        initLooperScreenData();

        // Example: a first show with three avatars switches NO_FRIEND to NORMAL, so the height
        // grows to dp_303. A second show with avatars leaves the height alone.
        if (changeMode) {
            setDialogwh();
        }
        // Without friends the money goes into the red line; with friends it goes into the main
        // line and the avatar row is shown.
        if (mMode == MODE_NO_FRIEND) {
            mTvShareTxt.setText(R.string.share_earnings_join);
            mTvShareTxtRed.setText(String.format(
                    ResourceUtils.getString(R.string.share_earnings_extra_redpack), money));
            mRecyclerview.setVisibility(View.GONE);
        } else {
            mTvShareTxt.setText(String.format(
                    ResourceUtils.getString(R.string.share_earnings_share), money));
            mTvShareTxtRed.setText(R.string.share_earnings_extra);
            mRecyclerview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flipper is null if dismiss runs before onCreate has looked it up. Removing its rows
        // keeps the rows added by each show from piling up.
        if (mViewflipper != null){
            mViewflipper.stopFlipping();
            //上一次的View居然还在...所以清空一下好了..
            mViewflipper.removeAllViews();
        }
    }

    /**
     * Creates the adapter once and configures the RecyclerView as a horizontal row that never
     * scrolls vertically and takes no part in nested scrolling.
     */
    private void initRvAdapter() {
        if (mAdapter == null) {
            mAdapter = new ShareFriendAdapter(getContext());
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecyclerview.setAdapter(mAdapter);
            mRecyclerview.setItemAnimator(new DefaultItemAnimator());
            mRecyclerview.setNestedScrollingEnabled(false);
        }
    }

    private void initClick() {
        findViewById(com.ixianlai.gouji.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close and QQ are handled entirely by WalletActivity.onClick using the tapped
                // view.
                mActivity.onClick(v);
            }
        });

        findViewById(R.id.wallet_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with MyApp.wxFriends at 19, this click hides the friend badge, shows
                // the moments badge and zeroes the moments counter. The activity then handles the
                // share and the friend counter goes to 20.
                if (MyApp.wxFriends == wxFriendClickCounts-1) {
                    findViewById(R.id.wx_friend_hot).setVisibility(View.INVISIBLE);
                    findViewById(R.id.pengyouquan_hot).setVisibility(View.VISIBLE);
                    MyApp.wxPYQ = 0;
                }
                mActivity.onClick(v);
                MyApp.wxFriends++;
            }
        });
        findViewById(R.id.wallet_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onClick(v);
            }
        });
        findViewById(R.id.wallet_wengxin_friend_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the friend button: on the 10th moments click (counter at 9) the badge
                // returns to friend and the friend counter restarts at 0.
                if (MyApp.wxPYQ == wxPYQClickCounts-1) {
                    findViewById(R.id.pengyouquan_hot).setVisibility(View.INVISIBLE);
                    findViewById(R.id.wx_friend_hot).setVisibility(View.VISIBLE);
                    MyApp.wxFriends = 0;
                }
                // setOnWxPYQShareListener must be called before this button is tapped.
                onWxPYQShareListener.onClick();//朋友圈分享

                MyApp.wxPYQ++;
            }
        });
        findViewById(R.id.wallet_share_copylinks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setOnWalletShareCopyLinksListener to have been called first.
                onWalletShareCopyLinks.onClick();
            }
        });
    }

    private void initLooperScreenData() {
        if ((mScrollList == null || mScrollList.size() == 0)) {
            // INVISIBLE hides the notice area but keeps its space in the layout.
            mFlScroll.setVisibility(View.INVISIBLE);
            return;
        }
        mFlScroll.setVisibility(View.VISIBLE);

        ScrollWithdrawalBean.DataBean.ScrollListBean bean;
        // Null entries are skipped. Every other entry gets its own inflated row with a circular
        // avatar, the name, and its cash in the share_earnings_now template.
        for (int i = 0; i < mScrollList.size(); i++) {
            bean = mScrollList.get(i);
            if (bean == null) {
                continue;
            }
            View view2 = LayoutInflater.from(getContext()).inflate(R.layout.item_share_message, null);
            ImageView ivNoticeAvatar = (ImageView) view2.findViewById(R.id.iv_notice_avatar);
            TextView tvNoticeTxt = (TextView) view2.findViewById(R.id.tv_notice_txt);
            TextView tvNoticeName = (TextView) view2.findViewById(R.id.tv_notice_name);

            GlideLoader.getInstance().loadRemoteCircle(bean.headUrl, ivNoticeAvatar);

            tvNoticeName.setText(bean.name);
            tvNoticeTxt.setText(String.format(ResourceUtils.getString(R.string.share_earnings_now),
                    bean.getCash()));

            mViewflipper.addView(view2);
        }
    }
}
