/*
 * Connects a Cocos2d-x Lua game to an ad SDK for rewarded videos, banners and interstitials. Lua
 * calls these static methods to load, show or query ads, and registers integer Lua function
 * handles for the events it cares about. SDK listener callbacks then send a short status string to
 * those handles through runOnGLThread. Release methods free a handle and reset it to its negative
 * sentinel. Every method shares static state set by init: the host activity, the game's root
 * layout and the user ids. Init must therefore run before anything else. View work such as banner
 * containers, video shows and starting the video activity is posted to the main looper, while Lua
 * calls are queued on the GL thread.
 */
package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.iruobin.android.permission.Permission;
import com.iruobin.android.permission.PermissionCallbackAdapter;
import com.dalsalia.huyusdk.BannerAD;
import com.dalsalia.huyusdk.InterstitialAD;
import com.dalsalia.huyusdk.VideoAD;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.banner.BannerListener;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListener;
import com.dalsalia.protostar.common.activity.VideoAdvertisementActivity;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.Logger;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.ResizeLayout;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.ConstString;

/**
 * All state is static, so one host activity and one set of Lua handles serve the whole process. A
 * second init replaces the activity and root layout for every later call.
 */
public class ADInterface {
	private static final String TAG = ADInterface.class.getSimpleName();
	/**
	 * Holds the ad from the most recent landscape or default online load. The posted runnable in
	 * onADLoaded shows the ad from its own load on the main thread.
	 */
	public static IVideoAD longLiveVideoAD;//长视频
	/**
	 * Set by playPortraitOnlineVideo's onADLoaded just before VideoAdvertisementActivity is
	 * started in the portraitVideoOnline mode. Nothing in this class reads it back.
	 */
	public static IVideoAD longLiveVideoADOnline;

	/**
	 * Type codes that Lua passes to clickGameAdByPos and the Addition methods. Each code from 1 to
	 * 6 selects a video mid from ConstString, and 0 or any unlisted value falls back to
	 * videoAdMidGame.
	 */
	private final static int DEFAULT_VIDEO_AD = 0;
	private final static int PORTRAIT_VIDEO_AD = 1;
	private final static int LANDSCAPE_VIDEO_AD = 2;
	private final  static int   LUA_VIDEO_MID_FOURTH = 3;
	private final  static int   LUA_VIDEO_MID_FIFTH = 4;
	private final  static int   LUA_VIDEO_MID_SIXTH = 5;
	private final  static int   LUA_VIDEO_MID_SEVENTH = 6;


	/**
	 * Bounds used by hideBottomUIMenu. API levels 12 to 18 get the plain hide flags, 19 and above
	 * also get immersive sticky mode, and 11 and below are left alone.
	 */
	private final static int SDK_ELEVEN = 11;
	private final static int SDK_NINETEEN = 19;

	private static String AD_APP_ID = ConstString.adAppId;
	private static String AD_APP_KEY = ConstString.adAppKey;

	/**
	 * Host activity stored by init. It is cast to AppActivity by every Lua dispatch and release
	 * method, and the load, show and banner-placement code also reads it.
	 */
	@SuppressLint("StaticFieldLeak")
	private static Activity mActivity;
	/**
	 * The game's root layout, taken from AppActivity. The three banner containers are added to it
	 * and removed from it on the main looper.
	 */
	@SuppressLint("StaticFieldLeak")
	private static ResizeLayout sRootLayout;
	/**
	 * Display size in pixels, refreshed by each show-banner call on the caller's thread. The
	 * posted runnable reads it later, so it uses whatever the latest show call stored.
	 */
	private static int m_width, m_height;
	/**
	 * Per-device id from NativeInterface.getOpenUDID, filled in by init. It is passed to setUserID
	 * in every ad slot built here and stays empty until init runs.
	 */
	private static String adUserID = "";

	/**
	 * Container for the second banner. The first showBannerAdSecond creates it and adds it to
	 * sRootLayout, later calls reuse it, and removeBannerAdSecond sets it to null so the next show
	 * makes a fresh one.
	 */
	@SuppressLint("StaticFieldLeak")
	private static FrameLayout mFrameLayoutSecond;
	/**
	 * Container for the first banner, with the same lifecycle, driven by showBannerAdFirst and
	 * removeBannerAdFirst.
	 */
	@SuppressLint("StaticFieldLeak")
	private static FrameLayout mFrameLayoutFirst;
	/**
	 * Container for the addition banner, with the same lifecycle, driven by showBannerAddition and
	 * removeBannerAddition. All three banner tags share this single container.
	 */
	@SuppressLint("StaticFieldLeak")
	private static FrameLayout mFrameLayoutAddtion;

	private static final int BANNER_SCALE = 4;
	private static final int BANNER_HEIGHT = 100;
	//视频广告回调
	private static final String EXCEEDING_LIMITS ="超过展示次数";
	/**
	 * Sentinels for the video callback handles. A handle equal to its sentinel means no Lua
	 * function is registered, so dispatch skips the call and release does nothing. The sentinels
	 * are all distinct values between -102 and -111.
	 */
	private static final int  VIDEO_AD_ON_REWARD = -102;
	private static final int  VIDEO_AD_LIMITED = -103;
	private static final int  VIDEO_AD_CACHED_FINISH = -104;
	private static final int  VIDEO_AD_ON_SHOW = -105;
	private static final int  VIDEO_AD_ON_BAR_CLICK = -107;
	private static final int  VIDEO_AD_ON_CLOSE = -108;
	private static final int  VIDEO_AD_ON_COMPLETE = -109;
	private static final int  VIDEO_AD_ON_REWARD_VERIFY = -110;
	private static final int  VIDEO_AD_ON_NO_AD = -111;
	/**
	 * Live Lua handles, each starting equal to its sentinel. Register methods overwrite them, and
	 * release methods put the sentinel back after freeing the Lua function.
	 */
	private static int videoAdLimitedCallbackFunction = -103;
	private static int videoAdCacheFinishFunction = -104;
	private static int videoAdonShow = -105;
	private static int videoAdonBarClick = -107;
	private static int videoAdonClose = -108;
	private static int videoAdonComplete = -109;
	private static int videoAdonRewardVerify = -110;
	private static int videoAdonNoAD = -111;
	private static int videoAdonReward = -102;



	//banner广告回调
	private static final int  BANNER_FIRST_ON_NO_AD = -112;
	/**
	 * Banner sentinels, four events per slot. The first slot uses -112 to -115, the second -116 to
	 * -119 and the addition slot -122 to -125, leaving -120 and -121 to the interstitial.
	 */
	private static final int  BANNER_FIRST_ON_DISMISSED = -113;
	private static final int  BANNER_FIRST_ON_PRESENT = -114;
	private static final int  BANNER_FIRST_ON_CLICK = -115;

	private static final int  BANNER_SECOND_ON_NO_AD = -116;
	private static final int  BANNER_SECOND_ON_DISMISSED = -117;
	private static final int  BANNER_SECOND_ON_PRESENT = -118;
	private static final int  BANNER_SECOND_ON_CLICK = -119;
	//附加banner广告回调
	private static final int  BANNER_ADDITION_ON_NO_AD = -122;
	private static final int  BANNER_ADDITION_ON_DISMISSED = -123;
	private static final int  BANNER_ADDITION_ON_PRESENT = -124;
	private static final int  BANNER_ADDITION_ON_CLICK = -125;

	/**
	 * Banner Lua handles, initialised to their matching sentinels. No banner event reaches Lua
	 * until Lua registers a function for that slot and event.
	 */
	private static int bannerAdonNoAdFirst = -112;
	private static int bannerAdonDismissedFirst = -113;
	private static int bannerAdonPresentFirst = -114;
	private static int bannerAdonClickedFirst = -115;
	private static int bannerAdonNoAdSecond  = -116;
	private static int bannerAdonDismissedSecond = -117;
	private static int bannerAdonPresentSecond = -118;
	private static int bannerAdonClickedSecond = -119;
	private static int bannerAdonNoAdAddition = -122;
	private static int bannerAdonDismissedAddition = -123;
	private static int bannerAdonPresentAddition = -124;
	private static int bannerAdonClickedAddition = -125;
	/**
	 * Tags Lua passes to showBannerAddition. getBannerMidFromLua maps 0, 1 and 2 to three banner
	 * mids and treats any other tag like 0.
	 */
	private static final int BANNER_TAG_ONE = 0;//one banner
	private static final int BANNER_TAG_TWO = 1;//second banner
	private static final int BANNER_TAG_THREE= 2;//third banner


	/**
	 * Interstitial sentinels. The present and click handles below start equal to them.
	 */
	private static final int INSERT_ADVERTISEMENT_CLICK = -121;
	private static final int INSERT_ADVERTISEMENT_PRESENT = -120;
	private static int insertAdvertisementPresent = -120;
	private static int insertAdvertisementClick = -121;

	/**
	 * Must run first, from the host activity. It stores the activity, takes its root layout, sets
	 * the SDK's multi-load option, reads the saved config and derives the two user ids that every
	 * ad slot carries.
	 */
	public static void init(Activity activity) {
		mActivity = activity;
		// The cast requires an AppActivity; any other Activity throws ClassCastException here,
		// before any state except mActivity is set.
		AppActivity appActivity = (AppActivity) mActivity;
		sRootLayout = appActivity.getMframeLayout();//游戏主布局
		VideoAD.setForbiddenMultiLoad(2);//禁止视频广告重复加载
		DataMgr.getInstance().readConfig(mActivity);

		// A non-guest (isGuest 0) takes its numeric user id. A guest, or missing user data, leaves
		// userID unchanged, which is 0 at start, so the slots send the game user id "0".
		if(DataMgr.getInstance() != null && DataMgr.getInstance().getUserInfoData() != null){
			isGuest = DataMgr.getInstance().getUserInfoData().getIsGuest();//0用户，1游客
			if(isGuest == 0){
				userID = DataMgr.getInstance().getUserInfoData().getUserId();
			}
		}
		// Read whether or not the user is a guest, so adUserID is set in both cases. It feeds
		// setUserID, separately from the numeric id sent through setGameUserId.
		adUserID = NativeInterface.getOpenUDID();//获取用户id
	}

