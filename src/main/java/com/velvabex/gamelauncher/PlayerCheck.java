package com.velvabex.gamelauncher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvabex.adtracking.AdTracking;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;
import com.velvabex.netutils.HttpUtils;
import com.kongzue.dialogx.b.a_2;
import com.kongzue.dialogx.b.c_2;
import com.kongzue.dialogx.b.e;
import com.kongzue.dialogx.d.f;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCheck {

    private interface RealNameAuthCallback {
        void onResult(int errorCode);
    }

    private static int PLAYER_AGE;

    private static boolean IS_YOUNG_DAY = false;

    private static long TIME_GAP = 0;

    private static void checkPlayTime() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis() + TIME_GAP));
                if (calendar.get(Calendar.HOUR_OF_DAY) != 20 || !IS_YOUNG_DAY)
                {
                    timer.cancel();

                    c_2.Z0()
                            .m1("提示")
                            .j1("根据《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，当前时间段禁止未成年人游戏。")
                            .g1(false)
                            .e1("重新认证")
                            .f1((dialog, v) -> {
                                showIDInput(GameEngineHelper.getGameActivity());
                                return false;
                            })
                            .k1("退出游戏")
                            .l1((dialog, v) -> {
                                GameEngineHelper.getGameActivity().finishAffinity();
                                System.exit(0);
                                return false;
                            })
                            .n1();
                }
            }
        },0,10000);
    }

    public void checkGameTimeLimit() {

    }

    public static void checkPlayerID(Activity activity, String userId)
    {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpPostWithAppid("https://game.launcher.example/default/user/getUserAuth", param, new HttpUtils.HttpListener() {
            @Override
            public void onFail(JSONObject response) {
                c_2.Z0()
                    .m1("提示")
                    .j1("连接用户认证服务器失败，请重试")
                    .k1("重试")
                    .g1(false)
                    .l1((dialog, v) -> {
                        checkPlayerID(activity, userId);
                        return false;
                    })
                    .n1();
            }

            @Override
            public void onSuccess(JSONObject response) {
                KLog.d("PlayerCheck", response.toString());
                try {
                    if (response.getInt("code") == 0) {
                        JSONObject data = response.getJSONObject("data");
                        PLAYER_AGE = data.getInt("age");
                        TIME_GAP = data.getLong("timestamp") - System.currentTimeMillis();
                        IS_YOUNG_DAY = data.getBoolean("canPlay");

                        onGotPlayerAge();
                    }
                    else {
                        showIDInput(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    c_2.Z0()
                        .m1("提示")
                        .j1("获取用户认证信息失败，请重试")
                        .k1("重试")
                        .g1(false)
                        .l1((dialog, v) -> {
                            checkPlayerID(activity, userId);
                            return false;
                        })
                        .n1();
                }
            }
        });
    }

    private static void onGotPlayerAge() {
        if (PLAYER_AGE < 18) {
            // 开启防沉迷检查
            checkPlayTime();
        } else {
            // 上报激活
            int delayTime = KConfig.getMMKV().getInt("ReportDelayTime", 10);
            KLog.d("Proxy", "上报激活 延迟" + delayTime + "秒");
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> {
                        AdTracking.ConfigBuilder configBuilder = new AdTracking.ConfigBuilder()
                                .setOceanEngineAppId(KConfig.getString("OceanEngineAppId", ""))
                                .setDeviceId(KConfig.getString("OpenId", ""))
                                .setUserId(KConfig.getString("UserId", ""));

                        AdTracking.initSDK(GameEngineHelper.getGameActivity().getApplication(), configBuilder.build());
                        AdTracking.reportInit();
                    }, delayTime * 1000L);
        }
    }

    private static void showIDInput(Activity activity) {
        a_2.W(new f<a_2>(R.layout.view_realname_auth_input) {
                @Override
                public void onBind(a_2 dialog, View v) {
                    Button btnSummit = v.findViewById(R.id.btn_summit);
                    EditText etName = v.findViewById(R.id.name_input);
                    EditText etIDCard = v.findViewById(R.id.idcard_input);
                    etName.selectAll();
                    etName.requestFocus();
                    btnSummit.setOnClickListener(clickView -> {
                        String userName = etName.getText().toString();
                        String userIDCard = etIDCard.getText().toString();

                        String notice;

                        do {
                            if (userName.length() <= 0) {
                                notice = "请输入姓名";
                                break;
                            }

                            if (userIDCard.length() != 18) {
                                notice = "身份证格式错误";
                                break;
                            }

                            uploadPlayerRealNameAuth(userName, userIDCard, errorCode -> {
                                if (errorCode == 0) {
                                    dialog.Q();
                                }
                                else {
                                    e.y0("认证失败");
                                }
                            });
                            return;
                        } while (false);

                        e.y0(notice);
                    });
                }
            })
            .U(false)
            .V(Color.parseColor("#90000000"));
    }

    private static void uploadPlayerRealNameAuth(String name, String idcard, RealNameAuthCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", KConfig.getString("UserId", ""));
            param.put("name", name);
            param.put("idcard", idcard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpPostWithAppid("https://game.launcher.example/default/user/auth", param, new HttpUtils.HttpListener() {
            @Override
            public void onFail(JSONObject response) {
                callback.onResult(-1);
            }

            @Override
            public void onSuccess(JSONObject response) {
                KLog.d("PlayerCheck", response.toString());
                try {
                    if (response.getInt("code") == 0) {
                        JSONObject data = response.getJSONObject("data");
                        PLAYER_AGE = data.getInt("age");
                        TIME_GAP = data.getLong("timestamp") - System.currentTimeMillis();
                        IS_YOUNG_DAY = data.getBoolean("canPlay");

                        c_2 dialog;
                        if (PLAYER_AGE < 18) {
                            dialog = c_2.Z0()
                                    .m1("防止沉迷限制提示")
                                    .i1(R.string.young_agreement)
                                    .g1(false)
                                    .k1("我同意防沉迷限制进入游戏")
                                    .l1((d, v) -> {
                                        onGotPlayerAge();
                                        return false;
                                    });
                        }
                        else {
                            dialog = c_2.Z0()
                                .m1("欢迎!")
                                .j1("认证成功！")
                                .k1("继续游戏")
                                .g1(true)
                                .l1((d, v) -> {
                                    onGotPlayerAge();
                                    return false;
                                });
                        }

                        dialog.n1();

                        callback.onResult(0);
                    } else if (response.getInt("code") == 1) {
                        callback.onResult(-2);
                    }
                    else if (response.getInt("code") == 11) {
                        callback.onResult(-3);
                    }
                    else {
                        callback.onResult(-1); // 其他错误
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(-1); // 其他错误
                }
            }
        });
    }
}
