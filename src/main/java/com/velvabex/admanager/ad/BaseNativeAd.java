/*
 * Base for native ads, shaped like the banner base: the type is fixed as NativeAd, with an
 * abstract show-in-rectangle, an abstract hide and a container field for subclasses.
 */
package com.velvabex.admanager.ad;

import android.widget.FrameLayout;

import com.velvabex.admanager.model.AdType;

public abstract class BaseNativeAd extends BaseAd {
    protected FrameLayout mAdContainer;

    public BaseNativeAd(){
        adType = AdType.NativeAd;
    }

    @Override
    public void destroy(){
        super.destroy();
    }

    public abstract void show(final int left, final int top, final int right, final int bottom);

    public abstract void hide();
}
