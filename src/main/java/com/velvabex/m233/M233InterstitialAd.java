package com.velvabex.m233;

import android.app.Activity;

import m233.sdk.ad.AdManager;
import ad.callback.AdListener;

import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.logutils.KLog;

/**
 * Interstitial wrapper; results are only logged, no listener is notified.
 */
public class M233InterstitialAd extends BaseInterstitialAd {
    private int posID = -1;

    @Override
    public void init(Activity mActivity, String posId) {
        this.mActivity = mActivity;
        this.adPosId = posId;
        // Parsed last, so mActivity and adPosId are set even when parsing throws.
        posID = Integer.parseInt(posId);
    }

    @Override
    public void show(String posId, Activity mActivity) {
        // Uses posID from init; the posId argument is not read.
        AdManager.getInstance().showInterstitial(posID, new AdListener() {

            @Override
            public void onAdShow() {
                KLog.d(M233InterstitialAd.this, "插屏展示成功");
            }

            @Override
            public void onAdClose() {
                KLog.d(M233InterstitialAd.this, "插屏关闭");
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                KLog.d(M233InterstitialAd.this, "插屏展示失败 " + code + ":" + message);
            }

            @Override
            public void onAdClick() {
                KLog.d(M233InterstitialAd.this, "插屏点击");
            }
        });
    }
}
