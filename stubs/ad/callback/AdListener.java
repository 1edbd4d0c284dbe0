// Stand-in for the M233 ad SDK's ad callbacks (the SDK cannot be had here).
package ad.callback;

public interface AdListener {
    void onAdShow();

    void onAdClose();

    void onAdShowFailed(int code, String message);

    void onAdClick();

    interface RewardAdListener extends AdListener {
        void onAdReward();

        void onAdClose(Boolean isPlayFinished);

        void onAdClickSkip();
    }
}
