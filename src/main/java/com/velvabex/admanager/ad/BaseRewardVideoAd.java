/*
 * Base for reward video ads. It fixes the type, keeps the listener given to show, and gives
 * subclasses fields for load status, whether a reward was earned and whether the ad was shown.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.admanager.model.AdType;

public abstract class BaseRewardVideoAd extends BaseAd {
    public interface AdListener {
        void onLoad();
        void onShow();
        void onError(String msg);
        void onClose(boolean rewarded, boolean complete, int code, String msg, int ecpm);
    }

    protected enum AdStatus {
        Default, Loading ,Loaded  ,LocalLoaded, Showing, End
    }

    protected AdListener adListener = null;
    protected AdStatus status = AdStatus.Default;
    protected boolean gotReward = false;
    protected boolean shown = false;

    public BaseRewardVideoAd(){
        adType = AdType.RewardVideoAd;
    }

    /**
     * The base version only stores the listener; it displays nothing and calls no callback.
     */
    public void show(String adPosId, Activity activity, AdListener adListener){
        this.adListener = adListener;
    }
}
