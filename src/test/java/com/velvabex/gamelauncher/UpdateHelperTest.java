package com.velvabex.gamelauncher;

import static com.velvabex.TestSupport.press;
import static com.velvabex.TestSupport.shows;
import static com.velvabex.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.kongzue.dialogx.DialogX;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
    private BackendServer backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogX.init(activity);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        UpdateHelper.checkUpdate(activity, "official");
        waitFor(() -> shows(activity, "更新提示"));
        assertTrue(shows(activity, "版本名称：1.1"));
        assertTrue(shows(activity, "版本编号:2"));
        assertTrue(shows(activity, "文件大小: 0.00MB"));
        assertTrue(shows(activity, "下次再说"));
        press(activity, "立即更新");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.velvabex.gamelauncher.fileprovider/download/gamelauncher-1.1.apk",
                intent.getData().toString());
        File file = new File(activity.getCacheDir(), "download/gamelauncher-1.1.apk");
        assertArrayEquals(getClass().getResourceAsStream("/backend/gamelauncher-1.1.apk").readAllBytes(),
                Files.readAllBytes(file.toPath()));
    }

    @Test
    public void forcedReleaseOffersNoLater() throws Exception {
        UpdateHelper.checkUpdate(activity, "urgent");
        waitFor(() -> shows(activity, "版本名称：1.2"));
        assertFalse(shows(activity, "下次再说"));
    }

    @Test
    public void installedVersionGetsNoDialog() throws Exception {
        PackageInfo installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        installed.versionCode = 2;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        UpdateHelper.checkUpdate(activity, "official");
        waitFor(() -> !ShadowLog.getLogsForTag("_[K]_UpdateHelper").isEmpty());
        Thread.sleep(300);
        waitFor(() -> !shows(activity, "更新提示"));
    }

    @Test
    public void installedPackageIsRead() {
        assertEquals(1, UpdateHelper.getVersionCode(activity));
        assertEquals("游戏启动器", UpdateHelper.getAppName(activity));
        assertEquals("com.velvabex.gamelauncher", UpdateHelper.getPackageName(activity));
    }

    @Test
    public void downloadErrorsByAnswer() throws Exception {
        int[] code = new int[1];
        UpdateHelper.DownloadListener listener = new UpdateHelper.DownloadListener() {
            public void onDownloaded(File file) {
                code[0] = 1;
            }

            public void onError(int errorCode, String msg) {
                code[0] = errorCode;
            }

            public void onProgress(int downloadBytes, int total) {
            }
        };
        UpdateHelper.downloadFile(activity, "https://game.launcher.example/download/missing.apk", listener);
        waitFor(() -> code[0] != 0);
        assertEquals(-1, code[0]);
        code[0] = 0;
        backend.stop();
        UpdateHelper.downloadFile(activity, "https://game.launcher.example/download/gamelauncher-1.1.apk", listener);
        waitFor(() -> code[0] != 0);
        assertEquals(-3, code[0]);
    }
}
