package com.velvabex.gamelauncher;

import android.app.Activity;
import android.os.Bundle;

import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.tencent.mmkv.MMKV;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.adhelper.SplashAdHelper;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.admanager.model.AppAdInfo;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.gamelauncher.databinding.LauncherViewBinding;
import com.velvabex.kutils.KConfig;
import com.velvabex.kutils.model.ConfigKey;
import com.velvabex.logutils.KLog;
import com.velvabex.m233.M233AdSdk;

/**
 * The launcher: loads the server config, registers the ad SDK, then runs the splash, the update
 * check and the player check.
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LauncherViewBinding.inflate(getLayoutInflater()).getRoot());
        KLog.enableLog(true);
        DialogX.init(this);
        MMKV.initialize(this);
        GameEngineHelper.setGameActivity(this);
        KConfig.init(getApplication());
        loadServerConfig();
    }

    private void loadServerConfig() {
        KConfig.loadServerConfig(this, new KConfig.Callback() {
            @Override
            public void onSuccess() {
                if (AdPlatform.M233.name().equals(KConfig.getString(ConfigKey.AdPlatform, ""))) {
                    AppAdInfo appAdInfo = new AppAdInfo();
                    appAdInfo.appId = KConfig.getString(ConfigKey.AdAppId, "");
                    AdManager.getInstance().registerAdSdk(AdPlatform.M233,
                            new M233AdSdk(getApplication(), appAdInfo, true));
                }
                SplashAdHelper splashAdHelper = new SplashAdHelper();
                splashAdHelper.initNextAd(LauncherActivity.this);
                splashAdHelper.showAd(LauncherActivity.this, () -> {
                    UpdateHelper.checkUpdate(LauncherActivity.this, KConfig.getString(ConfigKey.Channel, ""));
                    PlayerCheck.checkPlayerID(LauncherActivity.this, KConfig.getString(ConfigKey.UserId, ""));
                });
            }

            @Override
            public void onFail(String msg) {
                MessageDialog.build()
                        .setTitle("提示")
                        .setMessage(msg)
                        .setCancelable(false)
                        .setOkButton("重试")
                        .setOkButtonClickListener((dialog, v) -> {
                            loadServerConfig();
                            return false;
                        })
                        .show();
            }
        });
    }
}
