/*
 * Starts the MSA identifier SDK with itself as the listener and passes the device OAID on to an
 * AppIdsUpdater. getDeviceIds records an unsupported state in AppUtil when initialisation returns
 * one of five listed codes. OnSupport, called by the SDK, records the support flag and hands the
 * OAID to the listener.
 */
package com.dalsalia.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.dalsalia.protostar.util.AppUtil;

public class MiitHelper implements IIdentifierListener
{
    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    public void getDeviceIds(Context cxt)
    {
        long timeCost = System.currentTimeMillis();
        // The return code comes back synchronously. Any code outside the five below leaves the
        // support flag untouched here.
        int retCode = CallFromReflect(cxt);
        timeCost = System.currentTimeMillis() - timeCost;
        // init failure codes returned by the MSA SDK
        if(retCode == 1008612){
            AppUtil.setIsSupportOaid(false, retCode);
        }
        else if (retCode == 1008613){
            AppUtil.setIsSupportOaid(false, retCode);
        }
        else if (retCode == 1008611){
            AppUtil.setIsSupportOaid(false, retCode);
        }
        else if (retCode == 1008614){
            AppUtil.setIsSupportOaid(false, retCode);
        }
        else if (retCode == 1008615){
            AppUtil.setIsSupportOaid(false, retCode);
        }
        Log.d(getClass().getSimpleName(), "return value: " + retCode);
    }

    private int CallFromReflect(Context cxt)
    {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier)
    {
        // A null supplier returns without updating AppUtil or the listener.
        if (_supplier == null) {
            return;
        }
        AppUtil.setIsSupportOaid(isSupport);
        String oaid = _supplier.getOAID();
        // With no listener, the OAID is read but not delivered anywhere.
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    private int DirectCall(Context cxt)
    {
        return 0;
    }
}
