package com.velvabex.admanager.model;

public enum AdType {
    Invalid,
    NativeAd,
    BannerAd,
    InterstitialAd,
    RewardVideoAd,
    SplashAd,
    FullScreenVideoAd
}
