package com.velvabex.admanager;

import com.velvabex.admanager.model.AdPlatform;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the ad SDK registered for each platform; the helpers look theirs up here.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private final Map<AdPlatform, BaseAdSdk> adSdks = new EnumMap<>(AdPlatform.class);

    public static AdManager getInstance() {
        return instance;
    }

    public void registerAdSdk(AdPlatform platform, BaseAdSdk adSdk) {
        adSdks.put(platform, adSdk);
    }

    /**
     * Null when no SDK is registered for the platform.
     */
    public BaseAdSdk getAdSdk(AdPlatform platform) {
        return adSdks.get(platform);
    }
}
