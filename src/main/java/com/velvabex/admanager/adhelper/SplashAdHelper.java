/*
 * Shows a splash ad through the selected platform's SDK; without one it ends the splash at once by
 * calling the listener's onClose.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.model.AdType;

public class SplashAdHelper extends BaseAdHelper{

    public SplashAdHelper() {
        super(AdType.SplashAd);
    }

    public void showAd(Activity activity, final BaseSplashAd.AdListener adListener) {
        BaseAdSdk adSdk = getAdSdk();
        if (adSdk != null){
            log("Try to show splash ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            adSdk.showSplashAd(activity, adSequeue.get(currUseIndex).adPos, adListener);
        }else{
            // Logs the platform only when one was chosen, since a lookup at index -1 would fail.
            if (currUseIndex >= 0){
                log("SplashAd show error : sdk is null, platform is %s", adSequeue.get(currUseIndex).adPlatform);
            }
            // Called in each no-SDK case, so a caller waiting on close always continues.
            adListener.onClose();
        }
    }
}
