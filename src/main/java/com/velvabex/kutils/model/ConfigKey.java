/*
 * Gathers the string keys under which user, app, ad, login and analytics settings are stored and
 * looked up, so every reader and writer of a setting uses the same spelling.
 */
package com.velvabex.kutils.model;

public class ConfigKey {
    public static final String UserId = "UserId";
    public static final String OpenId = "OpenId";

    /**
     * The stored strings for AppId and ChannelKey carry a Game prefix that the constant names
     * lack, so lookups must go through these constants rather than the bare names.
     */
    public static final String AppId = "GameAppId";
    public static final String ChannelKey = "GameChannelKey";
    public static final String AppName = "AppName";
    public static final String DistributionChannel = "DistributionChannel";


    public static final String AdAppKey = "AdAppKey";
    public static final String AdAppId = "AdAppId";
    public static final String AdPlatform = "AdPlatform";
    public static final String AdConfig = "AdConfig";


    public static final String WeChatAppSecret = "WeChatAppSecret";
    public static final String WeChatOpenId = "WeChatOpenId";
    public static final String WeChatUnionId = "WeChatUnionId";
    public static final String WeChatAccessToken = "WeChatAccessToken";
    public static final String WeChatRefreshToken = "WeChatRefreshToken";


    public static final String Channel = "Channel";

    public static final String UMengAppKey = "UMengAppKey"; //友盟
    public static final String OceanEngineAppId = "OceanEngineAppId";
}
