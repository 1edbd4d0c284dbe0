// Stand-in for the ad-tracking SDK (an ad service, not rebuilt here). It keeps the config it was
// given and logs each activation report with its ids.
package com.velvabex.adtracking;

import android.app.Application;
import android.util.Log;

public class AdTracking {
    private static Config config;

    public static class Config {
        private final String oceanEngineAppId;
        private final String deviceId;
        private final String userId;

        private Config(String oceanEngineAppId, String deviceId, String userId) {
            this.oceanEngineAppId = oceanEngineAppId;
            this.deviceId = deviceId;
            this.userId = userId;
        }
    }

    public static class ConfigBuilder {
        private String oceanEngineAppId;
        private String deviceId;
        private String userId;

        public ConfigBuilder setOceanEngineAppId(String oceanEngineAppId) {
            this.oceanEngineAppId = oceanEngineAppId;
            return this;
        }

        public ConfigBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ConfigBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Config build() {
            return new Config(oceanEngineAppId, deviceId, userId);
        }
    }

    public static void initSDK(Application application, Config config) {
        AdTracking.config = config;
    }

    public static void reportInit() {
        Log.i("AdTracking", "activation reported: oceanEngineAppId=" + config.oceanEngineAppId
                + " deviceId=" + config.deviceId + " userId=" + config.userId);
    }
}
