package com.velvabex.gamelauncher;

import com.velvabex.TestSupport;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs LauncherActivity under Robolectric against the backend
 * stand-in and prints the log and each text the screen shows as it appears.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        BackendServer backend = BackendServer.start();
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            for (String text : TestSupport.texts(activity)) {
                if (!text.isEmpty() && !shown.contains(text)) {
                    shown.add(text);
                    System.out.println("[screen] " + text);
                }
            }
            Thread.sleep(100);
        }
        backend.stop();
    }
}
