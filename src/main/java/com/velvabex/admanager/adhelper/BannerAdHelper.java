/*
 * Shows and hides the banner of the platform currently selected by initNextAd. It counts show
 * requests so that nested show/hide pairs hide the banner only after the last hide.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.model.AdType;

public class BannerAdHelper extends BaseAdHelper{
    // outstanding show requests; the banner is hidden once this drops to zero
    private int showCount = 0;

    public BannerAdHelper() {
        super(AdType.BannerAd);
    }

    public void showAd(Activity activity, final int left, final int top, final int right, final int bottom) {
        BaseAdSdk adSdk = getAdSdk();
        // Counted even when no SDK is available, so each call still needs a matching hideBanner.
        showCount += 1;
        if (adSdk != null){
            log("Try to show banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            adSdk.showBannerAd(left, top, right, bottom);
        }else{
            // The check guards index -1, when no platform has been chosen yet; this branch is also
            // reached when the chosen platform has no SDK.
            log("Banner show error : sdk is null, platform is %s", currUseIndex < 0 ? null : adSequeue.get(currUseIndex).adPlatform);
        }
    }

    /**
     * Resets the count and hides at once, however many shows are pending.
     */
    public void clearAllBanner(){
        showCount = 0;
        BaseAdSdk adSdk = getAdSdk();
        if (adSdk != null){
            log("Try to hide banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            adSdk.hideBanner();
        }else{
            log("Banner hide error : sdk is null, platform is %s", currUseIndex < 0 ? null : adSequeue.get(currUseIndex).adPlatform);
        }
    }

    /**
     * Hides without touching the count, so later hideBanner calls still decrement from the old
     * value.
     */
    public void hideAllBanner(){
        BaseAdSdk adSdk = getAdSdk();
        if (adSdk != null){
            log("Try to hide banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            adSdk.hideBanner();
        }else{
            log("Banner hide error : sdk is null, platform is %s", currUseIndex < 0 ? null : adSequeue.get(currUseIndex).adPlatform);
        }
    }

    /**
     * Example: two showAd calls give 2; the first hideBanner leaves 1 and the banner up, and the
     * second reaches 0 and hides it.
     */
    public void hideBanner() {
        showCount -= 1;
        if (showCount <= 0){
            BaseAdSdk adSdk = getAdSdk();
            if (adSdk != null){
                log("Try to hide banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
                adSdk.hideBanner();
            }else{
                log("Banner hide error : sdk is null, platform is %s", currUseIndex < 0 ? null : adSequeue.get(currUseIndex).adPlatform);
            }
        }
    }

    public void resumeShowBanner() {
    }
}
