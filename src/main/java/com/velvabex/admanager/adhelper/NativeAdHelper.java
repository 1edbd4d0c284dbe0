/*
 * Shows and hides the native ad of the currently selected platform. Unlike the banner helper it
 * keeps no count, so a single hide removes the ad however many shows came before.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.model.AdType;

public class NativeAdHelper extends BaseAdHelper {
    public NativeAdHelper() {
        super(AdType.NativeAd);
    }

    public void show(Activity activity, int left, int top, int right, int bottom){
        BaseAdSdk adSdk = getAdSdk();
        if (adSdk != null){
            log("Try to show native ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            adSdk.showNativeAd(left, top, right, bottom);
        }else{
            // With no SDK, both show and hide only log and report nothing back to the caller.
            log("NativeAd show error : sdk is null, platform is %s", currUseIndex < 0 ? null : adSequeue.get(currUseIndex).adPlatform);
        }
    }

    public void hide(){
        BaseAdSdk adSdk = getAdSdk();
        if (adSdk != null){
            log("Try to hide NativeAd platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            adSdk.hideNativeAd();
        }else{
            log("NativeAd hide error : sdk is null, platform is %s", currUseIndex < 0 ? null : adSequeue.get(currUseIndex).adPlatform);
        }
    }
}
