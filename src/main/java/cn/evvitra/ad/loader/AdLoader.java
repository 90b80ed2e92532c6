/*
 * Loads splash, banner, interstitial and native ads for one slot through HttpUtil and turns each
 * response into a view, a dialog or a call on the caller's listener. A response with status 0 or
 * 101 is shown. Any other status, or a failed splash or interstitial request, reports an error
 * only when the matching manager says this is its last request, and then asks that manager for its
 * next ad data. A native ad gets touch and click listeners when it is exposed; a click sends click
 * tracking, then tries a deeplink, then a landing page or a download chosen by interact_type. When
 * a response's is_gdt flag is set, its landing or download URL is first resolved by a second
 * request that also puts the click id into the conversion tracking URLs.
 */
package cn.evvitra.ad.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvitra.ad.R;
import cn.evvitra.ad.loader.base.AdLoaderBase;
import cn.evvitra.ad.loader.base.NativeExposureCallback;
import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.model.LdpBean;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.data.network.util.ResultCallback;
import cn.evvitra.ad.moudle.natives.NativeClickTracker;
import cn.evvitra.ad.moudle.natives.model.NativeAppWall;
import cn.evvitra.ad.moudle.natives.model.NativeCarousel;
import cn.evvitra.ad.moudle.natives.model.NativeFeeds;
import cn.evvitra.ad.moudle.natives.model.NativeFeedsData;
import cn.evvitra.ad.moudle.natives.model.NativeNews;
import cn.evvitra.ad.moudle.natives.model.NativeWaterfall;
import cn.evvitra.ad.moudle.splash.SplashManager;
import cn.evvitra.ad.utils.DisplayUtils;
import cn.evvitra.ad.utils.NetworkUtil;
import cn.evvitra.ad.utils.AdErrorReporter;
import cn.evvitra.ad.utils.download.DownloadConfig;
import cn.evvitra.ad.utils.download.DownloadManager2;
import cn.evvitra.ad.utils.download.DownloadProgressListener;
import cn.evvitra.ad.view.AdDialogView;
import cn.evvitra.ad.view.BannerView;
import cn.evvitra.ad.view.SplashView;
import cn.evvitra.ad.view.webview.EvviTraWebViewActivity;

import java.util.Random;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;
import show.vion.cn.vlion_ad_inter.javabean.MulAdData;
import show.vion.cn.vlion_ad_inter.javabean.NativeAdStateData;
import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;
import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;
import show.vion.cn.vlion_ad_inter.vlionnative.NativeAdStatusChangeListener;
import show.vion.cn.vlion_ad_inter.vlionnative.NativeListener;

/**
 * 普通情况下广告加载实现
 */
public class AdLoader extends AdLoaderBase {
	/**
	 * Set only when a splash response succeeds and a listener exists; getSplash and onDestroy
	 * reset it to null, and resolveSplashLdp reads it later, so it may be null when that callback
	 * runs.
	 */
	private SplashView splashView;
	private BannerView bannerView;
	/**
	 * Passed unchanged to every banner, splash view and dialog this loader creates.
	 */
	private int scalingType;

	/**
	 * 初始化
	 */
	public AdLoader(Activity activity, MulAdData.DataBean bean, int scalingType) {
		this.activity = activity;
		dataBean = bean;
		this.scalingType = scalingType;
		// With a null bean, appId and slotId keep whatever values the base class holds.
		if (dataBean != null) {
			appId = bean.getAppid();
			slotId = bean.getSlotid();
		}
		adPrefix = "V_";
	}

	/**
	 * banner
	 */
	@Override
	public void getBannerView(ViewGroup view, BannerViewListener bannerViewListener) {
		// The previous banner is emptied and dropped before a new one is built, so repeated calls
		// replace the tracked banner instead of keeping two.
		if(bannerView != null){
			bannerView.removeAllViews();
			bannerView = null;
		}
		bannerView = new BannerView(activity);
		bannerView.setBannerType(bannerType);
		// Without a listener the banner is created but neither loaded nor added to the container,
		// though the field still holds it, so lifecycle calls still reach it.
		if(bannerViewListener != null){
			bannerView.setBannerViewListener(bannerViewListener);
			bannerView.setAdScalingType(scalingType);
			bannerView.loadAd(false, slotId);
			view.addView(bannerView);
		}
	}

