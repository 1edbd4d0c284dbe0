package com.velvabex.admanager.model;

public enum AdPlatform {
    XiaoMi,
    Tencent,
    M233,
    M4399,
    Oppo,
    TopOn,
    Toutiao,
    GroMore,
    KuaiShouAll,
    KuaiShou
}
