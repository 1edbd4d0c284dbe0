package com.velvabex.admanager.model;

/**
 * One entry of a kind's list in the "AdSequeue" config; adPlatform is mapped from platform by
 * BaseAdHelper.
 */
public class AdConfigItem {
    public String platform;
    public String appid;
    public String adPos;
    public AdPlatform adPlatform;
}
