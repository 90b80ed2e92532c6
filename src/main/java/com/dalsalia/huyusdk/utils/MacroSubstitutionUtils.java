/*
 * Records touch and size data in static fields, then substitutes it into URL query parameters
 * whose values match placeholder tokens from a server-supplied map. Attached as a touch listener,
 * onTouch records down and up coordinates and timestamps. getWH stores four width and height
 * values. parseUrl makes a blocking Retrofit call for the map and rebuilds the URL with the
 * replaced values. All state is static and shared by every instance and caller, so a URL reflects
 * the most recent touch. getMacroMap fetches the same kind of map asynchronously.
 */
package com.dalsalia.huyusdk.utils;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalsalia.huyusdk.bean.HMapOutResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Callback;

public class MacroSubstitutionUtils implements View.OnTouchListener {

    /**
     * These constants are keys into the server map; a query value is compared with the server's
     * value for the key, not with the constant itself.
     */
    public static final String TS = "__TS__";
    public static final String TSS = "__TSS__";
    private static final String TAG = "URL_PARSE";
    public static final String PDX = "__PDX__";
    public static final String PDY = "__PDY__";
    public static final String PUX = "__PUX__";
    public static final String PUY = "__PUY__";
    public static final String SDX = "__SDX__";
    public static final String SDY = "__SDY__";
    public static final String SUX = "__SUX__";
    public static final String SUY = "__SUY__";

    public static final String CUTS = "__CUTS__";
    public static final String CDTS = "__CDTS__";
    public static final String CDUTS = "__CDUTS__";
    public static final String CDUTSS = "__CDUTSS__";
    public static final String CID = "__CID__";
    public static final String CAREA = "__CAREA__";

    public static final String EETS = "__EETS__";

    public static final String ESTS = "__ESTS__";
    public static final String VDTS = "__VDTS__";
    public static final String VDTSS = "__VDTSS__";


    public static final String PW = "__PW__";

    public static final String PH = "__PH__";
    public static final String AW = "__AW__";
    public static final String AH = "__AH__";


    /**
     * p* hold view-relative getX/getY values and s* hold screen getRawX/getRawY values; d marks
     * the down event and u the up event in onTouch.
     */
    public static float pdx;
    public static float pdy;
    public static float pux;
    public static float puy;
    public static float sdx;
    public static float sdy;
    public static float sux;
    public static float suy;


    /**
     * cdts and cuts are epoch milliseconds of the last down and up; cduts is their difference in
     * ms and cdutss the same in whole seconds.
     */
    public static long cuts;
    public static long cdts;
    public static long cduts;
    public static long cdutss;

    /**
     * Set only through getWH; they stay 0 until it is called.
     */
    public static int pw;
    public static int ph;
    public static int aw;
    public static int ah;


