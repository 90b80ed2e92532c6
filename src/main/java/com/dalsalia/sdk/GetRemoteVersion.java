/*
 * Fires an asynchronous HTTP GET at the remote H5 or Lua version URL held in GameConfig, and only
 * logs the response body or the failure; nothing is returned to callers. In debug builds the test
 * URLs are first copied over the shared GameConfig fields.
 */
package com.dalsalia.sdk;

import android.util.Log;

import com.dalsalia.protostar.util.GameConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetRemoteVersion {

    private static String TAG = "GetRemoteVersion";

    /**
     * This overwrites the shared fields, so after one debug call every later reader of GameConfig
     * sees the test URLs.
     */
    private static void initUrl() {
        if (!GameConfig.isDebug) return;
        GameConfig.remoteH5VerUrl = GameConfig.remoteH5VerUrlTest;
        GameConfig.remoteLuaVerUrl = GameConfig.remoteLuaVerUrlTest;
    }

    public static void getH5() {
        initUrl();
        httpGet(GameConfig.remoteH5VerUrl);
    }

    public static void getLua() {
        initUrl();
        httpGet(GameConfig.remoteLuaVerUrl);
    }

    private static void httpGet(String url) {
        Log.d(TAG, "http get url: " + url);
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // enqueue returns at once, and the callbacks run on OkHttp's threads.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "got failure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d(TAG, "got: " + response.body().string());
                }
            });
        } catch(Exception e) {
            Log.d(TAG, "got error");
        }
    }
}