	/**
	 * Asks for phone state, external storage and fine location in one request. The only overridden
	 * callback logs once they are granted.
	 */
	private static void checkAndRequestPermission() {
		Permission.with(mActivity)
				.permission(android.Manifest.permission.READ_PHONE_STATE,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
						android.Manifest.permission.ACCESS_FINE_LOCATION)
				.callback(new PermissionCallbackAdapter() {
					@Override
					public void permissionsGranted(String[] permissions) {
						Log.d(TAG, "all permission is OK");
					}
				})
				.request();
	}
	/**
	 * Treated as a guest (1) until init reads the user data.
	 */
	private static int isGuest = 1;
	/**
	 * Numeric game user id. It stays 0 for guests and is sent as a string through setGameUserId.
	 */
	private static int userID = 0;
	//预加载视频广告
	public static void preLoadVedioAd() {
		// Skips the load when the SDK already holds a cached ad for videoAdMidGame, so repeated
		// preload calls after a successful cache start no new load for that mid.
		if (!isHasVideoAd()) {
			Log.d(TAG, "preloadVideoGameAdMid:"+ConstString.videoAdMidGame);
			 // Cached (offline) request for the default mid: one ad, deep links allowed, a reward
			 // of 3 with the given name, orientation code 2 and a 1080x1920 accepted image size.
			 // playVideoAdOnline builds the same slot with setOnlineVideo(true).
			 ADSlot adSlot = new ADSlot.Builder()
					.setAppId(ConstString.adAppId)
					.setAppKey(ConstString.adAppKey)
					.setGameUserId(String.valueOf(userID))
					.setMid(ConstString.videoAdMidGame)
					.setImageAcceptedSize(1080, 1920)  //单位px
					.setOnlineVideo(false) // 是否是在线视频
					.setSupportDeepLink(true)
					.setAdCount(1)
					.setRewardName("金币")//奖励的名称(必填)
					.setRewardAmount(3)	//数量（必填）
					.setUserID(adUserID)//用户id,必填参数(用户的唯一标识)
					.setOrientation(2) //视频横竖屏
					.setMediaExtra("media_extra")
				    .setOaId(AppUtil.getOaid())
				    .setGameAppId(GameConfig.appId)
					.build();

			// Listener for the cached load. Readiness reaches Lua through onADCached, while show,
			// bar click, close, completion, reward and failure are forwarded with cache-prefixed
			// strings.
			IVideoADListener listener = new IVideoADListener() {
				// Left empty on purpose: a preloaded ad stays in the SDK cache until playVideoAd
				// shows it by mid.
				@Override
				public void onADLoaded(IVideoAD ivideoAD) {
				}

				@Override
				public void onAdShow() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdShow");
					onVideoShow(ConstString.videoAdMidGame);  //The broadcast that the ad is shown
					Logger.d(TAG,"videoADCache_onAdShow");
				}

				// Rechecks the cache when the SDK reports caching. It sends videoCacheFinish if
				// hasVideoAD now finds the mid, and noCacheVideo otherwise.
				@Override
				public void onADCached() { //view cached
					if(LogUtil.isLogOn()) LogUtil.d("", "video onADCached");

					if(VideoAD.hasVideoAD(ConstString.videoAdMidGame)){
						onVideoCacheFinish("videoCacheFinish");
					}else{
						onVideoCacheFinish("noCacheVideo");
					}
				}

				@Override
				public void onAdVideoBarClick() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdVideoBarClick");
					onVideoBarClick("cacheVideoBarClick");
					Logger.d(TAG,"videoADCache_onAdVideoBarClick");
				}


				@Override
				public void onAdClose() {
					onVideoClose("cacheVideoClose");
					Logger.d(TAG,"videoADCache_onAdClose");
				}

				@Override
				public void onVideoComplete() {//Watching the whole video
					if(LogUtil.isLogOn()) LogUtil.d("", "video onVideoComplete");
					onVideoCompleted("cacheVideoComplete");
					Logger.d(TAG,"videoADCache_onVideoComplete");
				}

				// Only a verified reward reaches Lua. rewardAmount and rewardName are logged but
				// not forwarded, so Lua receives just the source tag cacheVideoReward.
				@Override
				public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onRewardVerify "+rewardVerify+" "+rewardAmount+" "+rewardName);
					//rewardVerify: 是否获得奖励  rewardAmount:获得奖励额度  rewardName:获得奖励的名称
					if(rewardVerify) onVedioAdReward("cacheVideoReward");
					Logger.d(TAG,"videoADCache_onRewardVerify");
				}

