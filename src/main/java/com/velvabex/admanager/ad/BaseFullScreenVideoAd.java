package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.admanager.model.AdType;

/**
 * Base for full-screen video ads; callers are told of the outcome through AdListener.
 */
public abstract class BaseFullScreenVideoAd extends BaseAd {
    public interface AdListener {
        void onClick();
        /**
         * 0 when the ad closes, the SDK's code when it fails to show; the helper passes -9999 here
         * when no SDK is available for the current platform.
         */
        void onClose(int code);
        void onSkipped();
        void onShow(int ecpm);
    }

    protected enum AdStatus {
        Default, Loading ,Loaded  ,LocalLoaded, Showing, End
    }

    protected AdStatus status = AdStatus.Default;
    protected AdListener adListener = null;

    public BaseFullScreenVideoAd(){
        adType = AdType.FullScreenVideoAd;
    }

    /**
     * Only stores the listener; subclasses are expected to do the actual showing.
     */
    public void show(String adPosId, Activity activity, AdListener adListener){
        this.adListener = adListener;
    }
}
