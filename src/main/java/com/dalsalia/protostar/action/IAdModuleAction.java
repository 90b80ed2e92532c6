/*
 * Drives one configurable icon module whose image URL comes from a server. initModule stores the
 * config item and restores the image URL last cached in UserDefault for that item, so the icon can
 * show before any request. doAction sends the user's gid and the app id, as Base64 JSON, together
 * with the last ext value kept in GlobalData, to the icon endpoint. A successful reply with a
 * png_url is cached, written into the item and loaded into the passed ImageView. initModule must
 * run before doAction, because the callback reads the stored item.
 */
package com.dalsalia.protostar.action;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.IadIconChangeBean;
import com.dalsalia.protostar.bean.IadIconChangeResultBean;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;
import com.dalsalia.sdk.UserDefault;

public class IAdModuleAction  implements ModuleAction{

    /**
     * Format for the UserDefault key; %s is replaced by the item's key id, so each module item
     * keeps its own cached image URL.
     */
    private String pngItemKey = "XLHALL_IAD_ITEM_PNG_URl_%s";

    private ModuleCfgItem item = null;

    @Override
    public void initModule(ModuleCfgItem item) {
        //读取sp
        this.item = item;
        String key = this.item.getKeyId();

        // The empty default means nothing was cached, and the item keeps its configured sval.
        String localPng = UserDefault.getStringForKey(String.format(pngItemKey,key),"");

        Log.d("IAdModuleActiondoAction","localPng= " +  localPng +  "key=" + key);
        if(!StringUtils.isEmpty(localPng)){
            item.setSval(localPng);
        }

    }

    @Override
    public void doAction(Object adapter) {
        // Without user data there is no gid to send, so no request is made.
        UserInfoDataBean userInfoDataBean = DataMgr.getInstance().getUserInfoData();
        if (userInfoDataBean==null)
            return;
        IadIconChangeBean iadIconChangeBean = new IadIconChangeBean();
        iadIconChangeBean.gid = userInfoDataBean.gid;
        iadIconChangeBean.gameId = GameConfig.appid;

        Gson gson =new Gson();
        String info = gson.toJson(iadIconChangeBean);

        // NO_WRAP keeps the Base64 output on one line, so it can be URL-encoded as a single query
        // value.
        byte[] infoByte = Base64.encode(info.getBytes(),Base64.NO_WRAP);
        String infoString = new String(infoByte);
        Log.d("IAdModuleActiondoAction","info= " + infoString );

        // ext falls back to empty when no earlier reply stored one, so String.format never
        // receives null here.
        String ext = "";
        if (GlobalData.sIadIconInfoBean != null && !TextUtils.isEmpty(GlobalData.sIadIconInfoBean.ext)){
            ext = GlobalData.sIadIconInfoBean.ext;
        }
        // screnIconAdUrl takes two %s slots, filled with the encoded info and then the encoded
        // ext.
        String url = String.format(GameConfig.screnIconAdUrl,Uri.encode(infoString),Uri.encode(ext));
        HttpMgr.getInstance().get(url, new HttpMgr.ParamRunnable<String>() {
            @Override
            public void didReceiveMsg(int code, String... results) {
                // Only code 0 with a non-empty body is parsed; any other reply leaves the cache
                // and the item unchanged.
                if (code == 0){
                    if (results[0].length() > 0){
                        Gson gson =new Gson();
                        Log.d("IAdModuleActiondoAction",results[0] );
                        IadIconChangeResultBean resultBean = GjsonUtil.fromJson(results[0], IadIconChangeResultBean.class);
                        if (resultBean != null){
                            // The reply's ext is kept for the next request only when it is
                            // non-empty; otherwise the previous value stays.
                            if (!TextUtils.isEmpty(resultBean.ext)){
                                GlobalData.sIadIconInfoBean = resultBean;
                            }
                            // Only result 1 with a non-empty png_url updates the cache, the item
                            // and the view.
                            if (resultBean.result == 1 ){
                                if (!StringUtils.isEmpty(resultBean.png_url)){
                                    String key = item.getKeyId();
                                    UserDefault.setStringForKey(String.format(pngItemKey,key),resultBean.png_url);

                                    item.setSval(resultBean.png_url);
                                    Log.d("IAdModuleActiondoAction",resultBean.png_url );
                                    // adapter must be an ImageView; any other type fails the cast,
                                    // which is caught and printed, after the URL has already been
                                    // cached and set on the item.
                                    if (adapter != null){
                                        try {
                                            Log.d("IAdModuleActiondoAction",adapter.getClass().getName());
                                            ImageUtil.onLoadDrawable(MyApp.mContext,item,true,(ImageView) adapter, GlideLoader.getInstance(), null);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public boolean isModuleShow() {
        // The module is reported as visible in every case.
        return true;
    }
}
