/*
 * Shows a full-screen video through the M233 SDK's video call and relays the SDK's callbacks to
 * the caller's listener and to the base class events. init only parses and stores the numeric
 * position id and the activity. show depends on that stored id and forwards its own posId just to
 * super.show.
 */
package com.velvabex.m233;

import android.app.Activity;

import m233.sdk.ad.AdManager;
import ad.callback.AdListener.RewardAdListener;

import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.logutils.KLog;

public class M233FullScreenVideoAd extends BaseFullScreenVideoAd {
    private int posID = -1;

    @Override
    public void init(Activity mActivity, String posId) {
        this.posID = Integer.parseInt(posId);
        this.mActivity = mActivity;
    }

    @Override
    public void show(String posId, Activity mActivity, AdListener adListener) {
        super.show(posId, mActivity, adListener);
        // Display uses the id parsed in init; if init never ran, posID stays -1.
        AdManager.getInstance().showVideoAd(posID, new RewardAdListener() {

            public void onAdComplete() {
                sendOnCompleteEvent();
            }

            @Override
            public void onAdShow() {
                KLog.d(M233FullScreenVideoAd.this, "全屏视频播放成功");
                if (adListener != null) {
                    adListener.onShow(ecpm);
                }
            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdClose(Boolean isPlayFinished) {
                KLog.d(M233FullScreenVideoAd.this, "全屏视频关闭");
            }

            // Only the no-argument close sends the close event and reports code 0 to the listener;
            // the Boolean variant above just logs.
            @Override
            public void onAdClose() {
                KLog.d(M233FullScreenVideoAd.this, "全屏视频关闭");
                sendOnCloseEvent();
                if (adListener != null) {
                    adListener.onClose(0);
                }
            }

            // A failed show reports through onError and then closes the listener with the SDK's
            // error code, so the listener tells failure from a normal close by that code instead
            // of 0.
            @Override
            public void onAdShowFailed(int code, String message) {
                KLog.d(M233FullScreenVideoAd.this, "全屏视频播放失败 " + code + ":" + message);
                onError(code, message);
                if (adListener != null) {
                    adListener.onClose(code);
                }
            }

            @Override
            public void onAdClick() {
                KLog.d(M233FullScreenVideoAd.this, "全屏视频点击");
                if (adListener != null) {
                    adListener.onClick();
                }
            }

            @Override
            public void onAdClickSkip() {
                if (adListener != null) {
                    adListener.onSkipped();
                }
            }
        });
    }
}
