/*
 * Tests KConfig against the local backend: each test starts a fresh server and sets up MMKV and
 * KConfig from the test application, and most then load the server config before checking what was
 * stored or posted. load() turns the asynchronous callback into a return value by polling until
 * either callback method has written its result. The event tests read back the JSON bodies the
 * server recorded for each path, so each must wait for the posts to arrive.
 */
package com.velvabex.kutils;

import static com.velvabex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.velvabex.admanager.ad.BaseAd;

import com.tencent.mmkv.MMKV;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KConfigTest {
    /**
     * The test expects onFail to give this one message both for an unknown app id and for an
     * unreachable server.
     */
    private static final String FAILED = "游戏服务器配置获取失败，请检查网络后重试";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The server starts first so the port property and https routing are in place before any
        // request; MMKV is set up before KConfig.init, which is expected to store the manifest
        // meta-data.
        backend = BackendServer.start();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        KConfig.init((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String load() throws Exception {
        // A one-element array lets the callback hand back its result; it stays null until a
        // callback runs.
        String[] result = new String[1];
        KConfig.loadServerConfig(null, new KConfig.Callback() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onFail(String msg) {
                result[0] = msg;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void initStoresTheManifestMetaData() {
        assertEquals("umeng-gamelauncher", KConfig.getString("UMengAppKey", ""));
        assertEquals("10001", KConfig.getAppId());
        assertEquals("official", KConfig.getString("GameChannelKey", ""));
    }

    @Test
    public void serverConfigIsStoredByItsRules() throws Exception {
        assertEquals("success", load());
        assertEquals("official", KConfig.getString("Channel", ""));
        assertEquals(3, KConfig.getMMKV().getInt("ReportDelayTime", 0));
        assertEquals(60, KConfig.getMMKV().getInt("AdRetryInterval", 0));
        assertEquals("m233-10001", KConfig.getString("AdAppId", ""));
        assertEquals("M233", KConfig.getString("AdPlatform", ""));
        assertEquals("2001", new JSONObject(KConfig.getString("AdSequeue", "{}"))
                .getJSONArray("rewardVideoAd").getJSONObject(0).getString("adPos"));
    }

    @Test
    public void unknownAppIdAndStoppedServerFail() throws Exception {
        // An app id the backend does not know makes the lookup fail; restoring the id and then
        // stopping the server makes the second failure come from the connection instead.
        KConfig.setString("GameAppId", "99999");
        assertEquals(FAILED, load());
        KConfig.setString("GameAppId", "10001");
        backend.stop();
        assertEquals(FAILED, load());
    }

    @Test
    public void sentEventReachesTheCollector() throws Exception {
        load();
        KUtils.sentEvent("LevelUp", 7, "level 3");
        // The post reaches the server after sentEvent returns, so the test polls for it.
        waitFor(() -> backend.received("/collect/pushEvents").size() == 1);
        JSONObject batch = backend.received("/collect/pushEvents").get(0);
        assertEquals("10001", batch.getString("appid"));
        assertEquals("", batch.getString("uuid"));
        assertEquals("official", batch.getString("channel"));
        JSONObject event = batch.getJSONArray("list").getJSONObject(0);
        assertEquals("LevelUp", event.getString("eventId"));
        assertEquals(7, event.getInt("extraNum"));
        assertEquals("level 3", event.getString("detail"));
    }

    @Test
    public void adEventsCarryTheKindNameAndEcpmOnlyOnEarn() throws Exception {
        load();
        new BaseAd() {
            @Override
            public void init(Activity activity, String adPosId) {
                // Setting ecpm and firing both events from init exercises BaseAd's reporting
                // without any ad SDK; the arguments are ignored, hence null and "".
                ecpm = 30;
                sendOnShowEvent();
                sendOnEarnEvent();
            }
        }.init(null, "");
        waitFor(() -> backend.received("/collect/pushEvents").size() == 2 && backend.received("/default/user/videoAd").size() == 1);
        for (JSONObject batch : backend.received("/collect/pushEvents")) {
            JSONObject event = batch.getJSONArray("list").getJSONObject(0);
            assertEquals("UnknownAdEvent", event.getString("eventId"));
            // The detail is itself a JSON string whose "event" names the kind; extraNum is 30 only
            // for OnEarn and 0 for the show.
            boolean earn = new JSONObject(event.getString("detail")).getString("event").equals("OnEarn");
            assertEquals(earn ? 30 : 0, event.getInt("extraNum"));
        }
        assertEquals(30, backend.received("/default/user/videoAd").get(0).getInt("ecpm"));
    }
}