				// A failure reaches Lua twice. First the no-ad handle gets noCacheADVideo, then
				// the limited handle gets "1" when the SDK message equals EXCEEDING_LIMITS and "0"
				// for any other message.
				@Override
				public void onNoAD(ADError error) {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onNoAd "+error.getMessage());
					onVideoNoAD("noCacheADVideo");
					Logger.d(TAG,"videoADCache_onNoAD");
					String value = error.getMessage();
					if(value.equals(EXCEEDING_LIMITS)){
						onVedioLimited("1");
					}else{
						onVedioLimited("0");
					}
				}
			};

			// A fresh VideoAD for each call. The cached ad is found later by mid, through
			// hasVideoAD and a new VideoAD's showVideoAD, not through this instance.
			VideoAD videoAD = new VideoAD();
			videoAD.loadVideoAD(mActivity, adSlot, listener);
		}
	}

	/**
	 * Loads an online video for the default mid and shows it as soon as it loads, without the
	 * cache check that preLoadVedioAd makes. The click, close, completion, reward and no-ad
	 * strings use online names, so Lua can tell this path from the cached one.
	 */
	public static void playVideoAdOnline() {
			Log.d(TAG, "prayVideoOnlineGameAdMid:"+ConstString.videoAdMidGame);
			ADSlot adSlot = new ADSlot.Builder()
					.setAppId(ConstString.adAppId)
					.setAppKey(ConstString.adAppKey)
					.setGameUserId(String.valueOf(userID))
					.setMid(ConstString.videoAdMidGame)
					.setImageAcceptedSize(1080, 1920)  //单位px
					.setOnlineVideo(true) // 是否是在线视频
					.setSupportDeepLink(true)
					.setAdCount(1)
					.setRewardName("金币")//奖励的名称(必填)
					.setRewardAmount(3)	//数量（必填）
					.setUserID(adUserID)//用户id,必填参数(用户的唯一标识)
					.setOrientation(2) //视频横竖屏
					.setMediaExtra("media_extra")
                    .setOaId(AppUtil.getOaid())
                    .setGameAppId(GameConfig.appId)
					.build();

			IVideoADListener listener = new IVideoADListener() {
				@Override
				public void onADLoaded(IVideoAD ivideoAD) {
					// Kept in a static field; the runnable posted below shows this load's own ad.
					longLiveVideoAD = ivideoAD;
					final IVideoAD loadedAD = ivideoAD;
					Handler mainHandle = new Handler(Looper.getMainLooper());
					// The show is posted to the main looper. The null and destroyed checks drop it
					// if the game activity is gone by the time the load completes.
					mainHandle.post(new Runnable() {
						@Override
						public void run() {
							if(mActivity != null && !mActivity.isDestroyed()){
								loadedAD.showVideoAD(mActivity);
							}
						}
					});
				}

				@Override
				public void onAdShow() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdShow");
					// The show event sends the mid rather than a cache or online tag, so Lua gets
					// the same string for cached and online shows of this mid.
					onVideoShow(ConstString.videoAdMidGame);  //The broadcast that the ad is shown
					Logger.d(TAG,"videoADOnline_onAdShow");
				}

				// Online loads only log caching. Lua's cache-finish handle is not told, because
				// the ad is shown straight from onADLoaded.
				@Override
				public void onADCached() { //view cached
					Logger.d(TAG,"videoADOnline_onAdCached");
				}

				@Override
				public void onAdVideoBarClick() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdVideoBarClick");
					onVideoBarClick("onlineVideoBarClick");
					Logger.d(TAG,"videoADOnline_onAdVideoBarClick");
				}


				@Override
				public void onAdClose() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdClose");
					onVideoClose("onlineVideoClose");
					Logger.d(TAG,"videoADOnline_onAdClose");
				}

				@Override
				public void onVideoComplete() {//Watching the whole video
					if(LogUtil.isLogOn()) LogUtil.d("", "video onVideoComplete");
					onVideoCompleted("onlineVideoComplete");
					Logger.d(TAG,"videoADOnline_onVideoComplete");
				}

				@Override
				public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onRewardVerify "+rewardVerify+" "+rewardAmount+" "+rewardName);
					//rewardVerify: 是否获得奖励  rewardAmount:获得奖励额度  rewardName:获得奖励的名称
					if(rewardVerify) onVedioAdReward("onlineVideoReward");
					Logger.d(TAG,"videoADOnline_onRewardVerify");
				}

				@Override
				public void onNoAD(ADError error) {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onNoAd "+error.getMessage());
					onVideoNoAD("noOnLineADVideo");
					Logger.d(TAG,"videoADOnline_onNoAD");
					String value = error.getMessage();
					if(value.equals(EXCEEDING_LIMITS)){
						onVedioLimited("1");
					}else{
						onVedioLimited("0");
					}
				}
			};

			VideoAD videoAD = new VideoAD();
			videoAD.loadVideoAD(mActivity, adSlot, listener);
	}

	/**
	 * Lua passes the handle of its function. Registering overwrites the stored handle, and only
	 * the matching release method frees a handle through releaseLuaFunction.
	 */
	public static void registerVideoAdRewardCallback(int function){
		videoAdonReward = function;
	}
	public static void registerVideoAdCacheFinish(int function){
		videoAdCacheFinishFunction = function;
	}

	public static void registerVideoAdLimited(int function) {
		videoAdLimitedCallbackFunction = function;
	}
	public static void registerVideoAdClose(int function) {
		videoAdonClose = function;
	}
	public static void registerVideoAdNoAd(int function) {
		videoAdonNoAD = function;
	}
	public static void registerVideoAdComplete(int function) {
		videoAdonComplete = function;
	}
	/**
	 * The show and bar-click registrations follow the same overwrite rule.
	 */
	public static void registerVideoAdonShow(int function) {videoAdonShow = function;}
	public static void registerVideoAdonBarClick(int function) {videoAdonBarClick =  function;}
    /**
     * Stores the reward-verify handle that onVideoRewardVerify checks and
     * onVideoRewardVerifyCallbackRelease frees.
     */
    public static void videoAdonRewardVerify(int function){videoAdonRewardVerify = function;}


	/**
	 * Queues the Lua reward call on the GL thread, where the Cocos Lua state runs. The handle is
	 * read inside the runnable, so if a release was queued earlier on that thread, this call does
	 * nothing.
	 */
	private static void onVedioAdReward(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// A handle still at its sentinel means Lua never registered a reward function, so
				// nothing is called.
				if (videoAdonReward != VIDEO_AD_ON_REWARD) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(videoAdonReward, data);
				}
			}
		});
	}
	/**
	 * Also runs on the GL thread, so a reward call already queued runs before the release.
	 * Afterwards the handle is back at VIDEO_AD_ON_REWARD and a second release does nothing.
	 */
	public static void onVedioAdRewardCallbackRelease(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonReward != VIDEO_AD_ON_REWARD) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(videoAdonReward);
					videoAdonReward = VIDEO_AD_ON_REWARD;
				}
			}
		});
	}

	/**
	 * Receives "1" when the SDK failure message matched the display-limit text and "0" for any
	 * other failure.
	 */
	private static void onVedioLimited(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdLimitedCallbackFunction != VIDEO_AD_LIMITED) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(videoAdLimitedCallbackFunction, data);
				}
			}
		});
	}
	/**
	 * Frees the limited handle and resets it to VIDEO_AD_LIMITED. With nothing registered the call
	 * does nothing.
	 */
	public static void onVedioLimitedCallbackRelease(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdLimitedCallbackFunction != VIDEO_AD_LIMITED) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(videoAdLimitedCallbackFunction);
					videoAdLimitedCallbackFunction = VIDEO_AD_LIMITED;
				}
			}
		});
	}

	/**
	 * The value is videoCacheFinish, portraitVideoCacheFinish or landscapeVideoCacheFinish when
	 * the mid is cached, and noCacheVideo otherwise. The default, portrait and landscape preloads
	 * all share this one handle.
	 */
	private static void onVideoCacheFinish(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdCacheFinishFunction != VIDEO_AD_CACHED_FINISH) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(videoAdCacheFinishFunction, data);
				}
			}
		});
	}

	/**
	 * Frees the shared cache-finish handle. After this, none of the three preloads report caching
	 * until Lua registers again.
	 */
	public static void onVideoCacheFinishCallbackRelease(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdCacheFinishFunction != VIDEO_AD_CACHED_FINISH) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(videoAdCacheFinishFunction);
					videoAdCacheFinishFunction = VIDEO_AD_CACHED_FINISH;
				}
			}
		});
	}

	/**
	 * The value is the mid of the ad that was shown. This lets the single show handle tell apart
	 * the default, portrait, landscape and Addition mids.
	 */
	private static void onVideoShow(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonShow != VIDEO_AD_ON_SHOW) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(videoAdonShow, data);
				}
			}
		});
	}

	public static void onVideoShowCallbackRelease(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonShow != VIDEO_AD_ON_SHOW) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(videoAdonShow);
					videoAdonShow = VIDEO_AD_ON_SHOW;
				}
			}
		});
	}

	/**
	 * The value is cacheVideoComplete or onlineVideoComplete, depending on which load path owned
	 * the ad.
	 */
	private static void onVideoCompleted(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonComplete != VIDEO_AD_ON_COMPLETE) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(videoAdonComplete, data);
				}
			}
		});
	}

	public static void onVideoCompletedCallbackRelease(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonComplete != VIDEO_AD_ON_COMPLETE) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(videoAdonComplete);
					videoAdonComplete = VIDEO_AD_ON_COMPLETE;
				}
			}
		});
	}

	/**
	 * The value is cacheVideoClose or onlineVideoClose, depending on which load path owned the ad.
	 */
	private static void onVideoClose(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonClose != VIDEO_AD_ON_CLOSE) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(videoAdonClose, data);
				}
			}
		});
	}

	public static void onVideoCloseCallbackRelease(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonClose != VIDEO_AD_ON_CLOSE) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(videoAdonClose);
					videoAdonClose = VIDEO_AD_ON_CLOSE;
				}
			}
		});
	}

	/**
	 * The value is cacheVideoBarClick or onlineVideoBarClick, depending on which load path owned
	 * the ad.
	 */
	private static void onVideoBarClick(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonBarClick != VIDEO_AD_ON_BAR_CLICK) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(videoAdonBarClick, data);
				}
			}
		});
	}
	public static void onVideoBarClickCallbackRelease(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonBarClick != VIDEO_AD_ON_BAR_CLICK) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(videoAdonBarClick);
					videoAdonBarClick = VIDEO_AD_ON_BAR_CLICK;
				}
			}
		});
	}

	/**
	 * Same GL-thread dispatch as the others, keyed to the handle stored by
	 * videoAdonRewardVerify(int).
	 */
	private static void onVideoRewardVerify(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if(videoAdonRewardVerify != VIDEO_AD_ON_REWARD_VERIFY){
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(videoAdonRewardVerify,data);
				}
			}
		});
	}
	public static void onVideoRewardVerifyCallbackRelease(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonRewardVerify != VIDEO_AD_ON_REWARD_VERIFY) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(videoAdonRewardVerify);
					videoAdonRewardVerify = VIDEO_AD_ON_REWARD_VERIFY;
				}
			}
		});
	}


	/**
	 * The value is noCacheADVideo for cached loads and noOnLineADVideo for online ones. Each
	 * onNoAD queues the limited callback right after this one, so Lua gets both in that order.
	 */
	private static void onVideoNoAD(String value) {
		final String data =value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonNoAD != VIDEO_AD_ON_NO_AD) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(videoAdonNoAD, data);
				}
			}
		});

	}
	public static void onVideoNoADCallbackRelease(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (videoAdonNoAD != VIDEO_AD_ON_NO_AD) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(videoAdonNoAD);
					videoAdonNoAD = VIDEO_AD_ON_NO_AD;
				}
			}
		});
	}

	/**
	 * Shows the ad cached for videoAdMidGame. It does no cache or activity check of its own;
	 * isHasVideoAd reports whether preLoadVedioAd has cached one.
	 */
	public static void playVideoAd() {
		// 激励广告弹出需要在主线程里进行
		Handler mainHandle = new Handler(Looper.getMainLooper());
		mainHandle.post(new Runnable() {
			@Override
			public void run() {
				VideoAD videoAD = new VideoAD();
					videoAD.showVideoAD(ConstString.videoAdMidGame, mActivity);
			}
		});
	}

	//判断是否有视频广告
	public static boolean isHasVideoAd() {
		// preLoadVedioAd uses this to skip a load when an ad is already cached. It only checks the
		// default mid; the portrait, landscape and Addition mids have their own queries.
		boolean flag = VideoAD.hasVideoAD(ConstString.videoAdMidGame);
		return flag;
	}


	//注册第一处banner拉取广告失败回调
	public static void registerBannerAdonNoAdFirst(int function){
		// Banner handles are kept per slot and per event. The first, second and addition slots
		// each store four separate handles, and registering one slot never touches another.
		bannerAdonNoAdFirst = function;
	}

//注册第一处banner关闭回调
	public static void registerBannerAdonDismissedFirst(int function){
		bannerAdonDismissedFirst = function;
	}

	//注册第一处banner展现回调
	public static void registerBannerAdonPresentFirst(int function){
			bannerAdonPresentFirst = function;
	}
	//注册第一处banner点击回调
	public static void registerBannerAdonClickedFirst(int function){
		bannerAdonClickedFirst  = function;
	}

	//注册第二处banner拉取广告失败回调
	public static void registerBannerAdonNoAdSecond(int function){
		bannerAdonNoAdSecond = function;
	}

	//注册第二处banner关闭回调
	public static void registerBannerAdonDismissedSecond(int function){
		bannerAdonDismissedSecond = function;
	}
	//注册第二处banner展现回调
	public static void registerBannerAdonPresentSecond(int function){
		bannerAdonPresentSecond = function;
	}
	//注册第二处banner点击回调
	public static void registerBannerAdonClickedSecond(int function){
		bannerAdonClickedSecond = function;
	}


	//注册附加banner拉取广告失败回调
	public static void registerBannerAdonNoAdAddition(int function){
		bannerAdonNoAdAddition = function;
	}

	//注册附加banner关闭回调
	public static void registerBannerAdonDismissedAddition(int function){
		bannerAdonDismissedAddition = function;
	}
	//注册附加banner展现回调
	public static void registerBannerAdonPresentAddition(int function){
		bannerAdonPresentAddition = function;
	}
	//注册附加banner点击回调
	public static void registerBannerAdonClickedAddition(int function){
		bannerAdonClickedAddition = function;
	}

	//全屏插屏广告 展现回调 注册
	public static void registerInsertAdvertisementPresent(int function){
		insertAdvertisementPresent = function;
	}
	//全屏插屏广告 点击回调 注册
	public static void registerInsertAdvertisementClick(int function){
		insertAdvertisementClick = function;
	}
	//release全屏插屏广告 展现回调
	public static void releaseInsertAdvertisementPresent(){
		// Releases on the GL thread and resets to the sentinel, the same way the video release
		// methods do.
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (insertAdvertisementPresent != INSERT_ADVERTISEMENT_PRESENT) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(insertAdvertisementPresent);
					insertAdvertisementPresent = INSERT_ADVERTISEMENT_PRESENT;
				}
			}
		});
	}
	//release全屏插屏广告 点击回调
	public static void releaseInsertAdvertisementClick(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (insertAdvertisementClick != INSERT_ADVERTISEMENT_CLICK) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(insertAdvertisementClick);
					insertAdvertisementClick = INSERT_ADVERTISEMENT_CLICK;
				}
			}
		});
	}


