/*
 * Base for interstitial ads: it sets the type to InterstitialAd and leaves showing at a given
 * position id to subclasses.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.admanager.model.AdType;

public abstract class BaseInterstitialAd extends BaseAd {
    public BaseInterstitialAd(){
        adType = AdType.InterstitialAd;
    }

    public abstract void show(String adPosId, Activity activity);
}
