package com.velvabex.admanager;

import android.app.Activity;

import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.model.AdType;
import com.velvabex.admanager.model.AppAdInfo;

/**
 * One ad platform's adapter. Banner, native and splash do nothing by default; a splash closes at
 * once so start-up goes on.
 */
public abstract class BaseAdSdk {
    protected AppAdInfo adInfo;
    protected BaseRewardVideoAd mRewardVideoAd;
    protected BaseFullScreenVideoAd mFullScreenVideoAd;
    protected BaseInterstitialAd mInterstitialAd;

    public abstract void initAd(AdType adType, Activity mActivity, String posId);

    public abstract boolean isRewardVideoAdReady();

    public abstract void showRewardVideoAd(Activity mActivity, String posId, BaseRewardVideoAd.AdListener adListener);

    public abstract void showInterstitialAd(Activity mActivity, String posId);

    public abstract void showFullScreenVideoAd(Activity mActivity, String posId, BaseFullScreenVideoAd.AdListener adListener);

    public void showBannerAd(int left, int top, int right, int bottom) {
    }

    public void hideBanner() {
    }

    public void showNativeAd(int left, int top, int right, int bottom) {
    }

    public void hideNativeAd() {
    }

    public void showSplashAd(Activity activity, String posId, BaseSplashAd.AdListener adListener) {
        adListener.onClose();
    }
}
