/*
 * IntentService that fetches a remote switch flag and stores it in preferences. startService packs
 * the URL and four info strings into the intent. onHandleIntent runs on the service's worker
 * thread: it copies the info strings into static fields of AndroidUtils, makes a blocking Retrofit
 * call and saves the response's open field.
 */
package com.dalsalia.huyusdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalsalia.huyusdk.bean.Switch;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.sharedpreference.PreferencesContentResolver;
import com.dalsalia.huyusdk.sharedpreference.SwitchConfigPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;

public class SwitchConfigService extends IntentService {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ADINFO = "adInfo";
    public static final String EXTRA_APPINFO = "appInfo";
    public static final String EXTRA_USERAGENT = "userAgent";
    public static final String EXTRA_UINFO = "uinfo";

    public SwitchConfigService() {
        super("switch_service");
    }

    public static void startService(Context context, String url, String adInfo, String appInfo, String userAgent, String uinfo) {
        Intent intent = new Intent(context, SwitchConfigService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ADINFO, adInfo);
        intent.putExtra(EXTRA_APPINFO, appInfo);
        intent.putExtra(EXTRA_USERAGENT, userAgent);
        intent.putExtra(EXTRA_UINFO, uinfo);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Sets the resolver's context first, before any preference write below.
        PreferencesContentResolver.setContext(this);
        String url = intent.getStringExtra(EXTRA_URL);
        String adInfo = intent.getStringExtra(EXTRA_ADINFO);
        String appInfo = intent.getStringExtra(EXTRA_APPINFO);
        String userAgent = intent.getStringExtra(EXTRA_USERAGENT);
        String uinfo = intent.getStringExtra(EXTRA_UINFO);

        // These statics are set even when url is empty.
        AndroidUtils.ADINFO = adInfo;
        AndroidUtils.APPINFO = appInfo;
        AndroidUtils.USERAGENT = userAgent;
        AndroidUtils.UINFO = uinfo;
        if (!TextUtils.isEmpty(url)) {
            try {
                // execute() runs synchronously, which is fine off the main thread. A null body
                // throws NullPointerException at body.open, which is caught and printed like
                // network errors, so setSwitch is not called and the stored switch stays as it
                // was.
                Switch body = (Switch) HttpRetrofit.RetrofitHolder.getApiManager().getSwitch(url).execute().body();
                SwitchConfigPreferenceHelper.setSwitch(body.open);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
