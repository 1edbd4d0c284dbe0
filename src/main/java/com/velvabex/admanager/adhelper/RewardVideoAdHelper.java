/*
 * Routes reward video requests to the SDK of the platform chosen by initNextAd, and reports
 * readiness and failures back to the caller.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.model.AdType;

import java.util.Locale;

public class RewardVideoAdHelper extends BaseAdHelper{

    public RewardVideoAdHelper() {
        super(AdType.RewardVideoAd);
    }

    /**
     * Returns false when no platform is selected or its SDK is missing, so callers can check
     * before showing.
     */
    public boolean isRewardVideoAdReady() {
        BaseAdSdk adSdk = getAdSdk();
        if (adSdk != null){
            return adSdk.isRewardVideoAdReady();
        }
        return false;
    }

    public void showAd(Activity activity, final BaseRewardVideoAd.AdListener adListener) {
        BaseAdSdk adSdk = getAdSdk();
        if (adSdk != null){
            log("Try to show reward video ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            adSdk.showRewardVideoAd(activity, adSequeue.get(currUseIndex).adPos, adListener);
        }else{
            // The index check avoids a lookup at -1 when no platform has been chosen yet.
            String msg = String.format(Locale.CHINESE, "RewardVideoAd show error : sdk is null, platform is %s", currUseIndex < 0 ? null : adSequeue.get(currUseIndex).adPlatform);
            log(msg);
            // The same text is logged and handed to onError, so the caller learns why nothing was
            // shown instead of waiting for a close.
            adListener.onError(msg);
        }
    }
}
