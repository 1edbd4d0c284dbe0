// Stand-in for MMKV, whose native library cannot load in the JVM that runs Robolectric. It keeps
// the values in the app's SharedPreferences, so each app (and each test) starts clean.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static MMKV defaultMMKV;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The setup call the app makes once at start.
     */
    public static void initialize(Context context) {
        defaultMMKV = new MMKV(context.getApplicationContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    /**
     * The default store; null before initialize.
     */
    public static MMKV defaultMMKV() {
        return defaultMMKV;
    }

    public MMKV putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return this;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public MMKV putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean commit() {
        return prefs.edit().commit();
    }
}
