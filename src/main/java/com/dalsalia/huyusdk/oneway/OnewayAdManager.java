/*
 * Configures the Oneway SDK at most once per process: compareAndSet lets only the first call run
 * configure, so appIds passed later are ignored.
 */
package com.dalsalia.huyusdk.oneway;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import mobi.oneway.export.Ad.OnewaySdk;

public class OnewayAdManager {
    private static AtomicBoolean init = new AtomicBoolean(false);
    public static void init(Context context,String appId){
        if (init.compareAndSet(false,true)){
            OnewaySdk.configure(context, appId);
        }
    }
}
