/*
 * Web page screen: initView finds the views and reads the "url" extra, then initData hides the
 * title text and the alternate container, shows the web view with JavaScript enabled and loads
 * that URL. It extends the raw BaseActivity type, so its presenter generics are unchecked. Tapping
 * the back area finishes the screen. Coming back to it through onRestart also finishes it.
 */
package com.dalsalia.protostar.base.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;

import org.cocos2dx.lib.X5WebChromeClient;
import org.cocos2dx.lib.X5WebView;

public class BaseAgentWebActivity extends BaseActivity implements View.OnClickListener {

    private X5WebView base_androidwebview;
    private RelativeLayout baseTitle_backleftre;
    private TextView baseTitle_titleText;
    private LinearLayout base_wbeview;
    private String url;


    public void initView() {
        baseTitle_backleftre = (RelativeLayout) getViewID(R.id.baseTitle_backleftre);
        baseTitle_titleText = (TextView) getViewID(R.id.baseTitle_titleText);
        base_wbeview = (LinearLayout) getViewID(R.id.base_wbeview);
        base_androidwebview = (X5WebView) getViewID(R.id.base_androidwebview);

        // Read here because BaseActivity calls initView before initData, which loads this value.
        url = getIntent().getStringExtra("url");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {

        baseTitle_backleftre.setOnClickListener(this);
        baseTitle_titleText.setVisibility(View.GONE);
        base_wbeview.setVisibility(View.GONE);
        base_androidwebview.setVisibility(View.VISIBLE);
        base_androidwebview.getSettings().setJavaScriptEnabled(true);
        base_androidwebview.setWebChromeClient(new X5WebChromeClient());
        base_androidwebview.loadUrl(url);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity from another one closes the page instead of showing it again.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseTitle_backleftre:
                finish();
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_base_agent_web;
    }
}
