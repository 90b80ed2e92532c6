/*
 * Process-wide mutable state held in public static fields that any class reads and writes
 * directly, with no synchronisation or persistence. Values last until the process ends. Most
 * object fields start null until some caller assigns them, so readers such as NativeBtnMapHelper
 * null-check before use. Flags and counters start at their declared defaults.
 */
package com.dalsalia.protostar.helper.global;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.dalsalia.protostar.bean.CalendarRemind;
import com.dalsalia.protostar.bean.CustomerServiceConfig;
import com.dalsalia.protostar.bean.DialogPriorityCfg;
import com.dalsalia.protostar.bean.GetAnnunciateApiBean;
import com.dalsalia.protostar.bean.IadIconChangeResultBean;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.NativeBtnMap;
import com.dalsalia.protostar.bean.NoShowShareBtnId;
import com.dalsalia.protostar.bean.PlayingMethodsBean;
import com.dalsalia.protostar.bean.RewardDialogConfigBean;
import com.dalsalia.protostar.bean.RewardInfoV2Bean;
import com.dalsalia.protostar.bean.appbean.JSCallOpenAppDialog;
import com.dalsalia.protostar.common.view.banner.HomeBannerPageHolder;
import com.dalsalia.protostar.common.webview.WebViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalData {

    public static IadIconChangeResultBean sIadIconInfoBean;
    public static boolean firstScreenDialogIsShowing = false;
    //应用启动时间戳
    public static long sLoginTimeStamp;
    public static boolean sNewbieIsShowed = false;
    public static boolean fromGame;
    public static boolean gaming = false;

    //密码锁
    public static boolean onActivityStarted = false;
    public static boolean sSaveApplock = false;
    public static boolean isLoginSuccess = false;
    public static boolean isEndGame = false;
    public static LocksBean.DataBean sLocks;
    //弹窗控制
    public static boolean openHallDialogIsShowing = false;
    public static boolean gameIsLandscape = true;
    /**
     * Starts as an empty string rather than null, so it can be concatenated or compared before any
     * value is set.
     */
    public static String deviceSessionID = "";
    public static boolean isShowOpenHallDialog = true;
    public static JSCallOpenAppDialog sJSCallOpenAppDialog;

    /**
     * Fixed ceiling of 3 declared beside the mutable feedADCount counter; unlike the fields around
     * it, it cannot be reassigned.
     */
    public static final int FEEDAD_REQUEST_MAX_COUNT = 3;
    public static int feedADCount = 0;
    public static boolean sFriendsHelpSignin = true;
    public static CustomerServiceConfig sCustomerServiceConfig;
    /**
     * Suppresses the lint warning about a static field that may hold a Context, which keeps that
     * Context reachable for the life of the process; the annotation covers only this one field.
     */
    @SuppressLint("StaticFieldLeak")
    public static WebViewDialog sWebViewDialog;
    public static WebViewDialog sDelayWebViewDialog;
    //弹窗队列
    public static boolean sDialogQueueIsShow;

    //h5游戏透传参数, app key
    public static String h5GameAppKey = "";
    public static boolean sSendToH5GameEarnDialog = false;
    public static PlayingMethodsBean
            sMajiangPlayingMethods;
    public static PlayingMethodsBean.MethodsBean sMajiangCurr;
    public static RewardDialogConfigBean sRewardDialogConfigBean;
    public static List<NoShowShareBtnId> sNoShowShareBtnIds;
    public static int sCurShareCount = 0;
    /**
     * Read by NativeBtnMapHelper.getBtnMapUrl(), which scans its map list for a button key; while
     * it is null, no button has a URL.
     */
    public static NativeBtnMap sNativeBtnMap;
    public static List<GetAnnunciateApiBean.ScrollListBean> sAnnunciateList;
    public static RewardInfoV2Bean.DataBean sRewardInfoV2DataBean;
    public static CalendarRemind sCalendarRemind;


    /**
     * Starts as an empty list rather than null, so it can be iterated before any configuration
     * arrives.
     */
    public static List<String> sMasterSubChannelCfg =
            new ArrayList<String>();


    //    首页banners
    public static HashMap<Pair<Integer, Integer>, HomeBannerPageHolder> sBannerHolderMap = new
            HashMap<Pair<Integer, Integer>, HomeBannerPageHolder>();

    //弹窗优先级
    public static List<DialogPriorityCfg> sDialogPriorityCfgList;
}
