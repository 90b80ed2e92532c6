/*
 * Hosts a FunWebView in an activity whose behaviour is set by intent extras. init applies
 * full-screen flags and orientation. initView then binds the title bar, installs a callback that
 * sets the title when a page finishes, and calls parseIntent to resolve the URL, title-bar
 * visibility and feature codes before loading the page. Back navigation goes to the web view first
 * and only then closes the activity. An H5 game cannot be left by the back key unless its URL is
 * empty or starts with '?'. Lifecycle and activity-result calls are forwarded to the web view.
 */
package com.dalsalia.protostar.common.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.bean.appbean.OpenUrlJsonBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DensityUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;

import java.util.ArrayList;
import java.util.List;

@CreatPresenter(WebViewX5Presenter.class)
public class WebViewActivity extends BaseActivity<WebViewX5, WebViewX5Presenter> implements View.OnClickListener, WebViewX5 {

	public static final int OPEN_URL_RESULT_CODE = 21234;

	private static String TAG = "WebViewActivity";
	private TextView rightButton = null;
	private RelativeLayout leftButton = null;
	private RelativeLayout topView = null;
	private TextView title = null;
	private LinearLayout webViewLayout = null;
	private FunWebView x5WebView = null;
	private String webviewUrl = null;
	private String webviewTitle = null;
	/**
	 * When true, the loaded URL is passed through WebViewUtils.assembleUrlIDs before loading.
	 */
	private boolean isAddRequestPar = true;//是否添加参数
	private boolean isH5Game = false;//是不是H5游戏

	/**
	 * Feature codes filled by parseIntent and handed to the web view before the first load: 15 for
	 * a true downloader extra, 16 for a true openApp extra.
	 */
	List<Integer> mFeatureList = new ArrayList<>();

	@Override
	protected int provideContentViewId() {
		return R.layout.activity_web_view;
	}

	@Override
	public void showProgressDialog() {

	}

	@Override
	public void hideProgressDialog() {

	}

	@Override
	public void onRequestSuccess(int requestCode, RBResponse data) {

	}

	@Override
	public void onRequestFail(int requestCode) {

	}

