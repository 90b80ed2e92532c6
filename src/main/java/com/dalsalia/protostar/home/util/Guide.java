/*
 * Runs the home hall's entry actions from one shared instance that holds the HomeActivity given to
 * init. Hall clicks either launch the main game or fall back to login; the guest path first runs
 * the checks in isHasUserInfo, and each failed check shows a toast and opens the login flow with
 * type "3". It also drives the newbie red-bag SVGA view, whose visibility depends on guest status,
 * the current home page and whether the red-bag dialog is open. logout restores the shared flags,
 * one of which HomePopup reads to block first-screen popups.
 */
package com.dalsalia.protostar.home.util;

import android.view.View;
import android.view.ViewGroup;

import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.SVGALoader;
import com.dalsalia.protostar.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 *  类描述：用于管理首页大厅跳转类
 */
public class Guide implements View.OnClickListener {

    private final static String TAG = "Guide";

    /***访客游戏次数*/
    private static final String GUEST_GAME_COUNT = "GUEST_GAME_COUNT";

    private static final String GUEST_GAME_COUNT_PLAY_ONE = "GUEST_GAME_COUNT_PLAY_ONE";


    /**
     * Null until init is called. Toasts, the login flow and game launch all use it, so init must
     * run before any of them.
     */
    private HomeActivity mContext;

    private ViewGroup mHomeContainer;

    private ViewGroup mHallContainer;

    private View mCenterView;

    /**
     * HomePopup.show returns at once while this is true. logout resets it to false.
     */
    public boolean guide = false;

    public boolean rLocked = false;

    public int iconReady = 0;

    /**
     * Values for status. STATUS_NONE (-1) is the state that logout restores.
     */
    private static final int STATUS_GUEST = 0;
    private static final int STATUS_NEWBEE = 1;
    private static final int STATUS_OPENED = 2;
    private static final int STATUS_NONE = -1;
    @STATUS
    private int status = STATUS_NONE;

    private @interface STATUS {}


    /**
     * The JVM creates INSTANCE when Holder is first loaded, on the first getInst call. Class
     * initialization makes this thread-safe without locking.
     */
    private static class Holder {
        private static Guide INSTANCE = new Guide();
    }


    private Guide() {}

    public static Guide getInst() {
        return Holder.INSTANCE;
    }

    /**
     * Calling init again replaces the activity that every later call uses.
     */
    public void init(HomeActivity context) {
        mContext = context;
    }


    public void initCenter(View centerView) {
        L.d(TAG, "initCenter");
        mCenterView = centerView;
    }

    @Override
    public void onClick(View v) {
        // The guest hall needs login plus the isHasUserInfo checks, while the newbee hall starts
        // the game directly. Because && short-circuits, a user who is not logged in only gets the
        // GAME_REQUEST_GUESTINFO event. A logged-in user who fails a check gets that check's toast
        // and login call, and also the event.
        int i = v.getId();
        if (i == R.id.home_guest_hall) {
            if (AppUtil.isLoginUserInfo() && isHasUserInfo()) {
                startGame();
            } else {
                //注册登录
                EventBus.getDefault().post(new EventHomeBean("GAME_REQUEST_GUESTINFO"));
            }
        } else if (i == R.id.home_newbee_hall) {
            startGame();

        }
    }

    /**
     * Same logic as the guest-hall click branch, for callers that have no View.
     */
    public void guestHallClick() {
        if (AppUtil.isLoginUserInfo() && isHasUserInfo()) {
            startGame();
        } else {
            //注册登录
            EventBus.getDefault().post(new EventHomeBean("GAME_REQUEST_GUESTINFO"));
        }
    }
    /**
     * gotoLogin方法用来处理游客进入游戏时候切换登录方式
     */
    public boolean gotoLogin(){
        // Returns true only in visitor new mode with a logged-in user who passes isHasUserInfo.
        // Every other path opens login type "3" and returns false.
        L.d(TAG, "gotoLogin");
        if (VisitorAndGuiderMode.isVisitorNewMode()) {
            if (!AppUtil.isLoginUserInfo()) {
                AppUtil.getLoginType(mContext, "3",false);
                return false;
            } else {
                return isHasUserInfo();

            }
        } else {
            AppUtil.getLoginType(mContext, "3",false);
            return false;

        }
    }

    /**
     * 是否有用户数据检查
     * @return
     */
    private boolean isHasUserInfo(){
        // The checks run in a fixed order: guest play limit, missing user record, guest
        // prohibition, then login. The first failure shows only its own toast, opens login and
        // returns false, so at most one toast appears. The method returns true only when all four
        // checks pass.
        boolean ret = true;
        if (isGetGuestMax() ) {
            ToastUtils.showToast(mContext, R.string.guest_max);
            AppUtil.getLoginType(mContext, "3",false);
            ret = false;
            return ret;
        }

        if (IsExsitUserId()) {
            ToastUtils.showToast(mContext, R.string.user_error);
            AppUtil.getLoginType(mContext, "3",false);
            ret = false;
            return ret;
        }

        if (isProhibitionStatus()) {//禁止游客
            ToastUtils.showToast(mContext, R.string.user_info_error);
            AppUtil.getLoginType(mContext, "3",false);
            ret = false;
            return ret;
        } else {
            // A failed login at this stage opens login without a toast.
            if (!AppUtil.isLoginUserInfo()) {
                ret = false;
                AppUtil.getLoginType(mContext, "3",false);
                return ret;
            }
        }
        return ret;
    }

