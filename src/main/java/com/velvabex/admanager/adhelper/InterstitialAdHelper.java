/*
 * Shows an interstitial through the SDK of the currently selected platform, using that entry's
 * position id.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.model.AdType;

public class InterstitialAdHelper extends BaseAdHelper {
    public InterstitialAdHelper() {
        super(AdType.InterstitialAd);
    }

    /**
     * initNextAd must have run first; otherwise the index is -1 and no SDK is found.
     */
    public void showAd(Activity activity){
        BaseAdSdk adSdk = getAdSdk();
        if (adSdk != null){
            log("Try to show InterstitialAd platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            adSdk.showInterstitialAd(activity, adSequeue.get(currUseIndex).adPos);
        }else{
            // With no SDK this only logs, and the caller gets no callback.
            log("InterstitialAd show error : sdk is null, platform is %s", currUseIndex < 0 ? null : adSequeue.get(currUseIndex).adPlatform);
        }
    }
}
