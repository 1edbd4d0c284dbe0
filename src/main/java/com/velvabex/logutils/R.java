package com.velvabex.logutils;

public final class R {
    private R()
    {
    }
}