	/**
	 * 开屏
	 */
	private TextView splashTipView;
	@Override
	public void getSplash(ViewGroup container, TextView skip_view, Class<?> mainActivity, boolean isNeedSkipWhenShowFailed, SplashViewListener splashViewListener) {
		// Kept in a field because resolveSplashLdp shows the ad later, outside this method, and
		// needs the same skip view.
		splashTipView = skip_view;
		// Cleared so that lifecycle calls made while this request is in flight do not reach a
		// splash view from an earlier request.
		splashView = null;
		Activity context = activity;
		// This local shadows the field; the callbacks below use AdLoader.this.slotId explicitly.
		String slotId = this.slotId;
		String appid = ADManager.getAppInfo().getAppid();
		ResultCallback<BaseData> resultCallback = (new ResultCallback<BaseData>() {
			@Override
			public void onSuccess(BaseData result) {
				if(result != null){
					switch (result.getStatus()) {
						case 0:
						case 101:
							// With no listener, a successful response is dropped without building
							// or showing anything.
							if (splashViewListener != null) {
								splashViewListener.onRequestSuccess(AdLoader.this.slotId, result.getW(), result.getH());
								splashView = new SplashView(activity);
								splashView.setSplashListener(splashViewListener);
								splashView.setTargetClass(mainActivity);
								splashView.setLayoutContainer(container);
								splashView.setAutoJumpToTargetWhenShowFailed(isNeedSkipWhenShowFailed);
								splashView.setAdScalingType(scalingType);
								// For is_gdt responses the view is added only after the
								// landing-page request returns, on success or failure; otherwise
								// it is shown and added at once.
								if (result.isIs_gdt()) {
									resolveSplashLdp(result, container);
								} else {
									splashView.showAd(result, skip_view);
									container.addView(splashView);
								}
							}
							break;
						case 102:
						default:
							// Only the last request reports an error, and clearRequest runs before
							// that report; getSplashAdData is called in every case. For example,
							// status 102 on a request that is not the last reports nothing and
							// only asks for the next ad data.
							if (SplashManager.getInstance().isLastRequest()) {
								clearRequest();
								int code = 102;
								// Here result is non-null, so code and message both come from the
								// status: status 5 gives code 5 and message "5".
								if(result!= null){
									code = result.getStatus();
								}
								String msg = "资源未加载";
								if(result!= null){
									msg = result.getStatus()+"";
								}else{
									msg = "暂无广告";
								}
								AdErrorReporter.reportError(AdLoader.this.slotId, code, "" + msg, splashViewListener);
							}
							SplashManager.getInstance().getSplashAdData();
							break;
					}
				}else{
					// A null response reports code 2 with the fixed message below.
					if (SplashManager.getInstance().isLastRequest()) {
						clearRequest();
						int code = 2;
						if(result!= null){
							code = result.getStatus();
						}
						String msg = "资源未加载";
						if(result!= null){
							msg = result.getStatus()+"";
						}
						AdErrorReporter.reportError(AdLoader.this.slotId, code, "" + msg, splashViewListener);
					}
					SplashManager.getInstance().getSplashAdData();
				}
			}
			@Override
			public void onFail(int errorCode, String errorMessage) {
				// Transport failures pass the request's own error code and message through
				// unchanged.
				if (SplashManager.getInstance().isLastRequest()) {
					clearRequest();
					AdErrorReporter.reportError(AdLoader.this.slotId, errorCode, errorMessage, splashViewListener);
				}
				SplashManager.getInstance().getSplashAdData();
			}
		});
		// The request is asynchronous; this method returns at once, and every outcome arrives in
		// resultCallback.
		HttpUtil.loadAdData(context, slotId, 2, appid, BaseData.class, resultCallback);
	}

