/*
 * Shows an interstitial through the M233 SDK using the position id parsed in init, and turns each
 * SDK callback into a log line plus a base class event.
 */
package com.velvabex.m233;

import android.app.Activity;

import m233.sdk.ad.AdManager;
import ad.callback.AdListener;

import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.logutils.KLog;

/**
 * Interstitial wrapper; results reach callers through BaseAd's events.
 */
public class M233InterstitialAd extends BaseInterstitialAd {
    /**
     * Set from the posId given to init; -1 until then.
     */
    private int posID = -1;

    @Override
    public void init(Activity mActivity, String posId) {
        this.mActivity = mActivity;
        this.adPosId = posId;
        posID = Integer.parseInt(posId);
    }

    @Override
    public void show(String posId, Activity mActivity) {
        // The posId and activity passed to show are not used here; only the stored posID reaches
        // the SDK.
        AdManager.getInstance().showInterstitial(posID, new AdListener() {

            @Override
            public void onAdShow() {
                KLog.d(M233InterstitialAd.this, "插屏展示成功");
                sendOnShowEvent();
            }

            @Override
            public void onAdClose() {
                KLog.d(M233InterstitialAd.this, "插屏关闭");
                sendOnCloseEvent();
            }

            // Failures go only to onError; no close event follows from this path.
            @Override
            public void onAdShowFailed(int code, String message) {
                KLog.d(M233InterstitialAd.this, "插屏展示失败 " + code + ":" + message);
                onError(code, message);
            }

            @Override
            public void onAdClick() {
                KLog.d(M233InterstitialAd.this, "插屏点击");
                sendOnClickEvent();
            }
        });
    }
}
