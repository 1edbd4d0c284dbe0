// Stand-in for the M233 ad SDK's init callback (the SDK cannot be had here).
package ad.callback;

public interface InitListener {
    void onInitFailed(int code, String msg);

    void onInitSuccess();
}
