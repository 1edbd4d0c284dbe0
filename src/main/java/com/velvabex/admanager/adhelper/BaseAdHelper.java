/*
 * Loads an ordered list of platform configs for one ad type from stored JSON and rotates through
 * it. initNextAd picks the next entry and asks that platform's SDK to prepare an ad, and the
 * subclasses' show and hide calls reach the same entry through getAdSdk. currUseIndex is the
 * shared state. It stays -1 until initNextAd runs, so any show before that finds no SDK.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.model.AdConfigItem;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.admanager.model.AdType;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAdHelper {
    protected AdType adType;
    /**
     * Parsed from config; empty when the stored JSON lacks this type's key.
     */
    protected List<AdConfigItem> adSequeue;
    /**
     * Index of the entry in use; -1 means none has been chosen yet.
     */
    protected int currUseIndex = -1;

    public BaseAdHelper(AdType type){
        adType = type;
        try {
            // The stored value is one object keyed by ad type, each key holding a JSON array of
            // entries. When nothing is stored, "{}" has no key, getString throws, and the catch
            // leaves an empty list.
            JSONObject obj = new JSONObject(KConfig.getString("AdSequeue", "{}"));
            String key = "";
            // Invalid matches no case, so its key stays empty and the lookup falls into the catch.
            switch (adType){
                case SplashAd:
                    key = "splashAd";
                    break;
                case BannerAd:
                    key = "bannerAd";
                    break;
                case NativeAd:
                    key = "nativeAd";
                    break;
                case InterstitialAd:
                    key = "interstitialAd";
                    break;
                case RewardVideoAd:
                    key = "rewardVideoAd";
                    break;
                case FullScreenVideoAd:
                    key = "fullScreenVideoAd";
                    break;
            }
            Gson gson = new Gson();
            adSequeue = gson.fromJson(obj.getString(key), new TypeToken<List<AdConfigItem>>(){}.getType());
        } catch (JSONException ex) {
            ex.printStackTrace();
            adSequeue = new ArrayList<>();
        }

        KLog.d("AdManager", "******  %sConfig *****", adType.name());
        // Maps each platform string to its enum; names are case-sensitive, so a different spelling
        // leaves adPlatform null, and such an entry has no SDK.
        for (int i = 0; i < adSequeue.size(); ++i){
            AdConfigItem item = adSequeue.get(i);
            switch (item.platform){
                case "XiaoMi":
                    item.adPlatform = AdPlatform.XiaoMi;
                    break;
                case "tencent":
                    item.adPlatform = AdPlatform.Tencent;
                    break;
                case "M233":
                    item.adPlatform = AdPlatform.M233;
                    break;
                case "m4399":
                    item.adPlatform = AdPlatform.M4399;
                    break;
                case "oppo":
                    item.adPlatform = AdPlatform.Oppo;
                    break;
                case "TopOn":
                    item.adPlatform = AdPlatform.TopOn;
                    break;
                case "toutiao":
                    item.adPlatform = AdPlatform.Toutiao;
                    break;
                case "GroMore":
                    item.adPlatform = AdPlatform.GroMore;
                    break;
                case "KuaiShouAll":
                    item.adPlatform = AdPlatform.KuaiShouAll;
                    break;
                case "KuaiShou":
                    item.adPlatform = AdPlatform.KuaiShou;
                    break;
            }
            KLog.d("AdManager", "%s appid:%s  adPos:%s",
                    item.adPlatform, item.appid, item.adPos);
        }
        KLog.d("AdManager", "********************");
    }

    protected BaseAdSdk getAdSdk(){
        // Returns null for an empty list or an index out of range, which covers the starting value
        // of -1.
        if (adSequeue.size() > 0 && currUseIndex < adSequeue.size() && currUseIndex >= 0){
            return AdManager.getInstance().getAdSdk(adSequeue.get(currUseIndex).adPlatform);
        }
        return null;
    }

    // advances round-robin to the next configured platform and initialises its ad
    public void initNextAd(Activity activity){
        if (adSequeue == null || adSequeue.size() <= 0){
            return;
        }
        // Example with three entries: -1 becomes 0, then 1 and 2 on later calls, then back to 0.
        currUseIndex = (currUseIndex + 1) % adSequeue.size();
        AdConfigItem idPos = adSequeue.get(currUseIndex);
        BaseAdSdk adSdk = AdManager.getInstance().getAdSdk(idPos.adPlatform);
        // An entry whose platform has no SDK is still selected, so shows for this type find no SDK
        // until the next call moves on.
        if (adSdk != null){
            adSdk.initAd(adType, activity, idPos.adPos);
        }
    }

    public void log(String format, Object... args){
        KLog.d(this, format, args);
    }
}
