/*
 * Shared base for every ad kind. It holds the ad's type, host activity, position id and ecpm, and
 * turns lifecycle moments (load, show, click, close, complete, error, earn) into analytics events
 * through one private builder. Subclass constructors set adType, and the event category and log
 * names are taken from it. The earn path also posts the ecpm to a server.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;
import android.os.Build;

import com.velvabex.admanager.model.AdType;
import com.velvabex.kutils.KConfig;
import com.velvabex.kutils.KUtils;
import com.velvabex.logutils.KLog;
import com.velvabex.netutils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAd {
    /**
     * Starts as Invalid, which maps to the "UnknownAdEvent" category until a subclass constructor
     * replaces it.
     */
    protected AdType adType = AdType.Invalid;
    protected Activity mActivity;
    protected String adPosId = "";
    /**
     * Only the earn path reports this, and it stays 0 unless assigned elsewhere.
     */
    protected int ecpm = 0;

    /**
     * Drops the activity reference and position id but keeps adType and ecpm, so any event sent
     * after this carries an empty adPosId.
     */
    public void destroy(){
        mActivity = null;
        adPosId = "";
    }

    public abstract void init(Activity activity, String adPosId);

    private void sentAdEvent(String event, int code, String msg){
        String type = "UnknownAdEvent";
        // Every AdType other than Invalid has its own category name; Invalid matches no case and
        // keeps the default.
        switch (adType){
            case NativeAd:
                type = "NativeAdEvent";
                break;
            case BannerAd:
                type = "BannerAdEvent";
                break;
            case InterstitialAd:
                type = "InterstitialAdEvent";
                break;
            case RewardVideoAd:
                type = "RewardVideoAdEvent";
                break;
            case SplashAd:
                type = "SplashAdEvent";
                break;
            case FullScreenVideoAd:
                type = "FullScreenVideoAdEvent";
                break;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("adPosId", adPosId);
            params.put("event", event);
            params.put("code", code);
            params.put("msg", msg);
            params.put("device", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // only earn events carry the ecpm value
        KUtils.sentEvent(type, event.equals("OnEarn") ? ecpm : 0, params.toString());
    }

    /**
     * Unlike the other senders, this passes the caller's code and message into the event instead
     * of 0 and an empty string.
     */
    protected void onError(int code, String msg) {
        KLog.d(this, "%s onError: code:%d msg:%s", adType.name(), code, msg);
        sentAdEvent("OnError", code, msg);
    }

    protected void sendOnEarnEvent(){
        KLog.d(this, "on earn %d分", ecpm);
        // The analytics event goes out first, then the server report below, whose outcome is only
        // logged on success or failure.
        sentAdEvent("OnEarn", 0, "");
        JSONObject params = new JSONObject();
        try {
            // Falls back to "-1" when no user id has been stored.
            params.put("userId", KConfig.getString("UserId", "-1"));
            params.put("ecpm", ecpm);
            params.put("adType", adType.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.httpPostWithAppid("https://api.example/default/user/videoAd", params, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                KLog.d(adType.name(), "report ecpm " + response.toString());
            }

            @Override
            public void onFail(JSONObject response) {
                KLog.d(adType.name(), "report ecpm error " + response.toString());
            }
        });
    }

    protected void sendOnLoadEvent(){
        KLog.d(this, "%s on load.", adType.name());
        sentAdEvent("OnLoad", 0, "");
    }

    protected void sendOnShowEvent(){
        KLog.d(this, "%s on show.", adType.name());
        sentAdEvent("OnShow", 0, "");
    }

    protected void sendOnClickEvent(){
        KLog.d(this, "%s on click.", adType.name());
        sentAdEvent("OnClick", 0, "");
    }

    protected void sendOnCloseEvent(){
        KLog.d(this, "%s on close.", adType.name());
        sentAdEvent("OnClose", 0, "");
    }

    protected void sendOnCompleteEvent(){
        KLog.d(this, "%s on complete.", adType.name());
        sentAdEvent("OnComplete", 0, "");
    }

    public String getAdPosId(){
        return adPosId;
    }

    public void log(String format, Object... args){
        KLog.d(this, format, args);
    }
}
