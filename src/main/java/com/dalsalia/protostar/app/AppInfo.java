/*
 * Lazily created singleton that reads /assets/config.json from the classpath once, in its
 * constructor, and keeps it as a JSONObject; getJsonStr returns it serialised again. A read or
 * parse failure is only printed, and jsonObject then stays null.
 */
package com.dalsalia.protostar.app;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class AppInfo {
    private JSONObject  jsonObject;
    private static AppInfo sInstance;
    public static AppInfo getInstance() {
        if (sInstance == null) {
            sInstance = new AppInfo();
        }
        return sInstance;
    }
    private AppInfo(){
        Log.v("AppInfoTest" , "start parse");
            try (InputStream in = this.getClass().getResourceAsStream("/assets/config.json");
                 InputStreamReader streamReader = new InputStreamReader(in);
                 BufferedReader bf = new BufferedReader(streamReader)) {
                String line = "" , jsonString;
                jsonString = line;
                // readLine drops line breaks, so lines are joined with no separator; JSON needs no
                // whitespace between tokens.
                while ((line = bf.readLine()) != null) {
                    jsonString +=  line;
                }
                jsonObject=new JSONObject(jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }
    String getJsonStr(){
        return jsonObject.toString();
    }
}
