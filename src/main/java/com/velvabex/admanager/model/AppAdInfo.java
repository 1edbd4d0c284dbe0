package com.velvabex.admanager.model;

public class AppAdInfo {
    public String appId;
}
