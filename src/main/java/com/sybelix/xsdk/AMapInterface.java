/*
 * Wraps one static AMap location client so that Lua scripts and Java callers can ask for a single
 * location fix. init stores the Activity as context and builds the client with the default option
 * and the shared listener; getLocationStr or getLocation then records a Lua function id or a Java
 * callback and starts locating. The listener stops the client on each result and formats it twice:
 * as a string for the Lua function and as a string map for the Java callback. Each receiver is
 * cleared after one delivery, and a new request made before a result arrives replaces the waiting
 * receiver of the same kind. init must run before any request or check, because the client and
 * context stay null until then.
 */
package com.sybelix.xsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.sdk.LocationInfo;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高德定位调用
 *
 */

public class AMapInterface {
    private static String TAG = "AMapInterface";
    //Lua 定位回调函数引用，-1 表示未设置
    private static int _locationCallbackFunction = -1;
    public static String mLocation = "";
    @SuppressLint("StaticFieldLeak")
    private static Activity mActivity;
    /**
     * Context used for permission checks, dialogs and settings screens; luaFuncCallBack casts it
     * to AppActivity, so any context passed to setContext must be one when a Lua receiver is set.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * Cleared after the settings dialog is first shown, so later onResume calls never prompt again
     * while the process lives, whatever the user chose.
     */
    private static boolean isNeedCheck = true;

    /**
     * Java receiver for the next result, set by getLocation and nulled after one delivery of
     * success or failure.
     */
    private static LocationInfo.LocationCallback callback;


    //声明AMapLocationClient类对象
    @SuppressLint("StaticFieldLeak")
    private static AMapLocationClient locationClient;
    //声明AMapLocationClientOption对象
    private static AMapLocationClientOption locationOption;

    // Use this for initialization
    public static void init(Activity act) {
        // The context must be set before initLocation, which builds the client from
        // mContext.getApplicationContext().
        mActivity = act;
        mContext = mActivity;
        initLocation();
    }

    /**
     * Replaces only the context; the client built by initLocation keeps the application context it
     * was created with.
     */
    public static void setContext( Context context){
        mContext = context;
    }

    public static void onResume() {
        // Called on each resume, but it shows the dialog at most once because of isNeedCheck.
        checkPermissions();
    }

