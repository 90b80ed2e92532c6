package com.dalsalia.huyusdk.base.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;

/**
 * Loads and shows one splash source inside PortraitSplashActivity. Implementations need a public
 * no-argument constructor, because the activity creates them by class name.
 *
 * @param skipView the activity's own skip control; loaders with their own hide it
 * @param iad      the candidate being tried; its extras carry the stat fields
 */
public interface IPortraitSplashADLoader {
    void loadSplashAD(Activity activity, ViewGroup container, View skipView, ADSlot adSlot,
                      SplashADListenerWithAD listener, IAD iad);
}
