/*
 * Forwards a full-screen video request to the SDK of the platform currently selected by
 * initNextAd, passing that entry's position id.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.model.AdType;

public class FullScreenVideoAdHelper extends BaseAdHelper {
    public FullScreenVideoAdHelper() {
        super(AdType.FullScreenVideoAd);
    }

    public void showAd(Activity activity, final BaseFullScreenVideoAd.AdListener adListener) {
        BaseAdSdk adSdk = getAdSdk();
        if (adSdk != null){
            log("Try to show fullscreen video ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            adSdk.showFullScreenVideoAd(activity, adSequeue.get(currUseIndex).adPos, adListener);
        }else{
            log("FullScreenVideoAd show error : sdk is null, platform is %s", currUseIndex < 0 ? null : adSequeue.get(currUseIndex).adPlatform);
            // Without an SDK the listener is closed straight away, so the caller's flow ends
            // instead of waiting for callbacks that never come.
            adListener.onClose(-9999);
        }
    }
}
