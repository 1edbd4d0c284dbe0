package com.velvabex.gamelauncher;

import static com.velvabex.TestSupport.press;
import static com.velvabex.TestSupport.shows;
import static com.velvabex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.kutils.KConfig;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private BackendServer backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // a Monday at 10:00: outside the hour in which minors may play, on a day they may not
        backend.clock = Clock.fixed(LocalDateTime.of(2026, 12, 14, 10, 0)
                .atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the launcher and waits until the unknown player is asked for the ID input. */
    private void startToIdInput() throws Exception {
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(() -> shows(activity, "提交认证") && shows(activity, "更新提示"));
    }

    private void submit(String name, String idcard) throws Exception {
        ((EditText) activity.getWindow().getDecorView().findViewById(R.id.name_input)).setText(name);
        ((EditText) activity.getWindow().getDecorView().findViewById(R.id.idcard_input)).setText(idcard);
        press(activity, "提交认证");
    }

    @Test
    public void startShowsLauncherLoadsConfigRegistersAdSdkAndAsksUnknownPlayerForId() throws Exception {
        startToIdInput();
        assertTrue(shows(activity, "适度游戏益脑，沉迷游戏伤身"));
        assertEquals("M233", KConfig.getString("AdPlatform", ""));
        assertNotNull(AdManager.getInstance().getAdSdk(AdPlatform.M233));
    }

    @Test
    public void configFailureShowsMessageAndRetryLoadsAgain() throws Exception {
        backend.stop();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(() -> shows(activity, "游戏服务器配置获取失败，请检查网络后重试"));
        backend = BackendServer.start();
        press(activity, "重试");
        waitFor(() -> shows(activity, "提交认证"));
    }

    @Test
    public void inputTipsForEmptyNameShortIdAndRefusedId() throws Exception {
        startToIdInput();
        submit("", "110101199001011234");
        waitFor(() -> shows(activity, "请输入姓名"));
        submit("张三", "1101011990");
        waitFor(() -> shows(activity, "身份证格式错误"));
        submit("张三", "110101199002301234");
        waitFor(() -> shows(activity, "认证失败"));
        assertTrue(shows(activity, "提交认证"));
    }

    @Test
    public void adultIsWelcomedActivationIsReportedAfterDelayAndKnownAdultSkipsInput() throws Exception {
        startToIdInput();
        submit("张三", "110101199001011234");
        waitFor(() -> shows(activity, "认证成功！"));
        assertFalse(shows(activity, "提交认证"));
        press(activity, "继续游戏");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowLog.getLogsForTag("AdTracking").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowLog.getLogsForTag("AdTracking").get(0).msg.contains("oceanEngineAppId=oe-10001"));
        ShadowLog.clear();
        PlayerCheck.checkPlayerID(activity, "");
        waitFor(() -> ShadowLog.getLogsForTag("_[K]_Proxy").size() == 1);
    }

    @Test
    public void minorAgreesThenIsStoppedOutsidePlayTimeAndCanAuthAgain() throws Exception {
        startToIdInput();
        submit("李四", "110101201501011234");
        waitFor(() -> shows(activity, "防止沉迷限制提示"));
        assertTrue(shows(activity, activity.getString(R.string.young_agreement)));
        press(activity, "我同意防沉迷限制进入游戏");
        waitFor(() -> shows(activity, "当前时间段禁止未成年人游戏"));
        assertTrue(shows(activity, "退出游戏"));
        press(activity, "重新认证");
        waitFor(() -> shows(activity, "提交认证"));
    }

    @Test
    public void unreachableServerOffersRetry() throws Exception {
        startToIdInput();
        backend.stop();
        PlayerCheck.checkPlayerID(activity, "");
        waitFor(() -> shows(activity, "连接用户认证服务器失败，请重试"));
        backend = BackendServer.start();
        ShadowLog.clear();
        press(activity, "重试");
        waitFor(() -> !ShadowLog.getLogsForTag("_[K]_PlayerCheck").isEmpty());
    }
}