    private static void luaFuncCallBack(final  String data){
        // Without a Lua receiver there is nothing to post, so Java-only requests skip the GL
        // thread entirely.
        if(_locationCallbackFunction == -1){
            return ;
        }
        ((AppActivity)mContext).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the GL thread because an earlier posted runnable may already
                // have released and reset the id.
                if (_locationCallbackFunction != -1) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_locationCallbackFunction, data);
                    // The Lua function is released right after its first call, and the id is reset
                    // to -1 so a later result does not reach this call with the same id.
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(_locationCallbackFunction);
                    _locationCallbackFunction = -1;
                }
            }
        });
    }
    //定位
    public static void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // The same option object is kept in locationOption and set again before every start in
        // getLocationStr and getLocation.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }
    //声明AMapLocationListener接口
    static AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null result goes to the last branch, which reports a failure with no error code.
            if (null != loc) {
                //解析定位结果
                locationClient.stopLocation();
                // The text built here only goes to the log; Lua and Java receive separately built
                // data.
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(loc.getErrorCode() == 0){
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + loc.getProvider() + "\n");

                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + loc.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + loc.getSatellites() + "\n");
                    sb.append("国    家    : " + loc.getCountry() + "\n");
                    sb.append("省            : " + loc.getProvince() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");
                    sb.append("区域 码   : " + loc.getAdCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                    Logger.d("定位成功", sb.toString());


                    // A JSONException from put is caught and logged, so the object sent out may
                    // hold only the keys written before the failure.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("latitude",loc.getLatitude());
                        jsonObject.put("longitude",loc.getLongitude());
                        jsonObject.put("country",loc.getCountry());
                        jsonObject.put("province",loc.getProvince());
                        jsonObject.put("city",loc.getCity());
                        jsonObject.put("cityCode",loc.getCityCode());
                        jsonObject.put("district",loc.getDistrict());
                        jsonObject.put("adCode",loc.getAdCode());
                        jsonObject.put("formattedAddress",loc.getAddress());
                        jsonObject.put("poiName",loc.getPoiName());
                        jsonObject.put("accuracy",loc.getAccuracy());
                        jsonObject.put("speed",loc.getSpeed());
                        jsonObject.put("bearing",loc.getBearing());
                        jsonObject.put("district",loc.getDistrict());
                        jsonObject.put("altitude",loc.getAltitude());
                    } catch (JSONException e1) {
                        Logger.e(TAG, e1);
                        e1.printStackTrace();
                    }
                    // Lua gets address, longitude, latitude and the JSON joined by commas; for
                    // address "X Road", longitude 116.39 and latitude 39.9 this gives "X
                    // Road,116.39,39.9,{...}".
                    String location = loc.getAddress() + "," + loc.getLongitude() + "," + loc.getLatitude() + "," + jsonObject.toString();

                    Logger.d("定位成功",location);
                    // If both a Lua function and a Java callback are waiting, the same result
                    // reaches both.
                    luaFuncCallBack(location);
                    if(callback != null) {
                        // Numeric fields are turned into text by concatenating with "", so the map
                        // holds only strings.
                        HashMap<String, String> result = new HashMap<>();
                        result.put("LocationType", loc.getLocationType() + "");
                        result.put("Longitude", loc.getLongitude() + "");
                        result.put("Latitude", loc.getLatitude() + "");
                        result.put("Accuracy", loc.getAccuracy() + "");

                        result.put("Provider", loc.getProvider());
                        result.put("Speed", loc.getSpeed() + "");
                        result.put("Bearing", loc.getBearing() + "");
                        result.put("Satellites", loc.getSatellites() + "");


                        result.put("Country", loc.getCountry());
                        result.put("Province", loc.getProvince());
                        result.put("City", loc.getCity());
                        result.put("CityCode", loc.getCityCode());

                        result.put("District", loc.getDistrict());
                        result.put("AdCode", loc.getAdCode());
                        result.put("Address", loc.getAddress());

                        result.put("Altitude", loc.getAltitude() + "");
                        result.put("PoiName", loc.getPoiName());

                        // The map is stored as the last location before the callback is told of
                        // success.
                        LocationInfo.setLastLocation(result);
                        callback.onGetLocation(true, result);
                        // Nulling the callback keeps it one-shot; another getLocation call is
                        // needed for a new result.
                        callback = null;
                    }
                }else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                    Logger.d(TAG,sb.toString());
                    // Lua receives only a fixed failure text; the error code, info and detail go
                    // only to the Java callback.
                    luaFuncCallBack("本次定位失败");

                    if(callback != null){
                        HashMap<String, String> result = new HashMap<>();
                        result.put("error",loc.getErrorCode()+"");
                        result.put("errorMsg",loc.getErrorInfo());
                        result.put("errorDesc",loc.getLocationDetail());

                        callback.onGetLocation(false,result);
                        callback = null;
                    }

                }
            }else {
                // For a null result the Java map holds only errorMsg, with no error or errorDesc
                // keys.
                Logger.d("定位失败",  "loc is null");
                luaFuncCallBack("本次定位失败");
                if(callback != null) {
                    HashMap<String, String> result = new HashMap<>();
                    result.put("errorMsg", "location error");
                    callback.onGetLocation(false, result);
                    callback = null;
                }
            }
        }
    };

    private static void checkPermissions() {
        if (!isNeedCheck) {
            return;
        }

        // 只有在所有权限都未授予时才提示
        boolean check_permission = checkGamePermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || checkGamePermissionGranted(Manifest.permission.READ_PHONE_STATE)
                || checkGamePermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                || checkGamePermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || checkGamePermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE);

        // The OR means one granted permission is enough to skip the dialog; for example, with only
        // coarse location granted, check_permission is true and nothing is shown.
        if (!check_permission) {
            showLocationAlert();
            isNeedCheck = false;
        }
    }

    private static boolean checkGamePermissionGranted(String permission) {
        // checkCallingOrSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, so any
        // result other than granted counts as missing.
        int ret = mContext.checkCallingOrSelfPermission(permission);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private static void showLocationAlert() {
        // The dialog is built from mContext, and it is shown only when that context is an Activity
        // that has not been destroyed.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage("定位服务未开启，现在开启吗？");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Started from mContext without FLAG_ACTIVITY_NEW_TASK, which works when the
                // context is an Activity, as the show check below requires.
                mContext.startActivity(intent);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (mContext instanceof  Activity) {
            if (!((Activity) mContext).isDestroyed()) {
                dialog.create().show();
            }
        }
    }

    // 返回定位汉字字符串
    public static void getLocationStr(int call_back) {
        // The new id replaces any id still waiting, so only the latest Lua function hears the next
        // result.
        _locationCallbackFunction = call_back;
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    // 通过回调返回定位结果
    public static void getLocation( LocationInfo.LocationCallback locationCallback) {
        // Replaces any callback still waiting; only the latest one receives the next result.
        callback = locationCallback;
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    // 返回定位开关状态 0表示关闭 1表示打开
    public static String isLocationEnabled() {
        // Returns a string rather than a boolean, so the value can go straight back to the caller
        // as text.
        LocationManager locationManager
                = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // "0" only when both GPS and network providers are off; for example, GPS off with network
        // on still gives "1".
        if(!gpsProvider && !networkProvider){
            return "0";
        }

        return "1";
    }
    //进入 定位 设置式
    public static void gotoLocServiceSettings(Context context) {
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets the settings screen start from any context passed in, including a
        // non-Activity one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
    private static AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // One-shot mode below matches the listener, which calls stopLocation on each result.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        // Timeout is in milliseconds, so 30000 allows 30 seconds for the network request.
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        // This is a static call on the option class, so the protocol applies to all clients rather
        // than only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }
}
