/*
 * Second wallet share sheet with close, WeChat and QQ buttons. Close dismisses it, and the other
 * two call listeners supplied through the ...Second setters. Like WalletShareDialog, it holds up
 * to six avatar URLs and a notice list. show chooses between two modes by whether any avatar
 * exists, hands the avatars to a lazily created ShareFriendAdapter, and calls changeView only when
 * the mode switches.
 */
package com.dalsalia.protostar.usercenter.submodule.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ScrollWithdrawalBean;
import com.dalsalia.protostar.usercenter.submodule.wallet.adapter.ShareFriendAdapter;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class WalletShareDialogSecond extends Dialog {
    /**
     * 回调接口
     */
    private WxShareListenerSecond onWxShareListenerSecond;
    private QQShareListenerSecond onQQShareListenerSecond;

    //数据们
    private String mConfig;
    private List<String> mHeadUrls = new ArrayList<>();
    private List<ScrollWithdrawalBean.DataBean.ScrollListBean> mScrollList = new ArrayList<>();

    private ShareFriendAdapter mAdapter;

    /**
     * Starting in MODE_NO_FRIEND means a show without avatars never counts as a mode change.
     */
    private int mMode = MODE_NO_FRIEND;

    public WalletShareDialogSecond(@NonNull Context context) {
        super(context, R.style.MyAnimDialogwithbc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_share_dialog_second);

        // initClick must follow setContentView, because its findViewById lookups need the inflated
        // layout.
        initClick();

    }

    /**
     * Full display width, mode-dependent height, anchored to the bottom; only the second
     * setAttributes call carries the new values.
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
     * dp_303 for normal mode with avatars, dp_255 otherwise.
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
    public interface WxShareListener {
        void onClick();
    }

    public void setOnWxShareListenerSecond(WxShareListenerSecond onWxShareListenerSecond) {
        this.onWxShareListenerSecond = onWxShareListenerSecond;
    }

    /**
     * The setters and button handlers use WxShareListenerSecond and QQShareListenerSecond, not the
     * WxShareListener and QQShareListener interfaces.
     */
    public interface WxShareListenerSecond {
        void onClick();
    }

    public interface QQShareListener {
        void onClick();
    }

    public interface QQShareListenerSecond {
        void onClick();
    }

    public void setOnQQShareListenerSecond(QQShareListenerSecond onQQShareListenerSecond) {
        this.onQQShareListenerSecond = onQQShareListenerSecond;
    }

    public void setConfig(String config) {
        mConfig = config;
    }

    /**
     * Keeps at most the first six URLs. Null or empty clears the list, so show picks
     * MODE_NO_FRIEND.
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
     * Copies the given entries; null leaves the list empty.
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

    @Override
    public void show() {
        // super.show comes first so the first call runs onCreate and wires the buttons.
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
            // The adapter is created once and gets mHeadUrls itself, so setData's notify reflects
            // the current avatars.
            initRvAdapter();
            mAdapter.setData(mHeadUrls);
        }

        // Example: a first show with two avatars moves NO_FRIEND to NORMAL and calls changeView; a
        // repeat show with avatars does not.
        if (changeMode) {
            changeView();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initRvAdapter() {
        if (mAdapter == null) {
            mAdapter = new ShareFriendAdapter(getContext());
        }
    }

    private void initClick() {
        findViewById(R.id.iv_close_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; no listener is told.
                dismiss();
            }
        });

        findViewById(R.id.wallet_share_wx_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share buttons require their listener to be set before a tap.
                onWxShareListenerSecond.onClick();
            }
        });
        findViewById(R.id.wallet_share_qq_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQQShareListenerSecond.onClick();
            }
        });
    }

    /**
     * Builds one item_share_message row per non-null notice entry. Each row gets its avatar, name
     * and cash text the same way as in WalletShareDialog, with an extra null argument to
     * loadRemoteCircle.
     */
    private void initLooperScreenData() {
        ScrollWithdrawalBean.DataBean.ScrollListBean bean;
        for (int i = 0; i < mScrollList.size(); i++) {
            bean = mScrollList.get(i);
            if (bean == null) {
                continue;
            }
            View view2 = LayoutInflater.from(getContext()).inflate(R.layout.item_share_message, null);
            ImageView ivNoticeAvatar = (ImageView) view2.findViewById(R.id.iv_notice_avatar);
            TextView tvNoticeTxt = (TextView) view2.findViewById(R.id.tv_notice_txt);
            TextView tvNoticeName = (TextView) view2.findViewById(R.id.tv_notice_name);

            GlideLoader.getInstance().loadRemoteCircle(bean.headUrl, ivNoticeAvatar, null);

            tvNoticeName.setText(bean.name);
            tvNoticeTxt.setText(String.format(ResourceUtils.getString(R.string.share_earnings_now),
                    bean.getCash()));
        }
    }

    private void changeView() {
    }
}
