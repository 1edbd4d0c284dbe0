package com.velvabex.gamelauncher;

import static com.velvabex.TestSupport.press;
import static com.velvabex.TestSupport.shows;
import static com.velvabex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void startLoadsConfigRegistersM233AndAsksForRealName() throws Exception {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(shows(activity, "健康"));
        waitFor(() -> shows(activity, "提交认证"));
        assertEquals("M233", KConfig.getString("AdPlatform", ""));
        assertNotNull(AdManager.getInstance().getAdSdk(AdPlatform.M233));
        System.out.println(com.velvabex.TestSupport.texts(activity));
    }
}