	@Override
	public void init() {
		super.init();
		boolean isScreenFull = false;
		if (getIntent().hasExtra("isH5Game")) {
			isH5Game = getIntent().getBooleanExtra("isH5Game", false);
		}
		if (getIntent().hasExtra("isScreenFull")){
			isScreenFull=getIntent().getBooleanExtra("isScreenFull",false);
			if(isScreenFull){
				// requestWindowFeature only takes effect if called before the content view is set.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		// A missing isPortrait extra defaults to true, so the screen is locked to portrait unless
		// the caller asks otherwise.
		if(getIntent().getBooleanExtra("isPortrait",true)){
			// 设置成竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT/*竖屏*/);
		}else{
			// 设置成横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE/*横屏*/);
		}

		Log.d(TAG, "isScreenFull: "+isScreenFull);

	}

	@Override
	public void initView() {

		rightButton = (TextView) this.getViewID(R.id.baseTitle_rightButton);
		leftButton = (RelativeLayout) this.getViewID(R.id.baseTitle_backleftre);
		title = (TextView) this.getViewID(R.id.baseTitle_titleText);
		topView = (RelativeLayout) this.getViewID(R.id.layout_top);
		if (rightButton != null) {
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.GONE);
		}

		if (leftButton != null) {
			leftButton.setOnClickListener(this);
		}

		x5WebView = (FunWebView) this.getViewID(R.id.webViewX5);
		// Falls back to the intent title when the page reports a null or blank title, so a title
		// of "  " shows webviewTitle.
		x5WebView.setCallback(new FunWebViewCallbackAdapter() {
			@Override
			public void onPageFinished(String title) {
				if (null == title || title.trim().equals("")) {
					WebViewActivity.this.title.setText(webviewTitle);
				} else {
					WebViewActivity.this.title.setText(title);
				}
			}
		});
		if (x5WebView != null) {
			// Must run before loadUrl, because it sets webviewUrl, isAddRequestPar and
			// mFeatureList, which the next two lines read.
			parseIntent();

			x5WebView.setFeatureList(mFeatureList);
			String url = isAddRequestPar == true ? WebViewUtils.assembleUrlIDs(WebViewActivity.this, webviewUrl) : webviewUrl;
			x5WebView.loadUrl(url);
		}
		webViewLayout = (LinearLayout)findViewById(R.id.webview_layout);
	}


	public void parseIntent() {
		String url = "";
		// Only one URL source is used, in this order: OpenUrlJson, then OpenUrlKey, then the
		// bundle's "url" key.
		if (getIntent().hasExtra("OpenUrlJson")) {
			String OpenUrlJson = getIntent().getStringExtra("OpenUrlJson");
			// An empty JSON string leaves url empty, so the default at the fallback below applies.
			if (!OpenUrlJson.isEmpty()) {
				Gson gson = new Gson();
				OpenUrlJsonBean openUrlJsonBean = GjsonUtil.fromJson(OpenUrlJson, OpenUrlJsonBean.class);
				url = openUrlJsonBean.args.url;
			}
		} else if (getIntent().hasExtra("OpenUrlKey")) {
			url = getIntent().getStringExtra("OpenUrlKey");
		} else {
			Bundle param = getIntent().getExtras();
			if (null != param && param.keySet().contains("url")) {
				url = param.getString("url", "");
			}
		}


		//是否添加请求参数,传递此参数时隐藏标题栏
		if (getIntent().hasExtra("isAddRequestPar")) {
			// The mere presence of this extra hides the title bar; its value only decides whether
			// parameters are appended.
			isAddRequestPar = getIntent().getBooleanExtra("isAddRequestPar", true);
			topView = (RelativeLayout) this.getViewID(R.id.layout_top);
			topView.setVisibility(View.GONE);
		}
		//全屏时隐藏标题栏
		if (getIntent().hasExtra("isScreenFull") && getIntent().getBooleanExtra("isScreenFull", false)) {
			topView.setVisibility(View.GONE);
		}

		// An empty URL falls back to GameConfig.debugTaskServerUrl. If that is also empty,
		// webviewUrl keeps its previous value, null on first use.
		if (url.length() < 1) {
			url = GameConfig.debugTaskServerUrl;
		}
		if (!url.isEmpty()) {
			webviewUrl = url;
		}
		if (getIntent().hasExtra("title")) {
			webviewTitle = getIntent().getStringExtra("title");
		}
		// Runs after the hiding steps above, so a true needNavigationBar shows the bar again even
		// in full screen or when isAddRequestPar was passed.
		if (getIntent().hasExtra("needNavigationBar")){
			if (getIntent().getBooleanExtra("needNavigationBar", true)){
				topView.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText(R.string.back_to_game);
				rightButton.setTextColor(getResources().getColor(R.color.black));
				Drawable img_on = getResources().getDrawable(R.drawable.ic_web_close);
				// setCompoundDrawables draws nothing unless bounds are set, here 21×20 dp
				// converted to pixels.
				img_on.setBounds(0, 0, DensityUtils.dp2px(this, 21), DensityUtils.dp2px(this, 20));
				rightButton.setCompoundDrawables(img_on,null,null,null);
				rightButton.setCompoundDrawablePadding(DensityUtils.dp2px(this, 6));
			} else {
				topView.setVisibility(View.GONE);
			}
		}

		if (getIntent().hasExtra("downloader") && getIntent().getBooleanExtra("downloader",false)){
			mFeatureList.add(15);
		}

		// Both conditions must hold, so a missing openApp extra adds nothing despite the true
		// default.
		if (getIntent().hasExtra("openApp") && getIntent().getBooleanExtra("openApp", true)){
			mFeatureList.add(16);
		}



	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.baseTitle_backleftre:
				AppUtil.dataLog(AppDataLogCode.webviewBackLog);
				// The activity finishes only when handleBack reports that the web view did not
				// consume the press.
				boolean isHandleFlag = x5WebView.handleBack();
				if (!isHandleFlag) {
					finish();
				}
				break;
			case R.id.baseTitle_rightButton:
				// Closes only when the button shows back_to_game text, which parseIntent sets only
				// for a true needNavigationBar extra.
				if (TextUtils.equals(rightButton.getText(),getResources().getString(R.string.back_to_game))){
					AppUtil.dataLog(AppDataLogCode.webviewClose);
					finish();
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.x5WebView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.x5WebView.onPause();
	}

	@Override
	public void  onDestroy(){
		super.onDestroy();
		this.x5WebView.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.x5WebView.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * True for a null or empty URL or one starting with '?', for example "?id=1".
	 */
	private boolean illegalUrl() {
		if (TextUtils.isEmpty(webviewUrl) || webviewUrl.startsWith("?")) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean enableSwipeBack() {
		// Non-game pages always allow leaving. H5 games allow it only when the URL is illegal by
		// the rule above.
		if (isH5Game) {
			if (illegalUrl()) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * 拦截用户返回键
	 */
	@Override
	public void onBackPressed() {
		// When handleBack returns false and enableSwipeBack is also false, the press is swallowed
		// and the activity stays open.
		boolean isHandleFlag = x5WebView.handleBack();
		if (isHandleFlag)
			return;
		else if(enableSwipeBack())
			super.onBackPressed();
	}

	public LinearLayout getWebViewLayout(){
		return webViewLayout;
	}

	/**
	 * Puts url and title in the bundle read by parseIntent's last branch. The other extras are
	 * absent, so parameters are appended and the screen is portrait.
	 */
	public static void startActivity(Context context,String url, String title){
		Intent intent = new Intent(context,WebViewActivity.class);
		Bundle  bundle = new Bundle();
		bundle.putString("url",url);
		bundle.putString("title",title);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
