package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view: an X5 WebView set up for the H5 pages (JavaScript, DOM storage, wide
 * viewport), with a thin progress bar along its top that X5WebChromeClient moves as a page loads
 * and hides when it has loaded.
 */
public class X5WebView extends WebView {

    /**
     * Height of the progress bar in dp.
     */
    static final int PROGRESS_HEIGHT_DP = 3;

    /**
     * The progress bar along the top edge; subclasses hide it for pages that show their own.
     */
    protected ProgressBar mProgressBar;

    public X5WebView(Context context) {
        super(context);
        init(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int height = Math.round(PROGRESS_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addView(mProgressBar);
    }

    /**
     * Shows progress (0 to 100) on the bar; 100 hides it.
     */
    void showProgress(int progress) {
        if (mProgressBar == null) {
            return;
        }
        if (progress >= 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * Results of activities the page started, passed on by the hosting activity. The base page
     * starts none, so nothing happens here; subclasses pick out their own request codes.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
