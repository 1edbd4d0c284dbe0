/*
 * Base for splash ads, with a single close callback as the only listener event.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.velvabex.admanager.model.AdType;

public abstract class BaseSplashAd extends BaseAd {
    public interface AdListener {
        void onClose();
    }

    protected enum AdStatus {
        Default, Loading ,Loaded ,Showing, End
    }

    protected FrameLayout mAdContainer;
    protected AdListener adListener;
    protected AdStatus status = AdStatus.Default;

    public BaseSplashAd(){
        adType = AdType.SplashAd;
    }

    /**
     * The base version shows nothing: it stores the listener and reports close at once, so a
     * caller waiting on onClose still moves on.
     */
    public void show(String adPosId, Activity activity, AdListener adListener){
        this.adListener = adListener;
        this.adListener.onClose();
    }
}
