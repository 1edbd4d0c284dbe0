package com.velvabex.admanager;

import static com.velvabex.TestSupport.shows;
import static com.velvabex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.adhelper.BannerAdHelper;
import com.velvabex.admanager.adhelper.FullScreenVideoAdHelper;
import com.velvabex.admanager.adhelper.InterstitialAdHelper;
import com.velvabex.admanager.adhelper.NativeAdHelper;
import com.velvabex.admanager.adhelper.RewardVideoAdHelper;
import com.velvabex.admanager.adhelper.SplashAdHelper;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.admanager.model.AdType;
import com.velvabex.gamelauncher.LauncherActivity;
import com.velvabex.kutils.KConfig;

import ad.callback.InitListener;
import backend.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    private BackendServer backend;
    private Activity activity;
    private final List<String> heard = new ArrayList<>();
    private final BaseRewardVideoAd.AdListener rewardListener = new BaseRewardVideoAd.AdListener() {
        public void onLoad() {
        }

        public void onShow() {
        }

        public void onError(String msg) {
            heard.add("error " + msg);
        }

        public void onClose(boolean rewarded, boolean complete, int code, String msg, int ecpm) {
            heard.add("close " + rewarded + " " + complete);
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(() -> shows(activity, "提交认证") && shows(activity, "更新提示"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** "kind event" for each ad event that reached the backend, sorted (each goes out on its own thread). */
    private List<String> adEvents() throws Exception {
        List<String> events = new ArrayList<>();
        for (JSONObject batch : backend.received("/collect/pushEvents")) {
            assertEquals("10001", batch.getString("appid"));
            assertEquals("official", batch.getString("channel"));
            JSONArray list = batch.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject event = list.getJSONObject(i);
                events.add(event.getString("eventId") + " " + new JSONObject(event.getString("detail")).getString("event"));
            }
        }
        Collections.sort(events);
        return events;
    }

    @Test
    public void rewardVideoPlaysThroughM233AndSendsItsEvents() throws Exception {
        RewardVideoAdHelper helper = new RewardVideoAdHelper();
        helper.initNextAd(activity);
        assertTrue(helper.isRewardVideoAdReady());
        helper.showAd(activity, rewardListener);
        assertEquals(List.of("close true true"), heard);
        waitFor(() -> backend.received("/collect/pushEvents").size() == 2);
        assertEquals(List.of("RewardVideoAdEvent OnClose", "RewardVideoAdEvent OnShow"), adEvents());
    }

    @Test
    public void interstitialResultsGoOutAsEvents() throws Exception {
        InterstitialAdHelper helper = new InterstitialAdHelper();
        helper.initNextAd(activity);
        helper.showAd(activity);
        waitFor(() -> backend.received("/collect/pushEvents").size() == 2);
        assertEquals(List.of("InterstitialAdEvent OnClose", "InterstitialAdEvent OnShow"), adEvents());
    }

    @Test
    public void fullScreenVideoListenerHearsTheAdAndNoSdkClosesWithMinus9999() {
        BaseFullScreenVideoAd.AdListener listener = new BaseFullScreenVideoAd.AdListener() {
            public void onClick() {
                heard.add("click");
            }

            public void onClose(int code) {
                heard.add("close " + code);
            }

            public void onSkipped() {
                heard.add("skip");
            }

            public void onShow(int ecpm) {
                heard.add("show");
            }
        };
        FullScreenVideoAdHelper helper = new FullScreenVideoAdHelper();
        helper.initNextAd(activity);
        helper.showAd(activity, listener);
        assertEquals(List.of("show", "close 0"), heard);

        KConfig.setString("AdSequeue", "{\"fullScreenVideoAd\":[{\"platform\":\"oppo\",\"appid\":\"o1\",\"adPos\":\"7\"}]}");
        heard.clear();
        FullScreenVideoAdHelper noSdk = new FullScreenVideoAdHelper();
        noSdk.initNextAd(activity);
        noSdk.showAd(activity, listener);
        assertEquals(List.of("close -9999"), heard);

        m233.sdk.ad.AdManager.getInstance().init(activity.getApplication(), "", new InitListener() {
            public void onInitFailed(int code, String msg) {
            }

            public void onInitSuccess() {
            }
        });
        heard.clear();
        helper.showAd(activity, listener);
        assertEquals(List.of("close -1"), heard);
    }

    @Test
    public void rewardVideoOnPlatformWithoutSdkGivesErrorAndInitNextAdGoesRound() {
        KConfig.setString("AdSequeue", "{\"rewardVideoAd\":[{\"platform\":\"M233\",\"appid\":\"m1\",\"adPos\":\"2001\"},"
                + "{\"platform\":\"oppo\",\"appid\":\"o1\",\"adPos\":\"7\"},{\"platform\":\"Oppo\",\"appid\":\"o2\",\"adPos\":\"8\"}]}");
        RewardVideoAdHelper helper = new RewardVideoAdHelper();
        assertFalse(helper.isRewardVideoAdReady());
        helper.showAd(activity, rewardListener);
        helper.initNextAd(activity);
        assertTrue(helper.isRewardVideoAdReady());
        helper.initNextAd(activity);
        assertFalse(helper.isRewardVideoAdReady());
        helper.showAd(activity, rewardListener);
        helper.initNextAd(activity);
        helper.showAd(activity, rewardListener);
        String noSdk = "error RewardVideoAd show error : sdk is null, platform is ";
        assertEquals(List.of(noSdk + "null", noSdk + "Oppo", noSdk + "null"), heard);
        helper.initNextAd(activity);
        assertTrue(helper.isRewardVideoAdReady());
    }

    @Test
    public void splashClosesAtOnceWithoutConfigOrWithoutSplashAds() {
        int[] closes = new int[1];
        new SplashAdHelper().showAd(activity, () -> closes[0]++);
        KConfig.setString("AdSequeue", "{\"splashAd\":[{\"platform\":\"M233\",\"appid\":\"m1\",\"adPos\":\"1\"}]}");
        SplashAdHelper m233 = new SplashAdHelper();
        m233.showAd(activity, () -> closes[0]++);
        m233.initNextAd(activity);
        m233.showAd(activity, () -> closes[0]++);
        assertEquals(3, closes[0]);
    }

    @Test
    public void bannerHidesWhenLastShowIsReleasedAndNativeShowsAndHides() {
        List<String> calls = new ArrayList<>();
        AdManager.getInstance().registerAdSdk(AdPlatform.XiaoMi, new BaseAdSdk() {
            public void initAd(AdType adType, Activity mActivity, String posId) {
            }

            public boolean isRewardVideoAdReady() {
                return false;
            }

            public void showRewardVideoAd(Activity a, String posId, BaseRewardVideoAd.AdListener l) {
            }

            public void showInterstitialAd(Activity a, String posId) {
            }

            public void showFullScreenVideoAd(Activity a, String posId, BaseFullScreenVideoAd.AdListener l) {
            }

            @Override
            public void showBannerAd(int left, int top, int right, int bottom) {
                calls.add("banner " + left + "," + top + "," + right + "," + bottom);
            }

            @Override
            public void hideBanner() {
                calls.add("hide banner");
            }

            @Override
            public void showNativeAd(int left, int top, int right, int bottom) {
                calls.add("native");
            }

            @Override
            public void hideNativeAd() {
                calls.add("hide native");
            }
        });
        BannerAdHelper noConfig = new BannerAdHelper();
        noConfig.showAd(activity, 0, 1, 2, 3);
        noConfig.hideBanner();
        noConfig.clearAllBanner();
        noConfig.hideAllBanner();
        new NativeAdHelper().show(activity, 0, 0, 10, 10);
        new InterstitialAdHelper().showAd(activity);
        KConfig.setString("AdSequeue", "{\"bannerAd\":[{\"platform\":\"XiaoMi\",\"appid\":\"x\",\"adPos\":\"b\"}],"
                + "\"nativeAd\":[{\"platform\":\"XiaoMi\",\"appid\":\"x\",\"adPos\":\"n\"}]}");
        BannerAdHelper banner = new BannerAdHelper();
        banner.initNextAd(activity);
        banner.showAd(activity, 0, 1, 2, 3);
        banner.showAd(activity, 0, 1, 2, 3);
        banner.hideBanner();
        assertEquals(List.of("banner 0,1,2,3", "banner 0,1,2,3"), calls);
        banner.hideBanner();
        assertEquals("hide banner", calls.get(2));
        banner.showAd(activity, 0, 1, 2, 3);
        banner.clearAllBanner();
        banner.hideBanner();
        assertEquals(6, calls.size());

        calls.clear();
        NativeAdHelper nativeAd = new NativeAdHelper();
        nativeAd.initNextAd(activity);
        nativeAd.show(activity, 0, 0, 10, 10);
        nativeAd.hide();
        assertEquals(List.of("native", "hide native"), calls);
    }
}
