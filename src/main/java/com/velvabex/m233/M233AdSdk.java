/*
 * Adapts the M233 ad SDK to the BaseAdSdk contract. The constructor starts the SDK with the app
 * id, and initAd builds one wrapper per ad type and keeps it in the shared base fields. The show
 * methods hand display to whichever wrapper is stored, so initAd must run for a type before its
 * show call has any effect. A second initAd for the same type destroys and replaces the earlier
 * wrapper.
 */
package com.velvabex.m233;

import android.app.Activity;
import android.app.Application;

import m233.sdk.ad.AdManager;
import ad.callback.InitListener;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseAd;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.model.AdType;
import com.velvabex.admanager.model.AppAdInfo;
import com.velvabex.logutils.KLog;

import java.util.Locale;

public class M233AdSdk extends BaseAdSdk {
    public M233AdSdk(Application application, AppAdInfo appAdInfo, boolean isDebug) {
        adInfo = appAdInfo;
        // Initialisation reports through a callback and both outcomes are only logged, so the
        // constructor returns before the SDK says whether it succeeded.
        AdManager.getInstance().init(application, appAdInfo.appId, new InitListener() {
            @Override
            public void onInitFailed(int code, String msg) {
                KLog.d(M233AdSdk.this, String.format(Locale.CHINA, "广告SDK初始化失败(%d:%s)", code, msg));
            }

            @Override
            public void onInitSuccess() {
                KLog.d(M233AdSdk.this, "广告SDK初始化成功");
            }
        });
    }

    @Override
    public void initAd(AdType adType, Activity mActivity, String posId) {
        KLog.d("M233", "初始化广告 类型:%s ID:%s", adType.name(), posId);
        BaseAd baseAd;
        // Each supported type tears down any previous wrapper before storing a new one; types
        // other than the three listed return without creating anything. The wrappers parse posId
        // as an integer, so a non-numeric id throws NumberFormatException out of this method.
        switch (adType) {
            case RewardVideoAd:
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.destroy();
                    mRewardVideoAd = null;
                }
                mRewardVideoAd = new M233RewardVideoAd();
                baseAd = mRewardVideoAd;
                break;
            case FullScreenVideoAd:
                if (mFullScreenVideoAd != null) {
                    mFullScreenVideoAd.destroy();
                    mFullScreenVideoAd = null;
                }
                mFullScreenVideoAd = new M233FullScreenVideoAd();
                baseAd = mFullScreenVideoAd;
                break;
            case InterstitialAd:
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroy();
                    mInterstitialAd = null;
                }
                mInterstitialAd = new M233InterstitialAd();
                baseAd = mInterstitialAd;
                break;
            default:
                return;
        }
        baseAd.init(mActivity, posId);
    }

    @Override
    public boolean isRewardVideoAdReady() {
        return true;
    }

    @Override
    public void showRewardVideoAd(Activity mActivity, String posId, BaseRewardVideoAd.AdListener adListener) {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show(posId, mActivity, adListener);
        } else {
            // Without an initialised wrapper the listener still gets a close callback reporting
            // not shown, no reward and code -1, so a caller relying on onClose still hears back.
            adListener.onClose(false, false, -1, "广告未初始化", 0);
        }
    }

    @Override
    public void showInterstitialAd(Activity mActivity, String posId) {
        if (mInterstitialAd != null)
            mInterstitialAd.show(posId, mActivity);
    }

    @Override
    public void showFullScreenVideoAd(Activity mActivity, String posId, BaseFullScreenVideoAd.AdListener adListener) {
        if (mFullScreenVideoAd != null)
            mFullScreenVideoAd.show(posId, mActivity, adListener);
    }
}
