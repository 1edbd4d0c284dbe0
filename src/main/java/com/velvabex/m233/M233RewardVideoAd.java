/*
 * Shows a rewarded video through the M233 SDK. It records in the base fields shown and gotReward
 * whether the ad appeared and whether the reward was earned, and reports both to the listener when
 * the ad closes.
 */
package com.velvabex.m233;

import android.app.Activity;

import m233.sdk.ad.AdManager;
import ad.callback.AdListener.RewardAdListener;

import com.velvabex.admanager.ad.BaseRewardVideoAd;

public class M233RewardVideoAd extends BaseRewardVideoAd {
    private int posID = -1;

    @Override
    public void init(Activity mActivity, String posId) {
        this.mActivity = mActivity;
        this.adPosId = posId;
        posID = Integer.parseInt(posId);
    }

    @Override
    public void show(String posId, Activity mActivity, AdListener adListener) {
        super.show(posId, mActivity, adListener);
        AdManager.getInstance().showVideoAd(posID, new RewardAdListener() {
            @Override
            public void onAdReward() {
                gotReward = true;
            }

            @Override
            public void onAdShow() {
                sendOnShowEvent();
                shown = true;
            }

            // A failed show calls the listener's onError with the message instead of onClose.
            @Override
            public void onAdShowFailed(int code, String message) {
                onError(code, message);
                if (adListener != null) {
                    adListener.onError(message);
                }
            }

            public void onAdComplete() {
                sendOnCompleteEvent();
            }

            @Override
            public void onAdClose(Boolean isPlayFinished) {
            }

            // The flags reach the listener here: an ad shown but closed before onAdReward yields
            // onClose(true, false, 0, "", 0).
            @Override
            public void onAdClose() {
                sendOnCloseEvent();
                if (adListener != null) {
                    adListener.onClose(shown, gotReward, 0, "", 0);
                }
            }

            @Override
            public void onAdClick() {
                sendOnClickEvent();
            }

            @Override
            public void onAdClickSkip() {

            }
        });
    }
}