	/**
	 * 插屏
	 */
	@Override
	public void getSpot(final SpotViewListener spotViewListener) {
		// Each success shows a new AdDialogView that no field keeps, so the lifecycle methods do
		// not reach it.
		HttpUtil.loadAdData(activity, slotId, 1,ADManager.getAppInfo().getAppid(), BaseData.class, new ResultCallback<BaseData>(){
			@Override
			public void onSuccess(BaseData result) {
				if(result != null && (result.getStatus() == 0 || result.getStatus() == 101)){
					if(spotViewListener != null){
						// The last argument is 30 dp converted to pixels for this activity, for
						// example 90 px at a density of 3.0.
						spotViewListener.onRequestSuccess(slotId, result.getW(), result.getH(), DisplayUtils.dpToPx(activity, (float) 30));
					}
					AdDialogView adDialogView = new AdDialogView(activity, R.style.Evvitra_Dialog_Style);
					adDialogView.init();
					adDialogView.showAd(result, scalingType, spotViewListener);
				}else{
					// Unlike the splash path, no clearRequest call is made before reporting.
					if (spotManager.isLastRequest()) {
						int code = 2;
						if(result!= null){
							code = result.getStatus();
						}
						String msg = "资源未加载";
						if(result!= null){
							msg = result.getStatus()+"";
						}
						AdErrorReporter.reportError(slotId, code, "" + msg, spotViewListener);
					}
					spotManager.getSpotAdData();
				}
			}
			@Override
			public void onFail(int errorCode, String errorMessage) {
				if (spotManager.isLastRequest()) {
					AdErrorReporter.reportError(slotId, errorCode, errorMessage, spotViewListener);
				}
				spotManager.getSpotAdData();
			}
		});
	}