    /**
     * 判断 是否有userinfo
     * @return
     */
    public boolean IsExsitUserId(){
        // Returns true when the record is absent: login data in visitor new mode, user info
        // otherwise. So true means the check failed.
        boolean isHasUser = false;

        if(VisitorAndGuiderMode.isVisitorNewMode()){
            if (DataMgr.getInstance().getLoginData() == null) {
                isHasUser = true;
            }
        }else {
            if (DataMgr.getInstance().getUserinfo() == null) {
                isHasUser = true;
            }
        }

        return isHasUser;
    }

    /**
     * 用来判断是否被禁止访客
     * @return
     */
    private boolean isProhibitionStatus(){
        return PrefUtils.getGuestProhibitionStatus(mContext,false);
    }

    /**
     * 是否超过游客的最大游戏次数
     * @return
     */

    public static boolean isGetGuestMax(){
        // Static, and uses MyApp.mContext, so it works before init.
        return PrefUtils.getGuestMax(MyApp.mContext,false);
    }


    /**
     * 游戏大厅 跳转游戏页面
     *
     */
    public void startGame() {
        L.d(TAG, "startGame");
        // Does no checks of its own. The guest paths check before calling it; the newbee hall
        // calls it directly.
        AppUtil.openMainGame(mContext);
        AppUtil.dataLog("SBW7XCDFXT 0ZLQTKZ6EJ TH5AZJFW8K");
    }


    public void showNewRedBagDialog(){
        // Passes mSvNewBiew to the dialog, so the view must already be set.
        DialogUtils.showNewRedBagDialog(mContext, () -> { }, mSvNewBiew, true);
    }


    /**
     * Assigned in initNewbieRedbag. switchSvNewbieRedBag checks it for null, but switchHomePage
     * and showNewRedBagDialog need it set before they are called.
     */
    public SVGAImageView mSvNewBiew;

    private void initNewbieRedbag() {
        // The view starts invisible. A click opens the dialog, then re-runs switchSvNewbieRedBag,
        // which hides the view while the dialog is showing.
        mSvNewBiew = mContext.findViewById(R.id.hall_temp_redbag);
        mSvNewBiew.setVisibility(View.INVISIBLE);
        mSvNewBiew.setOnClickListener(v -> {
            showNewRedBagDialog();
            switchSvNewbieRedBag();
        });
    }

    public void switchHomePage(int curPagePosition) {
        // Position 1 is the hall. A guest sees the red bag only there: position 1 makes it
        // visible, while 0 or 2 hides it. For a non-guest it is always hidden.
        if (AppUtil.isGuest()) {
            if (curPagePosition != 1) {
                ///大厅切换到其他界面
                mSvNewBiew.setVisibility(View.INVISIBLE);
            } else {
                ///刚从其他界面切换到大厅
                mSvNewBiew.setVisibility(View.VISIBLE);
            }
        } else {
            mSvNewBiew.setVisibility(View.INVISIBLE);
        }
    }


    //对svga对象的状态处理
    public void switchSvNewbieRedBag() {
        if (mSvNewBiew == null) return;

        // A non-guest gets the animation stopped and the view hidden.
        if (!AppUtil.isGuest()) {
            if (mSvNewBiew.isAnimating()) {
                mSvNewBiew.stopAnimation(true);
            }
            mSvNewBiew.setVisibility(View.INVISIBLE);
            return;
        }


        // When the dialog is closed, the animation reloads and the view becomes visible.
        // switchHomePage then runs with the current position and hides the view again if the user
        // is not on the hall.
        if (!DialogUtils.isShowing(DialogUtils.NEW_RED_BAG_KEY)) {
            if (mSvNewBiew.isAnimating()) {
                mSvNewBiew.stopAnimation(true);
            }

            SVGALoader.loadRX(mContext, mSvNewBiew, "DT_UIFX_DianJiLingHongBao.svga");
            mSvNewBiew.setVisibility(View.VISIBLE);
            switchHomePage(HomeActivity.mCurPosition);
            return;
        } else {
            // While the dialog is showing, the bag is stopped and hidden.
            if (mSvNewBiew.isAnimating()) {
                mSvNewBiew.stopAnimation(true);
            }
            mSvNewBiew.setVisibility(View.INVISIBLE);
            return;
        }
    }

    public void logout() {
        L.d(TAG, "logout");
        // Returns the flags to their starting values. getInst() returns this same instance, so
        // rLocked is cleared here as well.
        status = STATUS_NONE;
        guide = false;
        iconReady = 0;
        Guide.getInst().rLocked = false;

    }
}
