// Stand-in for the M233 ad SDK (an ad service, not rebuilt here). Init succeeds for a non-empty
// app id; a show before that fails with onAdShowFailed, otherwise the ad "plays" at once: shown,
// for a video rewarded, then closed.
package m233.sdk.ad;

import android.app.Application;

import ad.callback.AdListener;
import ad.callback.InitListener;

public class AdManager {
    private static final AdManager instance = new AdManager();
    private boolean initialized = false;

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Application application, String appId, InitListener listener) {
        initialized = appId != null && !appId.isEmpty();
        if (initialized) {
            listener.onInitSuccess();
        } else {
            listener.onInitFailed(-1, "empty app id");
        }
    }

    public void showVideoAd(int posId, AdListener.RewardAdListener listener) {
        if (show(posId, listener)) {
            listener.onAdReward();
            listener.onAdClose(true);
            listener.onAdClose();
        }
    }

    public void showInterstitial(int posId, AdListener listener) {
        if (show(posId, listener)) {
            listener.onAdClose();
        }
    }

    private boolean show(int posId, AdListener listener) {
        if (!initialized) {
            listener.onAdShowFailed(-1, "sdk not initialized, ad " + posId);
            return false;
        }
        listener.onAdShow();
        return true;
    }
}
