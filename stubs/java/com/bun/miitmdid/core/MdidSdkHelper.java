// Plain stand-in for com.bun.miitmdid.core.MdidSdkHelper, the MSA OAID SDK entry point. No OAID
// provider is reachable here: InitSdk calls the listener's OnSupport(false, ...) with a supplier
// whose OAID is "", then returns INIT_ERROR_DEVICE_NOSUPPORT, as on a device without OAID support.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdkHelper {
    /** The device does not support OAID. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