	/**
	 * 原生
	 */
	private NativeClickTracker clickTracker = new NativeClickTracker();
	/**
	 * Both listener fields are overwritten by each getNative call; clicks and impressions read the
	 * fields, so an ad from an earlier call reports to the listeners of the latest call.
	 */
	private NativeListener nativeListener;
	private NativeAdStatusChangeListener statusListener;
	private final String tag = AdLoader.class.getName();
	@Override
	public void getNative(final NativeListener nativeListener, NativeAdStatusChangeListener statusChangeListener) {
		this.nativeListener = nativeListener;
		this.statusListener = statusChangeListener;
		HttpUtil.loadAdData(activity, slotId, 3,ADManager.getAppInfo().getAppid(), NativeFeedsData.class, new ResultCallback<NativeFeedsData>(){
			@Override
			public void onSuccess(final NativeFeedsData result) {
				if(result != null){
					switch (result.getStatus()) {
						case 0:
						case 101:
							// The resolve request is started but not awaited: the listener gets
							// the result at once, and the resolved URL replaces the landing and
							// download URLs only if it arrives before a click.
							if (result.isIs_gdt()) {
								resolveNativeDownloadLdp(result);
							}
							// One tracker per response, shared by the touch listeners of both
							// views, so click URL macros are filled from the latest touch recorded
							// on either view.
							NativeClickTracker clickTracker = new NativeClickTracker();
							// Listeners are attached only when the ad reports exposure, not when
							// the response arrives.
							result.setNativeExposuredCallback(new NativeExposureCallback() {
								@Override
								public void onExposure(ViewGroup nativeView, View contentView) {
									if(nativeView != null){
										nativeView.setOnTouchListener(new View.OnTouchListener() {
											@SuppressLint("ClickableViewAccessibility")
											@Override
											public boolean onTouch(View v, MotionEvent event) {
												clickTracker.recordTouch(event);
												// Returning false leaves the event unconsumed, so
												// the click listener on the same view still fires.
												return false;
											}
										});
										nativeView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												onNativeClick(activity, result, clickTracker);
											}
										});
									}
									if(contentView != null){
										contentView.setOnTouchListener(new View.OnTouchListener() {
											@SuppressLint("ClickableViewAccessibility")
											@Override
											public boolean onTouch(View v, MotionEvent event) {
												clickTracker.recordTouch(event);
												return false;
											}
										});
										contentView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												onNativeClick(activity, result, clickTracker);
											}
										});
									}
									// Impression tracking is sent on every onExposure call.
									reportImpression(result);
								}
							});
							if(nativeListener != null){
								nativeListener.onRequestSuccess(slotId, result);
							}
							break;
						case 102:
						default:
							// result is non-null in this branch, so code is the status and the
							// message is its text.
							int code = result == null ? 102 : result.getStatus();
							String msg = result == null ? "暂无广告" : result.getStatus() + "";
							// As with splash and spot, only the last request reports an error and
							// the next native request is always made.
							if (nativeManager.isLastRequest()) {
								AdErrorReporter.reportError(slotId, code, "" + msg, nativeListener);
							}
							nativeManager.getNativeAdData();
							break;
					}
				}else{
					int code = result == null ? 2 : result.getStatus();
					String msg = result == null ? "资源未加载" : result.getStatus() + "";
					if (nativeManager.isLastRequest()) {
						AdErrorReporter.reportError(slotId, code, "" + msg, nativeListener);
					}
					nativeManager.getNativeAdData();
				}
			}
			@Override
			public void onFail(int errorCode, String errorMessage) {
				// Native transport failures go straight to the listener with no last-request check
				// and no next request; when the network is unavailable the code becomes 0 with a
				// fixed message.
				if(nativeListener != null){
					boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(activity);
					if (isNetworkAvailable) {
						nativeListener.onRequestFailed(slotId, errorCode, errorMessage);
					}else{
						nativeListener.onRequestFailed(slotId, 0, "网络异常");
					}
				}
			}
		});
	}

	/**
	 * 原生点击
	 */
	public boolean onNativeClick(Context context, BaseData adBean, NativeClickTracker clickTracker) {
		// Returns true only when a deeplink, a landing page or a download was started.
		if (adBean != null && adBean.getNativead() != null) {
			if (nativeListener != null) {
				nativeListener.onClick(slotId);
			}
			// The listener's onClick runs first; then each click tracking URL has its macros
			// filled from the tracker, when one is given, before it is sent.
			if (adBean.getClk_tracking() != null && adBean.getClk_tracking().size() > 0) {
				for (int i = 0; i < adBean.getClk_tracking().size(); i++) {
					String clk_tracking_url = (String) adBean.getClk_tracking().get(i);
					if (clickTracker != null) {
						clk_tracking_url = clickTracker.replaceMacros(clk_tracking_url);
					}
					HttpUtil.submitBehavior2(clk_tracking_url);
				}
			}
			String url = "";
			String download_url = "";
			// Only these five native types yield URLs; for any other both stay empty, and the
			// method returns false after tracking.
			if(adBean.getNativead() instanceof NativeFeeds){
				url = ((NativeFeeds) adBean.getNativead()).getLdp();
				download_url = ((NativeFeeds) adBean.getNativead()).getAppDownloadurl();
			}else if(adBean.getNativead() instanceof NativeCarousel){
				url = ((NativeCarousel) adBean.getNativead()).getLdp();
				download_url = ((NativeCarousel) adBean.getNativead()).getAppDownloadurl();
			}else if(adBean.getNativead() instanceof NativeAppWall){
				url = ((NativeAppWall) adBean.getNativead()).getLdp();
				download_url = ((NativeAppWall) adBean.getNativead()).getAppDownloadurl();
			}else if(adBean.getNativead() instanceof NativeNews){
				url = ((NativeNews) adBean.getNativead()).getLdp();
				download_url = ((NativeNews) adBean.getNativead()).getAppDownloadurl();
			}else if(adBean.getNativead() instanceof NativeWaterfall){
				url = ((NativeWaterfall) adBean.getNativead()).getLdp();
				download_url = ((NativeWaterfall) adBean.getNativead()).getAppDownloadurl();
			}
			// The landing URL is preferred; the download URL is used only when the landing URL is
			// null or empty.
			if(TextUtils.isEmpty(url)){
				url = download_url;
			}
			if (TextUtils.isEmpty(url)) {
				return false;
			}
			// Macros are filled in the landing URL as well before it is opened.
			return tryOpenDeeplink(context, clickTracker != null ? clickTracker.replaceMacros(url) : url, adBean);
		}
		return false;
	}

	/**
	 * Only NativeFeeds carries a deeplink. It is opened when some activity resolves it, with
	 * dp_tracking sent first. If parsing or starting throws, false is returned with no
	 * landing-page fallback. Without a deeplink, or when none resolves, the landing page is used.
	 */
	private boolean tryOpenDeeplink(Context context, String ldpUrl, BaseData<NativeFeeds> adBean) {
		Object nativead = ((BaseData<?>) adBean).getNativead();
		String deeplink = nativead instanceof NativeFeeds ? ((NativeFeeds) nativead).getDeeplink() : null;
		if (deeplink != null) {
			if (canOpenUrl(context, deeplink)) {
				try {
					if (adBean.getDp_tracking() != null && adBean.getDp_tracking().size() > 0) {
						for (int i = 0; i < adBean.getDp_tracking().size(); i++) {
							HttpUtil.submitBehavior2(adBean.getDp_tracking().get(i));
						}
					}
					// The deeplink is parsed as an intent URI and restricted before it is started.
					Intent deeplinkIntent = Intent.parseUri(deeplink, Intent.URI_INTENT_SCHEME);
					restrictUriIntent(deeplinkIntent);
					context.startActivity(deeplinkIntent);
					if (statusListener != null) {
						statusListener.onAdStatusChange(new NativeAdStateData(adBean.getTagid(), 8194, 0, 0));
					}
					return true;
				} catch (Exception e) {
					Log.e(tag, "adClick Exception: " + e.getLocalizedMessage());
					return false;
				}
			} else {
				return openLandingPage(context, ldpUrl, adBean);
			}
		} else {
			return openLandingPage(context, ldpUrl, adBean);
		}
	}

	/**
	 * Limits the intent to browsable activities, clears any explicit component and selector so the
	 * parsed URI cannot name a target component, and strips all URI permission grant flags.
	 */
	private void restrictUriIntent(Intent intent) {
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
				| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
				| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
	}

	/**
	 * The check uses a plain ACTION_VIEW intent for the URI, not the parsed intent, and returns
	 * true when at least one activity matches.
	 */
	public boolean canOpenUrl(Context context, String uri) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PackageManager packageManager = context.getPackageManager();
		return !packageManager.queryIntentActivities(intent, 0).isEmpty();
	}

	/**
	 * 打开落地页
	 */
	private boolean openLandingPage(Context context, String ldpUrl, BaseData adBean) {
		// interact_type 0 opens the URL, type 1 starts a download, and any other value returns
		// false without doing anything.
		if (adBean.getInteract_type() == 0) {
			if (ldpUrl.startsWith("http") || ldpUrl.startsWith("https") || ldpUrl.startsWith("ftp")) {
				// The URL reaches the web view activity through the "ldp" extra.
				context.startActivity(new Intent(context, EvviTraWebViewActivity.class).putExtra("ldp", ldpUrl));
				if (statusListener != null) {
					statusListener.onAdStatusChange(new NativeAdStateData(adBean.getTagid(), 8193, 0, 0));
				}
				return true;
			} else {
				try {
					Intent landingPageIntent = Intent.parseUri(ldpUrl, Intent.URI_INTENT_SCHEME);
					restrictUriIntent(landingPageIntent);
					context.startActivity(landingPageIntent);
					if (statusListener != null) {
						statusListener.onAdStatusChange(new NativeAdStateData(adBean.getTagid(), 8194, 0, 0));
					}
					return true;
				} catch (Exception e) {
					Log.e(tag, "adClick Exception: " + e.getLocalizedMessage());
					return false;
				}
			}
		} else if (adBean.getInteract_type() == 1) {
			// Download status changes are forwarded to the status listener together with their
			// status and error code.
			DownloadManager2.download(context, buildDownloadConfig(ldpUrl, adBean), new DownloadProgressListener() {
				@Override
				public void onStatusChange(int status, int errorCode) {
					if (statusListener != null) {
						statusListener.onAdStatusChange(new NativeAdStateData(adBean.getTagid(), 8195, status, errorCode));
					}
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * Each conversion tracking entry is mapped by track_type: 6 to start, 7 to finish, 5 to zero,
	 * and 9 to install. A later entry of the same type overwrites an earlier one, and other types
	 * are ignored.
	 */
	private DownloadConfig buildDownloadConfig(String downloadUrl, BaseData<Object> adBean) {
		DownloadConfig config = new DownloadConfig();
		config.setDownloadUrl(downloadUrl);
		config.setRequestId(generateRequestId());
		if (adBean.getConv_tracking() != null) {
			for (int i = 0; i < adBean.getConv_tracking().size(); i++) {
				if (adBean.getConv_tracking().get(i).getTrack_type() == 6) {
					config.setStartTrackingUrl(adBean.getConv_tracking().get(i).getUrl());
				}
				if (adBean.getConv_tracking().get(i).getTrack_type() == 7) {
					config.setFinishTrackingUrl(adBean.getConv_tracking().get(i).getUrl());
				}
				if (adBean.getConv_tracking().get(i).getTrack_type() == 5) {
					config.setZeroTrackingUrl(adBean.getConv_tracking().get(i).getUrl());
				}
				if (adBean.getConv_tracking().get(i).getTrack_type() == 9) {
					config.setInstallTrackingUrl(adBean.getConv_tracking().get(i).getUrl());
				}
			}
		}
		return config;
	}

	private String generateRequestId() {
		// Current milliseconds followed by a random value from 0 to 9999 with no padding; for
		// example 1234 ms and 42 give "123442".
		return String.valueOf(System.currentTimeMillis()).concat("" + new Random().nextInt(10000));
	}

	/**
	 * 曝光上报
	 */
	private void reportImpression(BaseData<NativeFeeds> adBean) {
		// Any exception is logged and swallowed; if tracking throws, onExposure is not called for
		// that exposure.
		try {
			if (adBean.getImp_tracking() != null && adBean.getImp_tracking().size() > 0) {
				for (int i = 0; i < adBean.getImp_tracking().size(); i++) {
					HttpUtil.submitBehavior2(adBean.getImp_tracking().get(i));
				}
			}
			if (nativeListener != null) {
				nativeListener.onExposure(slotId);
			}
		} catch (Exception e) {
			Log.d(tag, "onExposure: " + e.getMessage());
		}
	}

	/**
	 * 开屏ldp链接解析
	 */
	private void resolveSplashLdp(final BaseData<Object> data, final ViewGroup container) {
		// With ret 0, the landing URL becomes dstlink and every __CLICK_ID__ in the conversion
		// URLs becomes the click id; any other ret keeps the original data. The ad is then shown,
		// including after onFail, when both container and splashView exist; a null result shows
		// nothing.
		HttpUtil.loadLdpData(data.getLdp(), LdpBean.class, new ResultCallback<LdpBean>() {
			@Override
			public void onSuccess(LdpBean result) {
				if (result != null) {
					if (result.getRet() == 0) {
						String ldp = result.getData().getDstlink();
						String clickid = result.getData().getClickid();
						if(data.getConv_tracking() != null){
							for (int i = 0; i < data.getConv_tracking().size(); i++) {
								// String.replace substitutes every occurrence of the macro in the
								// URL, not just the first.
								String click = data.getConv_tracking().get(i).getUrl().replace("__CLICK_ID__", clickid);
								data.getConv_tracking().get(i).setUrl(click);
							}
						}
						data.setLdp(ldp);
					} else {
						Log.i("", "ret :" + result.getRet());
					}
					if(container == null){
						return;
					}
					if (splashView != null) {
						splashView.showAd(data, splashTipView);
						container.addView(splashView);
					}
				}
			}
			@Override
			public void onFail(int errorCode, String message) {
				Log.i("LDPonFail: ", "errorCode:" + errorCode + "errorMessage:" + message);
				if (container != null && splashView != null) {
					splashView.showAd(data, splashTipView);
					container.addView(splashView);
				}
			}
		});
	}

	/**
	 * 原生ldp链接解析
	 */
	private void resolveNativeDownloadLdp(final BaseData<NativeFeeds> data) {
		// The native path sets both the landing URL and the download URL to dstlink. A failure
		// only logs, so the original URLs stay in use.
		HttpUtil.loadLdpData(data.getNativead().getAppDownloadurl(), LdpBean.class, new ResultCallback<LdpBean>() {
			@Override
			public void onSuccess(LdpBean result) {
				if (result != null) {
					if (result.getRet() == 0) {
						String downloadUrl = result.getData().getDstlink();
						String clickid = result.getData().getClickid();
						if(data.getConv_tracking() != null){
							for (int i = 0; i < data.getConv_tracking().size(); i++) {
								String click = data.getConv_tracking().get(i).getUrl().replace("__CLICK_ID__", clickid);
								data.getConv_tracking().get(i).setUrl(click);
							}
						}
						data.getNativead().setLdp(downloadUrl);
						data.getNativead().setAppDownloadurl(downloadUrl);
					} else {
						Log.i("", "ret :" + result.getRet());
					}
				}
			}
			@Override
			public void onFail(int errorCode, String message) {
				Log.i("LDPonFail: ", "errorCode:" + errorCode + "errorMessage:" + message);
			}
		});
	}


	/**
	 * 生命周期
	 */
	@Override
	public void onResume() {
		// Forwards to whichever of the splash and banner views currently exist.
		if (splashView != null) {
			splashView.onResume();
		}
		if(bannerView != null){
			bannerView.onResume();
		}
	}
	@Override
	public void onPause() {
		if (splashView != null) {
			splashView.onPause();
		}
		if(bannerView != null){
			bannerView.onPause();
		}
	}
	@Override
	public void onDestroy() {
		// The base class is torn down first, then each view is destroyed and its field is cleared,
		// so later lifecycle calls skip it.
		super.onDestroy();
		if(bannerView != null){
			bannerView.onDestroy();
			bannerView = null;
		}
		if (splashView != null) {
			splashView.onDestroy();
			splashView = null;
		}
	}
}
