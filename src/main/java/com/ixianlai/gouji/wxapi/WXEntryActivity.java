package com.ixianlai.gouji.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.sybelix.xsdk.WXInterface;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lua.ConstString;

/**
 * WeChat answers the app here (the package's wxapi.WXEntryActivity): an authorisation goes to
 * GlobalRequests.onWxAuthResp, any other answer (a share's) to WXInterface.onResp. It shows
 * nothing and finishes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(getApplicationContext(), ConstString.wxAPPID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            GlobalRequests.onWxAuthResp(resp);
        } else {
            WXInterface.onResp(resp);
        }
    }
}
