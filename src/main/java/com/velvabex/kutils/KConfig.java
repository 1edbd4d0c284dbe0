/*
 * Holds app settings in the default MMKV store, shared through the static kv field. init must run
 * first: it copies the app key, game app id and channel key from manifest meta-data into kv. The
 * static getters and setters then read and write that same store. loadServerConfig posts to the
 * config endpoint, copies each entry of the response's data object into kv, and reports the
 * outcome through the Callback. KUtils reads values such as GameAppId from here when it builds
 * event payloads.
 */
package com.velvabex.kutils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velvabex.logutils.KLog;
import com.velvabex.netutils.HttpUtils;
import com.tencent.mmkv.MMKV;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KConfig {
    /**
     * Null until init assigns it; every accessor below uses it directly, so none of them work
     * before init.
     */
    private static MMKV kv;

    public interface Callback {

        void onSuccess();

        void onFail(String msg);
    }

    public static void init(Application application) {
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            kv = MMKV.defaultMMKV();
            if (kv != null) {
                kv.putString("UMengAppKey", appInfo.metaData.getString("UMengAppKey"));
                // get returns the meta-data value in whatever type it was stored as; the int read
                // below runs only if that gives empty text, and getInt yields 0 when no int is
                // found.
                kv.putString("GameAppId", String.valueOf(appInfo.metaData.get("GAME_APP_ID")));
                if (Objects.equals(kv.getString("GameAppId", ""), "")) {
                    kv.putString("GameAppId", String.valueOf(appInfo.metaData.getInt("GAME_APP_ID")));
                }
                kv.putString("GameChannelKey", appInfo.metaData.getString("GAME_CHANNEL_KEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getString(String key, String defaultValue) {
        return kv.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        kv.putString(key, value);
    }

    public static MMKV getMMKV() {
        return kv;
    }

    public static String getAppId() {
        return kv.getString("GameAppId", "");
    }

    public static void loadServerConfig(Activity activity, Callback callback) {
        HttpUtils.httpPostWithAppid("https://game.backend.example/default/extra/getAppConfigs", null, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A missing code, a non-zero code and an empty data object all become a
                    // JSONException, so each one reaches the same onFail message below.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        if (dataObj.length() > 0) {
                            KLog.d("KConfig", "*************** Server Config ***************");
                            // A JSONException on any entry stops the loop, skips commit and goes
                            // on to the failure below; entries already written stay in kv.
                            try {
                                Iterator<String> keys = dataObj.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    KLog.d("KConfig", "%s : %s", key, dataObj.get(key));
                                    // Only the first AdConfig element is read, giving AdAppId and
                                    // AdPlatform; the key then also falls through to the else
                                    // branch below and is stored as the array's JSON text.
                                    if (key.equals("AdConfig")) {
                                        JSONArray array = dataObj.getJSONArray(key);
                                        if (array.length() > 0) {
                                            JSONObject adObj = array.getJSONObject(0);
                                            kv.putString("AdAppId", adObj.getString("appid"));
                                            kv.putString("AdPlatform", adObj.getString("platform"));
                                        }
                                    }
                                    // Worked case: {ReloadAdBaseTime: 30} stores the int 30 under
                                    // AdRetryInterval; if AdRetryInterval also appears, whichever
                                    // key the iterator yields later wins.
                                    if (key.equals("ReportDelayTime") || key.equals("AdRetryInterval")) {
                                        kv.putInt(key, dataObj.getInt(key));
                                    } else if (key.equals("ReloadAdBaseTime")) {
                                        kv.putInt("AdRetryInterval", dataObj.getInt(key));
                                    } else {
                                        kv.putString(key, dataObj.getString(key));
                                    }
                                }
                                kv.commit();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                throw e;
                            }
                            KLog.d("KConfig", "*********************************************");
                            // Success is reported only after every key has been stored and
                            // committed.
                            callback.onSuccess();
                        } else {
                            throw new JSONException(jsonObject.toString());
                        }
                    } else {
                        throw new JSONException(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    callback.onFail("游戏服务器配置获取失败，请检查网络后重试");
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // A failed request gives the same message as a bad response, so callers cannot
                // tell the two apart.
                callback.onFail("游戏服务器配置获取失败，请检查网络后重试");
            }
        });
    }
}