    /**
     * 解析URL，替换其中的宏参数。
     *
     * @param macroUrl
     * @return
     */
    public static String parseUrl(String macroUrl) {
        Log.e("macroUrl:", macroUrl);
        final Map<String, String> paramMap = UrlParse.getUrlParams(macroUrl);
        // LinkedHashMap keeps parameters in the order they are put, which follows paramMap's
        // iteration order.
        Map<String, String> newParamMap = new LinkedHashMap<>();
        String[] urlSplit = macroUrl.split("[?]");
        // Everything before the first '?' is kept as the host; the query part is rebuilt from
        // newParamMap.
        String host = urlSplit[0];
        final HashMap<String, String> macroMap = new HashMap<>();

        // The endpoint id 134 and version 1 are fixed here. execute() below runs synchronously, so
        // Android's ban on network use on the main thread means parseUrl must run on a background
        // thread.
        retrofit2.Call<HMapOutResult> call = HttpRetrofit.RetrofitHolder.getApiManager().getHMap(HttpUrlManager.getMacroUrl() + "/" + "134" + "?version=1");
        // This callback is never enqueued; it is invoked directly below with the result of
        // execute().
        Callback<HMapOutResult> callback = new Callback<HMapOutResult>() {
            @Override
            public void onResponse(retrofit2.Call<HMapOutResult> call, retrofit2.Response<HMapOutResult> response) {
                if (response.body() != null && response.body().data != null) {
                    try {
                        // Each JSON value is cast to String, so a non-string value throws; the
                        // catch below then leaves newParamMap holding only the entries processed
                        // so far.
                        JSONObject jsonObject = new JSONObject(response.body().data.toString());
                        Iterator keys = jsonObject.keys();
                        String key;
                        String value;
                        while (keys.hasNext()) {
                            key = (String) keys.next();
                            value = (String) jsonObject.get(key);
                            macroMap.put(key, value);
                        }
                        Log.e("macroMap:", macroMap.toString());


                        // Example: if macroMap maps "__TS__" to "{ts}" and the URL has t={ts},
                        // then t becomes the current time in ms. A key missing from macroMap gives
                        // null, equals(null) is false, and that check is skipped.
                        for (Map.Entry<String, String> map : paramMap.entrySet()) {
                            String key2 = map.getKey();
                            String value2 = map.getValue();
                            Log.e(TAG, map.getKey() + "  :  " + map.getValue());
                            if (value2.equals(macroMap.get(TS))) {
                                value2 = System.currentTimeMillis() + "";
                            }
                            if (value2.equals(macroMap.get(TSS))) {
                                value2 = System.currentTimeMillis() / 1000 + "";
                            }
                            if (value2.equals(macroMap.get(PDX))) {
                                // Float concatenation produces text such as "120.5".
                                value2 = pdx + "";
                            }
                            if (value2.equals(macroMap.get(PDY))) {
                                value2 = pdy + "";
                            }
                            if (value2.equals(macroMap.get(PUX))) {
                                value2 = pux + "";
                            }
                            if (value2.equals(macroMap.get(PUY))) {
                                value2 = puy + "";
                            }
                            if (value2.equals(macroMap.get(SDX))) {
                                value2 = sdx + "";
                            }
                            if (value2.equals(macroMap.get(SDY))) {
                                value2 = sdy + "";
                            }
                            if (value2.equals(macroMap.get(SUX))) {
                                value2 = sux + "";
                            }
                            if (value2.equals(macroMap.get(SUY))) {
                                value2 = suy + "";
                            }

                            if (value2.equals(macroMap.get(CUTS))) {
                                value2 = cuts + "";
                            }
                            if (value2.equals(macroMap.get(CDTS))) {
                                value2 = cdts + "";
                            }
                            if (value2.equals(macroMap.get(CDUTS))) {
                                value2 = cduts + "";
                            }
                            if (value2.equals(macroMap.get(CDUTSS))) {
                                value2 = cdutss + "";
                            }

                            if (value2.equals(macroMap.get(PW))) {
                                value2 = pw + "";
                            }
                            if (value2.equals(macroMap.get(PH))) {
                                value2 = ph + "";
                            }
                            if (value2.equals(macroMap.get(AW))) {
                                value2 = aw + "";
                            }
                            if (value2.equals(macroMap.get(AH))) {
                                value2 = ah + "";
                            }
                            // Parameters that match no placeholder are copied over unchanged.
                            newParamMap.put(key2, value2);
                        }
                        Log.e("macroNewUrl", UrlParse.urlDecorate(host, newParamMap));

                    } catch (Exception e) {
                        Log.e(TAG, "macro substitution failed", e);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HMapOutResult> call, Throwable t) {
            }
        };
        try {
            // Any exception from execute, or one thrown inside onResponse outside its own catch,
            // goes to onFailure, which does nothing; newParamMap then stays empty.
            callback.onResponse(call, call.execute());
        } catch (Exception e) {
            callback.onFailure(call, e);
        }


        // Runs only after the synchronous callback has filled newParamMap; on failure the URL is
        // built from host and an empty map.
        return UrlParse.urlDecorate(host, newParamMap);
    }

    /**
     * enqueue is asynchronous, so the returned map is empty when this method returns and is filled
     * later, on Retrofit's callback, only if the response parses.
     */
    public static HashMap<String, String> getMacroMap(int id, String version) {
        final HashMap<String, String> macroMap = new HashMap<>();

        retrofit2.Call<HMapOutResult> call = HttpRetrofit.RetrofitHolder.getApiManager().getHMap(HttpUrlManager.getMacroUrl() + "/" + id + "?version=" + version);
        call.enqueue(new Callback<HMapOutResult>() {
            @Override
            public void onResponse(retrofit2.Call<HMapOutResult> call, retrofit2.Response<HMapOutResult> response) {
                if (response.body() != null && response.body().data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().data.toString());
                        Iterator keys = jsonObject.keys();
                        String key;
                        String value;
                        while (keys.hasNext()) {
                            key = (String) keys.next();
                            value = (String) jsonObject.get(key);
                            macroMap.put(key, value);
                        }
                        Log.e("macroMap:", macroMap.toString());


                    } catch (Exception e) {
                        Log.e(TAG, "macro map parse failed", e);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HMapOutResult> call, Throwable t) {
            }
        });
        return macroMap;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pdx = motionEvent.getX();
                pdy = motionEvent.getY();

                // Raw coordinates are screen-relative, while getX/getY above are relative to the
                // touched view.
                sdx = motionEvent.getRawX();
                sdy = motionEvent.getRawY();
                cdts = System.currentTimeMillis();
                Log.e("MacroDown:", pdx + "  " + pdy + "  " + sdx + "  " + sdy);

                break;

            case MotionEvent.ACTION_UP:

                // Calling performClick on up keeps the view's click handling working, even though
                // returning true consumes every event.
                view.performClick();

                pux = motionEvent.getX();
                puy = motionEvent.getY();
                sux = motionEvent.getRawX();
                suy = motionEvent.getRawY();
                cuts = System.currentTimeMillis();

                // Example: a down at 1000 ms and an up at 3500 ms give cduts 2500 and cdutss 2,
                // because integer division truncates.
                cduts = cuts - cdts;
                cdutss = cduts / 1000;
                Log.e("MacroUp:", pux + "  " + puy + "  " + sux + "  " + suy);

                break;

            default:
                break;
        }

        // Returning true claims the gesture, so this listener keeps receiving later events,
        // ACTION_UP included.
        return true;
    }

    /**
     * Stores the four values into the static fields read by parseUrl, despite the "get" in its
     * name.
     */
    public static void getWH(int pw, int ph, int aw, int ah) {
        MacroSubstitutionUtils.pw = pw;
        MacroSubstitutionUtils.ph = ph;
        MacroSubstitutionUtils.aw = aw;
        MacroSubstitutionUtils.ah = ah;
        Log.e("macroWH:", MacroSubstitutionUtils.pw + "  " + MacroSubstitutionUtils.ph + "  " + MacroSubstitutionUtils.aw + "  " + MacroSubstitutionUtils.ah);
    }
}
