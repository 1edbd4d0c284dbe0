package com.velvabex.kutils;

public final class R {
    private R() {
    }
}
