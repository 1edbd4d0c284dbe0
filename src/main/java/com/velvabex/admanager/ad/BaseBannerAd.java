/*
 * Base for banner ads: it fixes the type as BannerAd and requires subclasses to show the banner in
 * a left/top/right/bottom rectangle and to hide it.
 */
package com.velvabex.admanager.ad;

import android.widget.FrameLayout;

import com.velvabex.admanager.model.AdType;

public abstract class BaseBannerAd extends BaseAd {
    protected enum AdStatus {
        Default, Loading ,Loaded ,LocalLoaded, Showing, End
    }

    protected FrameLayout mAdContainer;

    public BaseBannerAd(){
        adType = AdType.BannerAd;
    }

    @Override
    public void destroy(){
        super.destroy();
    }

    public abstract void show(final int left, final int top, final int right, final int bottom);

    public abstract void hide();
}