//释放第一处banner拉取广告失败回调
	public static void releaseBannerAdonNoAdFirst(){
		// Banner releases follow the same pattern. They free the Lua function on the GL thread,
		// then reset the handle so later events for that slot and event are skipped.
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonNoAdFirst != BANNER_FIRST_ON_NO_AD) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonNoAdFirst);
					bannerAdonNoAdFirst= BANNER_FIRST_ON_NO_AD;
				}
			}
		});
	}

	//释放第一处banner关闭回调
	public static void releaseBannerAdonDismissedFirst(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonDismissedFirst != BANNER_FIRST_ON_DISMISSED) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonDismissedFirst);
					bannerAdonDismissedFirst = BANNER_FIRST_ON_DISMISSED;
				}
			}
		});
	}

//释放第一处banner展现回调
	public static void releaseBannerAdonPresentFirst(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonPresentFirst != BANNER_FIRST_ON_PRESENT) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonPresentFirst);
					bannerAdonPresentFirst = BANNER_FIRST_ON_PRESENT;
				}
			}
		});
	}
//释放第一处banner点击回调
	public static void releaseBannerAdonClickedFirst(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonClickedFirst != BANNER_FIRST_ON_CLICK) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonClickedFirst);
					bannerAdonClickedFirst = BANNER_FIRST_ON_CLICK;
				}
			}
		});
	}

	//释放第二处banner拉取广告失败回调
	public static void releaseBannerAdonNoAdSecond(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonNoAdSecond != BANNER_SECOND_ON_NO_AD) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonNoAdSecond);
					bannerAdonNoAdSecond= BANNER_SECOND_ON_NO_AD;
				}
			}
		});
	}

	//释放第二处banner关闭回调
	public static void releaseBannerAdonDismissedSecond(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonDismissedSecond != BANNER_SECOND_ON_DISMISSED) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonDismissedSecond);
					bannerAdonDismissedSecond = BANNER_SECOND_ON_DISMISSED;
				}
			}
		});
	}

	//释放第二处banner展现回调
	public static void releaseBannerAdonPresentSecond(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonPresentSecond != BANNER_SECOND_ON_PRESENT) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonPresentSecond);
					bannerAdonPresentSecond = BANNER_SECOND_ON_PRESENT;
				}
			}
		});
	}
	//释放第二处banner点击回调
	public static void releaseBannerAdonClickedSecond(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonClickedSecond != BANNER_SECOND_ON_CLICK) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonClickedSecond);
					bannerAdonClickedSecond = BANNER_SECOND_ON_CLICK;
				}
			}
		});
	}

	//释放附加banner拉取广告失败回调
	public static void releaseBannerAdonNoAdAddition(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonNoAdAddition != BANNER_ADDITION_ON_NO_AD) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonNoAdAddition);
					bannerAdonNoAdAddition= BANNER_ADDITION_ON_NO_AD;
				}
			}
		});
	}

	//释放附加banner关闭回调
	public static void releaseBannerAdonDismissedAddition(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonDismissedAddition != BANNER_ADDITION_ON_DISMISSED) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonDismissedAddition);
					bannerAdonDismissedAddition = BANNER_ADDITION_ON_DISMISSED;
				}
			}
		});
	}

	//释放附加banner展现回调
	public static void releaseBannerAdonPresentAddition(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonPresentAddition != BANNER_ADDITION_ON_PRESENT) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonPresentAddition);
					bannerAdonPresentAddition = BANNER_ADDITION_ON_PRESENT;
				}
			}
		});
	}
	//释放附加banner点击回调
	public static void releaseBannerAdonClickedAddition(){
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonClickedAddition != BANNER_ADDITION_ON_CLICK) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(bannerAdonClickedAddition);
					bannerAdonClickedAddition = BANNER_ADDITION_ON_CLICK;
				}
			}
		});
	}


	//first
	private static void onBannerNoADFirst(String value) {
		// Banner event dispatch. BannerListener callbacks call it with a fixed slot-specific
		// string; it is queued on the GL thread and skipped while the handle is at its sentinel.
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonNoAdFirst != BANNER_FIRST_ON_NO_AD) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonNoAdFirst, data);
				}
			}
		});
	}

	private static void onBannerDismissedFirst(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonDismissedFirst != BANNER_FIRST_ON_DISMISSED) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonDismissedFirst,data);
				}
			}
		});
	}


	private static void onBannerPresentFirst(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonPresentFirst != BANNER_FIRST_ON_PRESENT) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonPresentFirst,data);
				}
			}
		});
	}

	private static void onBannerClickFirst(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonClickedFirst != BANNER_FIRST_ON_CLICK) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonClickedFirst, data);
				}
			}
		});
	}

	//second
	private static void onBannerNoADSecond(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonNoAdSecond != BANNER_SECOND_ON_NO_AD) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonNoAdSecond, data);
				}
			}
		});
	}

	private static void onBannerDismissedSecond(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonDismissedSecond != BANNER_SECOND_ON_DISMISSED) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonDismissedSecond,data);
				}
			}
		});
	}


	private static void onBannerPresentSecond(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonPresentSecond != BANNER_SECOND_ON_PRESENT) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonPresentSecond,data);
				}
			}
		});
	}

	private static void onBannerClickSecond(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonClickedSecond != BANNER_SECOND_ON_CLICK) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonClickedSecond,data);
				}
			}
		});
	}


	/**
	 * Places and loads the second banner. Width and offsets arrive from Lua as strings in a
	 * 1280x720 design space and are scaled to screen pixels. Each must parse as a float, otherwise
	 * Float.valueOf throws NumberFormatException inside the posted runnable on the main thread.
	 */
	public static void showBannerAdSecond(final String width,  final String height, final String offsetX, final String offsetY) {
		DisplayMetrics dm = new DisplayMetrics();
		// Display metrics are read on the caller's thread into the shared m_width and m_height
		// before the runnable is posted.
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		m_width = dm.widthPixels;
		m_height = dm.heightPixels;
		// Logs a data event with fixed arguments. Only this banner path makes the call.
		AppUtil.dataLog("4UO221R6OC", "QZLHZIYBJX", "IVMVMHEW6E");
		Handler mainHandle = new Handler(Looper.getMainLooper());
		mainHandle.post(new Runnable() {
			@Override
			public void run() {
                // Design-space scale. For example, a 1920x1080 screen gives 1.5 on both axes, so a
                // width of "640" becomes 960 px.
                float logicScaleX = m_width / 1280.0f;
                float logicScaleY = m_height / 720.0f;
                int bannerWidth = (int)(Float.valueOf(width) * logicScaleX);
                // The height argument is not used. The height comes from BANNER_HEIGHT, so on
                // 1920x1080 every banner is 100 × 1.5 = 150 px tall.
                int bannerHeight = (int)(Float.valueOf(BANNER_HEIGHT) * logicScaleY);
				// The container is created once and kept. A second show moves and resizes the same
				// container and loads a new banner into it.
				if(mFrameLayoutSecond == null){
					mFrameLayoutSecond = new FrameLayout(mActivity);
					sRootLayout.addView(mFrameLayoutSecond);

				}
				final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
				// With bottom-left gravity a negative Y moves the banner up. On 1920x1080, offsetY
				// "20" becomes -30 px and offsetX "10" becomes 15 px to the right.
				layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                float px = Float.valueOf(offsetX) * logicScaleX;
                float py = -Float.valueOf(offsetY) * logicScaleY;
                mFrameLayoutSecond.setX(px);
                mFrameLayoutSecond.setY(py);
				mFrameLayoutSecond.setLayoutParams(layoutParams);

				Logger.d("banner_thread",Thread.currentThread().getName());
				ADSlot.Builder adSlotBuilder = new ADSlot.Builder();
                // Dividing by density turns the pixel size into dp for setExpressSize. At density
                // 3 the 960x150 px banner requests 320.5x50.5, since 0.5 is added to each side.
                // The accepted image size stays at 640x100 whatever the scale.
                float scale = mActivity.getResources().getDisplayMetrics().density;
				Log.d(TAG, "bannerSecondAdMid:"+ConstString.bannerAdMidGame);
				adSlotBuilder.setAppId(ConstString.adAppId).setAppKey(ConstString.adAppKey)
						.setMid(ConstString.bannerAdMidGame)
						.setImageAcceptedSize(640, 100)
						.setGameUserId(String.valueOf(userID))
						.setGameAppId(GameConfig.appId)
						.setUserID(adUserID)
						.setOaId(AppUtil.getOaid())
						.setExpressSize(bannerWidth/scale + 0.5f, bannerHeight/scale + 0.5f);
				BannerAD bannerAD = new BannerAD();
				// Forwards each banner event to the second-slot handles with fixed strings.
				// Failure messages only go to the log.
				bannerAD.loadBannerAD(mActivity, mFrameLayoutSecond, adSlotBuilder.build(), new BannerListener() {
					@Override
					public void onADDismissed() {
						Logger.d("my_bannerAdSecond", "dismiss");
						onBannerDismissedSecond("bannerDismissedSecond");
					}

					@Override
					public void onNoAD(ADError error) {
						onBannerNoADSecond("bannerNoAdSecond");
						Logger.d("my_bannerAdSecond", "noAd" + error.getMessage());
					}

					@Override
					public void onADPresent() {
						onBannerPresentSecond("bannerPresentSecond");
						Logger.d("my_bannerAdSecond", "show");
					}

					@Override
					public void onADClicked() {
						onBannerClickSecond("bannerClickSecond");
						Logger.d("my_bannerAdSecond", "clicked");
					}
				});
			}
		});
	}

	/**
	 * Removal is posted to the main looper like the show, so a show followed by a remove runs in
	 * that order. When no container exists the runnable does nothing.
	 */
	public static void removeBannerAdSecond() {
		Handler mainHandle = new Handler(Looper.getMainLooper());
		mainHandle.post(new Runnable() {
			@Override
			public void run() {
				if(mFrameLayoutSecond != null){
					sRootLayout.removeView(mFrameLayoutSecond);
					mFrameLayoutSecond = null;
				}
			}
		});
	}

	/**
	 * Same as removeBannerAdSecond, for the first-slot container.
	 */
	public static void removeBannerAdFirst() {
		Handler mainHandle = new Handler(Looper.getMainLooper());
		mainHandle.post(new Runnable() {
			@Override
			public void run() {
				if(mFrameLayoutFirst != null){
					sRootLayout.removeView(mFrameLayoutFirst);
					mFrameLayoutFirst = null;
				}
			}
		});
	}

	/**
	 * Same placement and scaling as showBannerAdSecond, but into the first-slot container and
	 * reporting to the first-slot handles. This path makes no data-log call.
	 */
	public static void showBannerAdFirst(final String width,  final String height, final String offsetX, final String offsetY) {
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		m_width = dm.widthPixels;
		m_height = dm.heightPixels;
		Handler mainHandle = new Handler(Looper.getMainLooper());
		mainHandle.post(new Runnable() {
			@Override
			public void run() {
				float logicScaleX = m_width / 1280.0f;
				float logicScaleY = m_height / 720.0f;
				int bannerWidth = (int)(Float.valueOf(width) * logicScaleX);
				int bannerHeight = (int)(Float.valueOf(BANNER_HEIGHT) * logicScaleY);
				if(mFrameLayoutFirst == null){
					mFrameLayoutFirst = new FrameLayout(mActivity);
					sRootLayout.addView(mFrameLayoutFirst);

				}
				final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
				layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
				float px = Float.valueOf(offsetX) * logicScaleX;
				float py = -Float.valueOf(offsetY) * logicScaleY;
				mFrameLayoutFirst.setX(px);
				mFrameLayoutFirst.setY(py);
				mFrameLayoutFirst.setLayoutParams(layoutParams);

				Logger.d(TAG,Thread.currentThread().getName());
				ADSlot.Builder adSlotBuilder = new ADSlot.Builder();
				float scale = mActivity.getResources().getDisplayMetrics().density;
				Log.d(TAG, "bannerFirstAdMid:"+ConstString.bannerAdMidGame);
				adSlotBuilder.setAppId(ConstString.adAppId).setAppKey(ConstString.adAppKey)
						.setMid(ConstString.bannerAdMidGame)
						.setImageAcceptedSize(640, 100)
						.setGameUserId(String.valueOf(userID))
						.setUserID(adUserID)
						.setGameAppId(GameConfig.appId)
						.setExpressSize(bannerWidth/scale + 0.5f, bannerHeight/scale +0.5f)
						.setOaId(AppUtil.getOaid());
				BannerAD bannerAD = new BannerAD();
				bannerAD.loadBannerAD(mActivity, mFrameLayoutFirst, adSlotBuilder.build(), new BannerListener() {
					@Override
					public void onADDismissed() {
						onBannerDismissedFirst("bannerDismissedFirst");
						Logger.d(TAG, "dismiss");
					}

					@Override
					public void onNoAD(ADError error) {
						onBannerNoADFirst("bannerNoAdFirst");
						Logger.d(TAG, "noAd" + error.getMessage());
					}

					@Override
					public void onADPresent() {
						onBannerPresentFirst("bannerPresentFirst");
						Logger.d(TAG, "show");
					}

					@Override
					public void onADClicked() {
						onBannerClickFirst("bannerClickFirst");
						Logger.d("my_bannerFirst", "clicked");
					}
				});
			}
		});
	}

	//附加banner广告
	public static void showBannerAddition(final String width,  final String height, final String offsetX, final String offsetY, final int bannerTag) {
		// Picks its mid from bannerTag, while position and size use the same 1280x720 scaling as
		// the other banners.
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		m_width = dm.widthPixels;
		m_height = dm.heightPixels;
		// Resolved on the caller's thread. An unknown tag falls back to bannerAdMidGame.
		String midLua = getBannerMidFromLua(bannerTag);
		Log.d(TAG, "showAdditionBannerAdMid:"+midLua);

		// Copied into an effectively final local so the posted runnable can capture it.
		String mid = midLua;
		Handler mainHandle = new Handler(Looper.getMainLooper());
		mainHandle.post(new Runnable() {
			@Override
			public void run() {

				float logicScaleX = m_width / 1280.0f;
				float logicScaleY = m_height / 720.0f;
				int bannerWidth = (int)(Float.valueOf(width) * logicScaleX);
				int bannerHeight = (int)(Float.valueOf(BANNER_HEIGHT) * logicScaleY);
				// Shared by all tags. Showing tag 1 after tag 0 reuses and repositions this one
				// container instead of adding a second.
				if(mFrameLayoutAddtion == null){
					mFrameLayoutAddtion = new FrameLayout(mActivity);
					sRootLayout.addView(mFrameLayoutAddtion);
				}
				final FrameLayout.LayoutParams layoutParams =
						new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
				layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
				float px = Float.valueOf(offsetX) * logicScaleX;
				float py = -Float.valueOf(offsetY) * logicScaleY;
				mFrameLayoutAddtion.setX(px);
				mFrameLayoutAddtion.setY(py);
				mFrameLayoutAddtion.setLayoutParams(layoutParams);
				Logger.d(TAG,Thread.currentThread().getName());
				ADSlot.Builder adSlotBuilder = new ADSlot.Builder();
				float scale = mActivity.getResources().getDisplayMetrics().density;

				adSlotBuilder.setAppId(ConstString.adAppId).setAppKey(ConstString.adAppKey)
						.setMid(mid)
						.setImageAcceptedSize(640, 100)
						.setGameUserId(String.valueOf(userID))
						.setUserID(adUserID)
						.setGameAppId(GameConfig.appId)
						.setOaId(AppUtil.getOaid())
						.setExpressSize(bannerWidth/scale + 0.5f, bannerHeight/scale +0.5f);
				BannerAD bannerAD = new BannerAD();
				bannerAD.loadBannerAD(mActivity, mFrameLayoutAddtion, adSlotBuilder.build(), new BannerListener() {
					@Override
					public void onADDismissed() {
						Logger.d(TAG, " bannerAddition dismiss");
						onBannerDismissedAddition("bannerDismissedAddition");
					}

					@Override
					public void onNoAD(ADError error) {
						onBannerNoADAddition("bannerNoAdAddition");
						Logger.d(TAG, "bannerAddition noAd" + error.getMessage());
					}

					@Override
					public void onADPresent() {
						onBannerPresentAddition("bannerPresentAddition");
						Logger.d(TAG, "bannerAddition show");
					}

					@Override
					public void onADClicked() {
						onBannerClickAddition("bannerClickAddition");
						Logger.d(TAG, "bannerAddition clicked");
					}
				});
			}
		});
	}

	/**
	 * Removes the single addition container, whichever tag last filled it.
	 */
	public static void removeBannerAddition() {
		Handler mainHandle = new Handler(Looper.getMainLooper());
		mainHandle.post(new Runnable() {
			@Override
			public void run() {
				if(mFrameLayoutAddtion != null){
					sRootLayout.removeView(mFrameLayoutAddtion);
					mFrameLayoutAddtion = null;
				}
			}
		});
	}

	/**
	 * Addition-slot event dispatch, with the same sentinel check as the other slots.
	 */
	private static void onBannerNoADAddition(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonNoAdAddition != BANNER_ADDITION_ON_NO_AD) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonNoAdAddition, data);
				}
			}
		});
	}

	private static void onBannerDismissedAddition(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonDismissedAddition != BANNER_ADDITION_ON_DISMISSED) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonDismissedAddition,data);
				}
			}
		});
	}


	private static void onBannerPresentAddition(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonPresentAddition != BANNER_ADDITION_ON_PRESENT) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonPresentAddition,data);
				}
			}
		});
	}

	private static void onBannerClickAddition(String value) {
		final String data = value;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdonClickedAddition != BANNER_ADDITION_ON_CLICK) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(bannerAdonClickedAddition, data);
				}
			}
		});
	}


	/**
	 * Loads an interstitial for insertGameAdMid with a 600x600 express size. This class makes no
	 * separate show call for it. Only present and click reach Lua; dismissal and failure are just
	 * logged.
	 */
	public static void getInsertAd() {
		ADSlot.Builder adSlotBuilder = new ADSlot.Builder();
		Log.d(TAG, "insertGameAdMid:"+ConstString.insertGameAdMid);

		adSlotBuilder.setAppId(ConstString.adAppId).setAppKey(ConstString.adAppKey)
				.setMid(ConstString.insertGameAdMid)
				.setGameUserId(String.valueOf(userID))
				.setUserID(adUserID)
				.setImageAcceptedSize(600, 600)
				.setGameAppId(GameConfig.appId)
				.setExpressSize(600.0f, 600.0f)
				.setOaId(AppUtil.getOaid());
		InterstitialAD interstitialAD = new InterstitialAD();
		interstitialAD.loadInterstitialAD(mActivity, adSlotBuilder.build(), new InterstitialListener() {
			@Override
			public void onADDismissed() {
				Log.d(TAG, "insertAD_dismiss");
			}

			@Override
			public void onNoAD(ADError error) {
				Logger.d(TAG,"insertAD_noAd");
			}

			@Override
			public void onADPresent() {
				onInsertAdvertisementPresent("insertAdvertisementPresent");
				Logger.d(TAG, "insertAD_show");
				// Hides the navigation and status bars again once the interstitial is presented,
				// after the Lua present call has been queued.
				hideBottomUIMenu();
			}

			@Override
			public void onADClicked() {
				onInsertAdvertisementClick("insertAdvertisementClick");
				Logger.d(TAG, "insertAD_clicked");
			}
		});
	}

	/**
	 * Interstitial click dispatch on the GL thread, skipped while the handle is at
	 * INSERT_ADVERTISEMENT_CLICK.
	 */
	private static void onInsertAdvertisementClick(String data){
		final String data1 = data;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (insertAdvertisementClick != INSERT_ADVERTISEMENT_CLICK) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(insertAdvertisementClick, data1);
				}
			}
		});
	}
	private static void onInsertAdvertisementPresent(String data){
		final String data1 = data;
		AppActivity appActivity = (AppActivity) mActivity;
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (insertAdvertisementPresent != INSERT_ADVERTISEMENT_PRESENT) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(insertAdvertisementPresent, data1);
				}
			}
		});
	}


	/************************************************** 横屏 竖屏全屏视频  *************************************************************/
	public static void preLoadPortraitVideo() {
			// Portrait cached preload. Every call issues a load, with no hasVideoAD check, using
			// orientation code 1 and a 1920x1080 accepted size.
			Log.d(TAG, "preloadPortraitVideoAdMid:"+ConstString.portraitVideoAdGameMid);
			ADSlot adSlot = new ADSlot.Builder()
					.setAppId(ConstString.adAppId)
					.setAppKey(ConstString.adAppKey)
					.setGameUserId(String.valueOf(userID))
					.setMid(ConstString.portraitVideoAdGameMid)
					.setImageAcceptedSize(1920, 1080)  //单位px
					.setOnlineVideo(false) // 是否是在线视频
					.setSupportDeepLink(true)
					.setAdCount(1)
					.setRewardName("金币")//奖励的名称(必填)
					.setRewardAmount(3)	//数量（必填）
					.setGameAppId(GameConfig.appId)//必填参数(应用id)
                    .setOaId(AppUtil.getOaid())
					.setUserID(adUserID)//用户id,必填参数(用户的唯一标识)
					.setOrientation(1) //视频横竖屏
					.setMediaExtra("media_extra")
					.build();

			IVideoADListener listener = new IVideoADListener() {
				@Override
				public void onADLoaded(IVideoAD ivideoAD) {
				}

				@Override
				public void onAdShow() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdShow");
					onVideoShow(ConstString.portraitVideoAdGameMid);  //The broadcast that the ad is shown
					// Closes the VideoAdvertisementActivity started by playPortraitVideo once the
					// ad is on screen. This step is skipped when the static instance is null.
					if(VideoAdvertisementActivity.instance != null){
						VideoAdvertisementActivity.instance.finish();
					}
					Logger.d(TAG,"videoADCache_onAdShow");
				}

				@Override
				public void onADCached() { //view cached
					if(LogUtil.isLogOn()) LogUtil.d("", "video onADCached");

					// Sends portraitVideoCacheFinish, which separates this event from the default
					// and landscape cache events that share the same handle.
					if(VideoAD.hasVideoAD(ConstString.portraitVideoAdGameMid)){
						onVideoCacheFinish("portraitVideoCacheFinish");
					}else{
						onVideoCacheFinish("noCacheVideo");
					}
				}

				@Override
				public void onAdVideoBarClick() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdVideoBarClick");
					onVideoBarClick("cacheVideoBarClick");
					Logger.d(TAG,"videoADCache_onAdVideoBarClick");
				}


				@Override
				public void onAdClose() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdClose");
					onVideoClose("cacheVideoClose");
					Logger.d(TAG,"videoADCache_onAdClose");
				}

				@Override
				public void onVideoComplete() {//Watching the whole video
					if(LogUtil.isLogOn()) LogUtil.d("", "video onVideoComplete");
					onVideoCompleted("cacheVideoComplete");
					Logger.d(TAG,"videoADCache_onVideoComplete");
				}

				@Override
				public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onRewardVerify "+rewardVerify+" "+rewardAmount+" "+rewardName);
					//rewardVerify: 是否获得奖励  rewardAmount:获得奖励额度  rewardName:获得奖励的名称
					if(rewardVerify) onVedioAdReward("cacheVideoReward");
					Logger.d(TAG,"videoADCache_onRewardVerify");
				}

				@Override
				public void onNoAD(ADError error) {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onNoAd "+error.getMessage());
					onVideoNoAD("noCacheADVideo");
					Logger.d(TAG,"videoADCache_onNoAD");
					String value = error.getMessage();
					if(value.equals(EXCEEDING_LIMITS)){
						onVedioLimited("1");
					}else{
						onVedioLimited("0");
					}

				}
			};

			VideoAD videoAD = new VideoAD();
			videoAD.loadVideoAD(mActivity, adSlot, listener);

	}

	//预加载横屏视频广告
	public static void preLoadLandscapeVideo() {
		// Landscape cached preload, shaped like the portrait one. It uses orientation code 2 and a
		// 1080x1920 accepted size, and has no activity to close on show.
		Log.d(TAG, "preloadLandscapeAdMid:"+ConstString.landScapeVideoAdGameMid);
		ADSlot adSlot = new ADSlot.Builder()
				.setAppId(ConstString.adAppId)
				.setAppKey(ConstString.adAppKey)
				.setGameUserId(String.valueOf(userID))
				.setMid(ConstString.landScapeVideoAdGameMid)
				.setImageAcceptedSize(1080, 1920)  //单位px
				.setOnlineVideo(false) // 是否是在线视频
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setRewardName("金币")//奖励的名称(必填)
				.setRewardAmount(3)	//数量（必填）
				.setUserID(adUserID)//用户id,必填参数(用户的唯一标识)
				.setOrientation(2) //视频横竖屏
				.setGameAppId(GameConfig.appId)//必填参数(应用id)
                .setOaId(AppUtil.getOaid())
				.setMediaExtra("media_extra")
				.build();

		IVideoADListener listener = new IVideoADListener() {
			@Override
			public void onADLoaded(IVideoAD ivideoAD) {
			}

			@Override
			public void onAdShow() {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onAdShow");
				onVideoShow(ConstString.landScapeVideoAdGameMid);  //The broadcast that the ad is shown
				Logger.d(TAG,"videoADCache_onAdShow");
			}

			@Override
			public void onADCached() { //view cached
				if(LogUtil.isLogOn()) LogUtil.d("", "video onADCached");

				if(VideoAD.hasVideoAD(ConstString.landScapeVideoAdGameMid)){
					onVideoCacheFinish("landscapeVideoCacheFinish");
				}else{
					onVideoCacheFinish("noCacheVideo");
				}
			}

			@Override
			public void onAdVideoBarClick() {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onAdVideoBarClick");
				onVideoBarClick("cacheVideoBarClick");
				Logger.d(TAG,"videoADCache_onAdVideoBarClick");
			}


			@Override
			public void onAdClose() {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onAdClose");
				onVideoClose("cacheVideoClose");
				Logger.d(TAG,"videoADCache_onAdClose");
			}

			@Override
			public void onVideoComplete() {//Watching the whole video
				if(LogUtil.isLogOn()) LogUtil.d("", "video onVideoComplete");
				onVideoCompleted("cacheVideoComplete");
				Logger.d(TAG,"videoADCache_onVideoComplete");
			}

			@Override
			public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onRewardVerify "+rewardVerify+" "+rewardAmount+" "+rewardName);
				//rewardVerify: 是否获得奖励  rewardAmount:获得奖励额度  rewardName:获得奖励的名称
				if(rewardVerify) onVedioAdReward("cacheVideoReward");
				Logger.d(TAG,"videoADCache_onRewardVerify");
			}

			@Override
			public void onNoAD(ADError error) {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onNoAd "+error.getMessage());
				onVideoNoAD("noCacheADVideo");
				Logger.d(TAG,"videoADCache_onNoAD");
				String value = error.getMessage();
				if(value.equals(EXCEEDING_LIMITS)){
					onVedioLimited("1");
				}else{
					onVedioLimited("0");
				}

			}
		};

		VideoAD videoAD = new VideoAD();
		videoAD.loadVideoAD(mActivity, adSlot, listener);

	}

	/**
	 * Cache queries for the portrait and landscape mids, separate from isHasVideoAd, which checks
	 * only the default mid.
	 */
	public static boolean isHasPortraitVideo(){
		return VideoAD.hasVideoAD(ConstString.portraitVideoAdGameMid);
	}
	public static boolean isHasLandscapeVideo(){
		return VideoAD.hasVideoAD(ConstString.landScapeVideoAdGameMid);
	}

	/**
	 * Portrait online load. Once loaded, the ad is stored in longLiveVideoADOnline and
	 * VideoAdvertisementActivity is started in the portraitVideoOnline mode, instead of the ad
	 * being shown here.
	 */
	public static void playPortraitOnlineVideo(){
		Log.d(TAG, "playPortraitOnlineVideoAdMid:"+ConstString.portraitVideoAdGameMid);
		ADSlot adSlot = new ADSlot.Builder()
				.setAppId(ConstString.adAppId)
				.setAppKey(ConstString.adAppKey)
				.setGameUserId(String.valueOf(userID))
				.setMid(ConstString.portraitVideoAdGameMid)
				.setImageAcceptedSize(1920, 1080)  //单位px
				.setOnlineVideo(true) // 是否是在线视频
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setRewardName("金币")//奖励的名称(必填)
				.setRewardAmount(3)	//数量（必填）
				.setGameAppId(GameConfig.appId)//必填参数(应用id)
				.setUserID(adUserID)//用户id,必填参数(用户的唯一标识)
				.setOrientation(1) //视频横竖屏
                .setOaId(AppUtil.getOaid())
				.setMediaExtra("media_extra")
				.build();
		IVideoADListener listener = new IVideoADListener() {
			@Override
			public void onADLoaded(IVideoAD ivideoAD) {
				longLiveVideoADOnline = ivideoAD;
                Handler mainHandle = new Handler(Looper.getMainLooper());
                mainHandle.post(new Runnable() {
                    @Override
                    public void run() {
						Log.d(TAG, "portraitVideoLoaded onADLoaded");
						// The videoMode extra is the only data passed to the activity.
						// playPortraitVideo passes portraitVideo instead.
						Intent intent = new Intent(mActivity, VideoAdvertisementActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("videoMode","portraitVideoOnline");
						intent.putExtras(bundle);
						mActivity.startActivity(intent);
                    }
                });
			}

			@Override
			public void onAdShow() {
				if(LogUtil.isLogOn()) LogUtil.d("", "portaitVideoOnline onAdShow");
				onVideoShow(ConstString.portraitVideoAdGameMid);  //The broadcast that the ad is shown
				// Finishing the intermediate activity here means it closes as soon as the online
				// ad shows. The cached portrait listener does the same.
				if(VideoAdvertisementActivity.instance != null){
					VideoAdvertisementActivity.instance.finish();
				}
				Logger.d(TAG,"videoADOnline_onAdShow");
			}

			@Override
			public void onADCached() { //view cached
				Logger.d(TAG,"videoADOnline_onAdCached");
			}

			@Override
			public void onAdVideoBarClick() {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onAdVideoBarClick");
				onVideoBarClick("onlineVideoBarClick");
				Logger.d(TAG,"videoADOnline_onAdVideoBarClick");
			}


			@Override
			public void onAdClose() {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onAdClose");
				onVideoClose("onlineVideoClose");
				Logger.d(TAG,"videoADOnline_onAdClose");
			}

			@Override
			public void onVideoComplete() {//Watching the whole video
				if(LogUtil.isLogOn()) LogUtil.d("", "video onVideoComplete");
				onVideoCompleted("onlineVideoComplete");
				Logger.d(TAG,"videoADOnline_onVideoComplete");
			}

			@Override
			public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onRewardVerify "+rewardVerify+" "+rewardAmount+" "+rewardName);
				//rewardVerify: 是否获得奖励  rewardAmount:获得奖励额度  rewardName:获得奖励的名称
				if(rewardVerify) onVedioAdReward("onlineVideoReward");
				Logger.d(TAG,"videoADOnline_onRewardVerify");
			}

			@Override
			public void onNoAD(ADError error) {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onNoAd "+error.getMessage());
				onVideoNoAD("noOnLineADVideo");
				Logger.d(TAG,"videoADOnline_onNoAD");
				String value = error.getMessage();
				if(value.equals(EXCEEDING_LIMITS)){
					onVedioLimited("1");
				}else{
					onVedioLimited("0");
				}
			}
		};

		VideoAD videoAD = new VideoAD();
		videoAD.loadVideoAD(mActivity, adSlot, listener);
	}

	/**
	 * Landscape online load, shown directly from onADLoaded like playVideoAdOnline, but for
	 * landScapeVideoAdGameMid.
	 */
	public static void playLandscapeOnlineVideo(){
		Log.d(TAG, "playLandscapeOnlineVideoAdMid:"+ConstString.landScapeVideoAdGameMid);
		ADSlot adSlot = new ADSlot.Builder()
				.setAppId(ConstString.adAppId)
				.setAppKey(ConstString.adAppKey)
				.setGameUserId(String.valueOf(userID))
				.setMid(ConstString.landScapeVideoAdGameMid)
				.setImageAcceptedSize(1080, 1920)  //单位px
				.setOnlineVideo(true) // 是否是在线视频
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setRewardName("金币")//奖励的名称(必填)
				.setRewardAmount(3)	//数量（必填）
				.setGameAppId(GameConfig.appId)//必填参数(应用id)
				.setUserID(adUserID)//用户id,必填参数(用户的唯一标识)
				.setOrientation(2) //视频横竖屏
				.setMediaExtra("media_extra")
                .setOaId(AppUtil.getOaid())
				.build();
		IVideoADListener listener = new IVideoADListener() {
			@Override
			public void onADLoaded(IVideoAD ivideoAD) {
				// Shares longLiveVideoAD with the default and Addition online paths, so the field
				// holds whichever of them loaded last.
				longLiveVideoAD = ivideoAD;
				final IVideoAD loadedAD = ivideoAD;
                Handler mainHandle = new Handler(Looper.getMainLooper());
                mainHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mActivity != null && !mActivity.isDestroyed()){
                            loadedAD.showVideoAD(mActivity);
                        }
                    }
                });
			}

			@Override
			public void onAdShow() {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onAdShow");
				onVideoShow(ConstString.landScapeVideoAdGameMid);  //The broadcast that the ad is shown
				Logger.d(TAG,"videoADOnline_onAdShow");
			}

			@Override
			public void onADCached() { //view cached
				Logger.d(TAG,"videoADOnline_onAdCached");
			}

			@Override
			public void onAdVideoBarClick() {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onAdVideoBarClick");
				onVideoBarClick("onlineVideoBarClick");
				Logger.d(TAG,"videoADOnline_onAdVideoBarClick");
			}


			@Override
			public void onAdClose() {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onAdClose");
				onVideoClose("onlineVideoClose");
   			    Logger.d(TAG,"videoADOnline_onAdClose");
			}

			@Override
			public void onVideoComplete() {//Watching the whole video
				if(LogUtil.isLogOn()) LogUtil.d("", "video onVideoComplete");
				onVideoCompleted("onlineVideoComplete");
				Logger.d(TAG,"videoADOnline_onVideoComplete");
			}

			@Override
			public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onRewardVerify "+rewardVerify+" "+rewardAmount+" "+rewardName);
				//rewardVerify: 是否获得奖励  rewardAmount:获得奖励额度  rewardName:获得奖励的名称
				if(rewardVerify) onVedioAdReward("onlineVideoReward");
				Logger.d(TAG,"videoADOnline_onRewardVerify");
			}

			@Override
			public void onNoAD(ADError error) {
				if(LogUtil.isLogOn()) LogUtil.d("", "video onNoAd "+error.getMessage());
				onVideoNoAD("noOnLineADVideo");
				Logger.d(TAG,"videoADOnline_onNoAD");
				String value = error.getMessage();
				if(value.equals(EXCEEDING_LIMITS)){
					onVedioLimited("1");
				}else{
					onVedioLimited("0");
				}
			}
		};

		VideoAD videoAD = new VideoAD();
		videoAD.loadVideoAD(mActivity, adSlot, listener);
	}

	/**
	 * Opens VideoAdvertisementActivity in the portraitVideo mode on the main looper. Nothing here
	 * checks that a portrait ad is cached.
	 */
	public static void playPortraitVideo(){
		Handler mainHandle = new Handler(Looper.getMainLooper());
		mainHandle.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(mActivity, VideoAdvertisementActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("videoMode","portraitVideo");
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		});

	}
	/**
	 * Shows the cached landscape ad by mid on the main looper, skipping it when the activity is
	 * null or destroyed.
	 */
	public static void playLandscapeVideo(){
		// 激励广告弹出需要在主线程里进行
		 Handler mainHandle = new Handler(Looper.getMainLooper());
		 mainHandle.post(new Runnable() {
		 @Override
		 public void run() {
			 VideoAD videoAD = new VideoAD();
			 if(mActivity != null && !mActivity.isDestroyed()){
				 videoAD.showVideoAD(ConstString.landScapeVideoAdGameMid, mActivity);
			 }
		 }
		 });
	}




	//更改手机屏幕状态栏
	private static void hideBottomUIMenu() {
		//隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > SDK_ELEVEN && Build.VERSION.SDK_INT < SDK_NINETEEN) {
			// API 12 to 18 hides only the navigation and status bars. For example, API 16 takes
			// this branch, API 21 takes the next one and adds IMMERSIVE_STICKY, and API 11 or
			// lower changes nothing.
			View v = mActivity.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= SDK_NINETEEN) {
			//for new api versions.
			View decorView = mActivity.getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /*隐藏导航栏*/
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Maps a Lua banner tag to a mid: 0 gives bannerAdMidGame, 1 gives gameBannerSecondMid and 2
	 * gives gameBannerThirdMid. Any other value keeps the initial bannerAdMidGame.
	 */
	private static String getBannerMidFromLua(int tag) {

		String mid = ConstString.bannerAdMidGame;
		if (tag == BANNER_TAG_ONE) {
			mid = ConstString.bannerAdMidGame;
		} else if (tag == BANNER_TAG_TWO) {
			mid = ConstString.gameBannerSecondMid;
		} else if (tag == BANNER_TAG_THREE) {
			mid = ConstString.gameBannerThirdMid;
		}
		return mid;
	}
    /*************************************************游戏内广告位****************************/
public static void clickGameAdByPos(int pos,int type) {
    // Uses the same type-to-mid table as the Addition methods: 1 is portrait, 2 is landscape, 3 to
    // 6 are the fourth to seventh mids, and 0 or anything else is the default mid. The resolved
    // mid and the click type are then reported to the SDK by statUserClick.
    String mid = "";
	switch (pos) {
	case PORTRAIT_VIDEO_AD:
		mid = ConstString.portraitVideoAdGameMid;
		break;
	case LANDSCAPE_VIDEO_AD:
		mid = ConstString.landScapeVideoAdGameMid;
		break;
	case LUA_VIDEO_MID_FOURTH:
		mid = ConstString.gameVideoMIDFourth;
		break;
	case LUA_VIDEO_MID_FIFTH:
		mid = ConstString.gameVideoMIDFifth;
		break;
	case LUA_VIDEO_MID_SIXTH:
		mid = ConstString.gameVideoMIDSixth;
		break;
	case LUA_VIDEO_MID_SEVENTH:
		mid = ConstString.gameVideoMIDSeventh;
		break;

	default:
		mid = ConstString.videoAdMidGame;
		break;
	}
	VideoAD.statUserClick(String.valueOf(mid), type);
}

    /**
     * 按类型预加载视频广告
     */
    public static void preLoadVideoAdAddition(int type) {
		// Type 4, for example, resolves to gameVideoMIDFifth before the slot is built.
		String mid = "";
		switch (type) {
			case PORTRAIT_VIDEO_AD:
				mid = ConstString.portraitVideoAdGameMid;
				break;
			case LANDSCAPE_VIDEO_AD:
				mid = ConstString.landScapeVideoAdGameMid;
				break;
			case LUA_VIDEO_MID_FOURTH:
				mid = ConstString.gameVideoMIDFourth;
				break;
			case LUA_VIDEO_MID_FIFTH:
				mid = ConstString.gameVideoMIDFifth;
				break;
			case LUA_VIDEO_MID_SIXTH:
				mid = ConstString.gameVideoMIDSixth;
				break;
			case LUA_VIDEO_MID_SEVENTH:
				mid = ConstString.gameVideoMIDSeventh;
				break;
			default:
				mid = ConstString.videoAdMidGame;
				break;
		}
		Log.d(TAG, "preloadVideoGameAdMid:"+mid);
			// Kept final so the listener can report this mid on show. Unlike preLoadVedioAd there
			// is no cache check, so every call starts a load.
			final String videoADMid = mid;
			 ADSlot adSlot = new ADSlot.Builder()
					.setAppId(ConstString.adAppId)
					.setAppKey(ConstString.adAppKey)
					.setGameUserId(String.valueOf(userID))
					.setMid(videoADMid)
					.setImageAcceptedSize(1080, 1920)  //单位px
					.setOnlineVideo(false) // 是否是在线视频
					.setSupportDeepLink(true)
					.setAdCount(1)
					.setRewardName("金币")//奖励的名称(必填)
					.setRewardAmount(3)	//数量（必填）
					.setUserID(adUserID)//用户id,必填参数(用户的唯一标识)
					.setOrientation(2) //视频横竖屏
					.setGameAppId(GameConfig.appId)//必填参数(应用id)
			     	.setOaId(AppUtil.getOaid())
					.setMediaExtra("media_extra")
					.setGameAppId(GameConfig.appId)
					.build();

			IVideoADListener listener = new IVideoADListener() {
				@Override
				public void onADLoaded(IVideoAD ivideoAD) {
				}

				@Override
				public void onAdShow() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdShow");
					onVideoShow(videoADMid);  //The broadcast that the ad is shown
					Logger.d(TAG,"videoADCache_onAdShow");
				}

				// Caching is only logged here. The Lua cache-finish handle is not told for
				// Addition preloads; isHasVideoAdAddition answers whether the mid is cached.
				@Override
				public void onADCached() { //view cached
					if(LogUtil.isLogOn()) LogUtil.d("", "video onADCached");
				}

				@Override
				public void onAdVideoBarClick() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdVideoBarClick");
					onVideoBarClick("cacheVideoBarClick");
					Logger.d(TAG,"videoADCache_onAdVideoBarClick");
				}


				@Override
				public void onAdClose() {
					onVideoClose("cacheVideoClose");
					Logger.d(TAG,"videoADCache_onAdClose");
				}

				@Override
				public void onVideoComplete() {//Watching the whole video
					if(LogUtil.isLogOn()) LogUtil.d("", "video onVideoComplete");
					onVideoCompleted("cacheVideoComplete");
					Logger.d(TAG,"videoADCache_onVideoComplete");
				}

				@Override
				public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onRewardVerify "+rewardVerify+" "+rewardAmount+" "+rewardName);
					//rewardVerify: 是否获得奖励  rewardAmount:获得奖励额度  rewardName:获得奖励的名称
					if(rewardVerify) onVedioAdReward("cacheVideoReward");
					Logger.d(TAG,"videoADCache_onRewardVerify");
				}

				@Override
				public void onNoAD(ADError error) {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onNoAd "+error.getMessage());

					onVideoNoAD("noCacheADVideo");
					Logger.d(TAG,"videoADCache_onNoAD");
					String value = error.getMessage();
					if(value.equals(EXCEEDING_LIMITS)){
						onVedioLimited("1");
					}else{
						onVedioLimited("0");
					}
				}
			};

			VideoAD videoAD = new VideoAD();
			videoAD.loadVideoAD(mActivity, adSlot, listener);

	}


	/**
     * 按类型加载并播放在线视频广告
     */
	public static void playVideoAdOnlineAddition(int type) {
		// Online load for a type-selected mid, shown from onADLoaded on the main looper. Its event
		// strings match playVideoAdOnline's, except that the show event sends the resolved mid.
		String mid = "";
		switch (type) {
			case PORTRAIT_VIDEO_AD:
				mid = ConstString.portraitVideoAdGameMid;
				break;
			case LANDSCAPE_VIDEO_AD:
				mid = ConstString.landScapeVideoAdGameMid;
				break;
			case LUA_VIDEO_MID_FOURTH:
				mid = ConstString.gameVideoMIDFourth;
				break;
			case LUA_VIDEO_MID_FIFTH:
				mid = ConstString.gameVideoMIDFifth;
				break;
			case LUA_VIDEO_MID_SIXTH:
				mid = ConstString.gameVideoMIDSixth;
				break;
			case LUA_VIDEO_MID_SEVENTH:
				mid = ConstString.gameVideoMIDSeventh;
				break;
			default:
				mid = ConstString.videoAdMidGame;
				break;
		}
		Log.d(TAG, "prayVideoOnlineGameAdMid:"+mid);
		     final String videoADMid = mid;
			 ADSlot adSlot = new ADSlot.Builder()
					.setAppId(ConstString.adAppId)
					.setAppKey(ConstString.adAppKey)
					.setGameUserId(String.valueOf(userID))
					.setMid(videoADMid)
					.setImageAcceptedSize(1080, 1920)  //单位px
					.setOnlineVideo(true) // 是否是在线视频
					.setSupportDeepLink(true)
					.setAdCount(1)
					.setRewardName("金币")//奖励的名称(必填)
					.setRewardAmount(3)	//数量（必填）
					.setGameAppId(GameConfig.appId)//必填参数(应用id)
					.setUserID(adUserID)//用户id,必填参数(用户的唯一标识)
					.setOrientation(2) //视频横竖屏
					.setMediaExtra("media_extra")
					.setOaId(AppUtil.getOaid())
					.setGameAppId(GameConfig.appId)
					.build();
			IVideoADListener listener = new IVideoADListener() {
				@Override
				public void onADLoaded(IVideoAD ivideoAD) {
					// Overwrites the same longLiveVideoAD used by the default and landscape online
					// paths. The posted show still uses this load's own ad.
					longLiveVideoAD = ivideoAD;
					final IVideoAD loadedAD = ivideoAD;
					Handler mainHandle = new Handler(Looper.getMainLooper());
					mainHandle.post(new Runnable() {
						@Override
						public void run() {
							if(!mActivity.isDestroyed()){
								loadedAD.showVideoAD(mActivity);
							}
						}
					});
				}

				@Override
				public void onAdShow() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdShow");
					onVideoShow(videoADMid);  //The broadcast that the ad is shown
					Logger.d(TAG,"videoADOnline_onAdShow");
				}

				@Override
				public void onADCached() { //view cached
					Logger.d(TAG,"videoADOnline_onAdCached");
				}

				@Override
				public void onAdVideoBarClick() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdVideoBarClick");
					onVideoBarClick("onlineVideoBarClick");
					Logger.d(TAG,"videoADOnline_onAdVideoBarClick");
				}


				@Override
				public void onAdClose() {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onAdClose");
					onVideoClose("onlineVideoClose");
					Logger.d(TAG,"videoADOnline_onAdClose");
				}

				@Override
				public void onVideoComplete() {//Watching the whole video
					if(LogUtil.isLogOn()) LogUtil.d("", "video onVideoComplete");
					onVideoCompleted("onlineVideoComplete");
					Logger.d(TAG,"videoADOnline_onVideoComplete");
				}

				@Override
				public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onRewardVerify "+rewardVerify+" "+rewardAmount+" "+rewardName);
					//rewardVerify: 是否获得奖励  rewardAmount:获得奖励额度  rewardName:获得奖励的名称
					if(rewardVerify) onVedioAdReward("onlineVideoReward");
					Logger.d(TAG,"videoADOnline_onRewardVerify");
				}

				@Override
				public void onNoAD(ADError error) {
					if(LogUtil.isLogOn()) LogUtil.d("", "video onNoAd "+error.getMessage());
					onVideoNoAD("noOnLineADVideo");
					Logger.d(TAG,"videoADOnline_onNoAD");
					String value = error.getMessage();
					if(value.equals(EXCEEDING_LIMITS)){
						onVedioLimited("1");
					}else{
						onVedioLimited("0");
					}
				}
			};
		    VideoAD videoAD = new VideoAD();
		    videoAD.loadVideoAD(mActivity, adSlot, listener);
	}
	/**
     * 按类型判断是否有视频广告
     */
    public static boolean isHasVideoAdAddition(int type) {
           // Same type-to-mid table as the others. Returns whether the SDK holds a cached ad for
           // that mid; for example, type 2 checks landScapeVideoAdGameMid.
           String mid = "";
           switch (type) {
			case PORTRAIT_VIDEO_AD:
				mid = ConstString.portraitVideoAdGameMid;
				break;
			case LANDSCAPE_VIDEO_AD:
				mid = ConstString.landScapeVideoAdGameMid;
				break;
			case LUA_VIDEO_MID_FOURTH:
				mid = ConstString.gameVideoMIDFourth;
				break;
			case LUA_VIDEO_MID_FIFTH:
				mid = ConstString.gameVideoMIDFifth;
				break;
			case LUA_VIDEO_MID_SIXTH:
				mid = ConstString.gameVideoMIDSixth;
				break;
			case LUA_VIDEO_MID_SEVENTH:
				mid = ConstString.gameVideoMIDSeventh;
				break;
			default:
				mid = ConstString.videoAdMidGame;
				break;
	    }

		boolean flag = VideoAD.hasVideoAD(mid);
		return flag;
	}
	/**
     * 按类型播放已缓存的视频广告
     */
    public static void playVideoAdAddition(int type) {
           // Shows the cached ad for a type-selected mid, using the same table as the other
           // Addition methods.
           String mid = "";
           switch (type) {
			case PORTRAIT_VIDEO_AD:
				mid = ConstString.portraitVideoAdGameMid;
				break;
			case LANDSCAPE_VIDEO_AD:
				mid = ConstString.landScapeVideoAdGameMid;
				break;
			case LUA_VIDEO_MID_FOURTH:
				mid = ConstString.gameVideoMIDFourth;
				break;
			case LUA_VIDEO_MID_FIFTH:
				mid = ConstString.gameVideoMIDFifth;
				break;
			case LUA_VIDEO_MID_SIXTH:
				mid = ConstString.gameVideoMIDSixth;
				break;
			case LUA_VIDEO_MID_SEVENTH:
				mid = ConstString.gameVideoMIDSeventh;
				break;
			default:
				mid = ConstString.videoAdMidGame;
				break;
	    }

	    // Calls showVideoAD on the calling thread, whereas playVideoAd and playLandscapeVideo post
	    // to the main looper. If the activity is null or destroyed, the show is skipped without
	    // any callback to Lua.
	    VideoAD videoAD = new VideoAD();
			if(mActivity != null && !mActivity.isDestroyed()){
				videoAD.showVideoAD(mid, mActivity);
			}
	}

}
