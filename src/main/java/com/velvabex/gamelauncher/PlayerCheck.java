/*
 * Gates play on a server-side real-name age check and, for minors, a recurring play-time check.
 * checkPlayerID asks the server for the user's authentication record. A valid record fills the
 * shared static age, clock offset and canPlay flag and moves on to onGotPlayerAge, while a
 * rejected one opens the name-and-ID-card form, whose submission goes through
 * uploadPlayerRealNameAuth and fills the same fields. onGotPlayerAge then either starts the
 * ten-second play-time timer for players under 18 or schedules the delayed install report for
 * adults. Network failures and unreadable replies raise non-cancelable retry dialogs that call
 * checkPlayerID again with the same arguments.
 */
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
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCheck {

    /**
     * Receives 0 when authentication succeeded, or -1, -2 or -3 mapped from a failed request or a
     * nonzero server code; showIDInput only tests whether it is 0.
     */
    private interface RealNameAuthCallback {
        void onResult(int errorCode);
    }

    /**
     * Age reported by the server; a value under 18 selects the play-time check in onGotPlayerAge.
     * It is written from the HTTP callbacks in checkPlayerID and uploadPlayerRealNameAuth.
     */
    private static int PLAYER_AGE;

    /**
     * Server's canPlay flag; while the timer runs, false makes every tick show the blocking
     * dialog.
     */
    private static boolean IS_YOUNG_DAY = false;

    /**
     * Server time minus local time in milliseconds, so currentTimeMillis() + TIME_GAP reads the
     * server clock: a server timestamp of 1,000,000 received at local 990,000 gives 10,000.
     */
    private static long TIME_GAP = 0;

    /**
     * Starts a Timer that ticks immediately and then every 10,000 ms on the timer's own thread,
     * and blocks play once the server-adjusted hour is not 20 or canPlay is false. Each call
     * creates a separate Timer.
     */
    private static void checkPlayTime() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis() + TIME_GAP));
                // Example: a server-adjusted time of 19:59 gives hour 19, so the block shows even
                // when canPlay is true; at 20:30 with canPlay true the tick does nothing and the
                // timer keeps running.
                if (calendar.get(Calendar.HOUR_OF_DAY) != 20 || !IS_YOUNG_DAY)
                {
                    // Cancelling first stops further ticks, so this timer shows the dialog only
                    // once.
                    timer.cancel();

                    MessageDialog.build()
                            .setTitle("提示")
                            .setMessage("根据《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，当前时间段禁止未成年人游戏。")
                            .setCancelable(false)
                            .setCancelButton("重新认证")
                            .setCancelButtonClickListener((dialog, v) -> {
                                // Reopens the real-name form; a fresh success goes through
                                // onGotPlayerAge again, which starts a new timer for a minor.
                                showIDInput(GameEngineHelper.getGameActivity());
                                return false;
                            })
                            .setOkButton("退出游戏")
                            .setOkButtonClickListener((dialog, v) -> {
                                // finishAffinity closes the task's activities, then System.exit
                                // ends the process.
                                GameEngineHelper.getGameActivity().finishAffinity();
                                System.exit(0);
                                return false;
                            })
                            .show();
                }
            }
        },0,10000);
    }

    public void checkGameTimeLimit() {

    }

    /**
     * Asks the server for the authentication record of userId and routes to onGotPlayerAge or to
     * the ID form; the activity is used only to open that form.
     */
    public static void checkPlayerID(Activity activity, String userId)
    {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
        } catch (JSONException e) {
            // A put failure is only logged, so the request still goes out with whatever param
            // holds.
            e.printStackTrace();
        }
        HttpUtils.httpPostWithAppid("https://game.launcher.example/default/user/getUserAuth", param, new HttpUtils.HttpListener() {
            @Override
            public void onFail(JSONObject response) {
                MessageDialog.build()
                    .setTitle("提示")
                    .setMessage("连接用户认证服务器失败，请重试")
                    .setOkButton("重试")
                    .setCancelable(false)
                    .setOkButtonClickListener((dialog, v) -> {
                        // Retrying repeats the whole request, and the dialog cannot be dismissed,
                        // so the player stays here until a request gets an answer.
                        checkPlayerID(activity, userId);
                        return false;
                    })
                    .show();
            }

            @Override
            public void onSuccess(JSONObject response) {
                KLog.d("PlayerCheck", response.toString());
                try {
                    // Code 0 means a stored authentication exists; any other code asks the player
                    // to authenticate through the form.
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
                    // Any exception, such as a missing code or data key or a value of the wrong
                    // type, lands here and offers the same retry as a connection failure.
                    e.printStackTrace();

                    MessageDialog.build()
                        .setTitle("提示")
                        .setMessage("获取用户认证信息失败，请重试")
                        .setOkButton("重试")
                        .setCancelable(false)
                        .setOkButtonClickListener((dialog, v) -> {
                            checkPlayerID(activity, userId);
                            return false;
                        })
                        .show();
                }
            }
        });
    }

    /**
     * Branches on PLAYER_AGE, so one of the two fetch paths must have stored it first; otherwise
     * the field holds its default 0, which takes the minor branch.
     */
    private static void onGotPlayerAge() {
        if (PLAYER_AGE < 18) {
            // 开启防沉迷检查
            checkPlayTime();
        } else {
            // 上报激活
            int delayTime = KConfig.getMMKV().getInt("ReportDelayTime", 10);
            // The delay comes from the MMKV key ReportDelayTime in seconds, defaulting to 10; the
            // Handler waits delayTime * 1000L ms (10 gives 10,000 ms) and then runs on the main
            // thread.
            KLog.d("Proxy", "上报激活 延迟" + delayTime + "秒");
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> {
                        // Identifiers are read from KConfig when the delayed task runs, with empty
                        // strings for absent keys.
                        AdTracking.ConfigBuilder configBuilder = new AdTracking.ConfigBuilder()
                                .setOceanEngineAppId(KConfig.getString("OceanEngineAppId", ""))
                                .setDeviceId(KConfig.getString("OpenId", ""))
                                .setUserId(KConfig.getString("UserId", ""));

                        // The Application is taken from the current game activity at run time, and
                        // the report is sent after initialization.
                        AdTracking.initSDK(GameEngineHelper.getGameActivity().getApplication(), configBuilder.build());
                        AdTracking.reportInit();
                    }, delayTime * 1000L);
        }
    }

    /**
     * Shows a non-cancelable form built from view_realname_auth_input; it closes only after
     * uploadPlayerRealNameAuth reports 0.
     */
    private static void showIDInput(Activity activity) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.view_realname_auth_input) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    Button btnSummit = v.findViewById(R.id.btn_summit);
                    EditText etName = v.findViewById(R.id.name_input);
                    EditText etIDCard = v.findViewById(R.id.idcard_input);
                    // The name field gets focus and its text is selected, so typing replaces any
                    // existing content.
                    etName.selectAll();
                    etName.requestFocus();
                    btnSummit.setOnClickListener(clickView -> {
                        String userName = etName.getText().toString();
                        String userIDCard = etIDCard.getText().toString();

                        String notice;

                        // do { } while (false) acts as a breakable block: each failed check sets
                        // notice and breaks to the tip below, while passing input is uploaded and
                        // the handler returns before that tip.
                        do {
                            if (userName.length() <= 0) {
                                notice = "请输入姓名";
                                break;
                            }

                            // Only the length is checked; a 17- or 19-character entry is rejected,
                            // while any 18 characters are sent.
                            if (userIDCard.length() != 18) {
                                notice = "身份证格式错误";
                                break;
                            }

                            uploadPlayerRealNameAuth(userName, userIDCard, errorCode -> {
                                // The form stays open on any nonzero code (-1, -2 or -3 alike) so
                                // the player can correct the input and resubmit.
                                if (errorCode == 0) {
                                    dialog.dismiss();
                                }
                                else {
                                    PopTip.show("认证失败");
                                }
                            });
                            return;
                        } while (false);

                        PopTip.show(notice);
                    });
                }
            })
            .setCancelable(false)
            .setMaskColor(Color.parseColor("#90000000"));
    }

    /**
     * Posts the entered name and ID number together with the stored UserId, updates the shared age
     * fields on success, shows the age-specific welcome dialog and reports a code to callback.
     */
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
                // A connection failure maps to -1, the same as an unknown server code.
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

                        MessageDialog dialog;
                        // Minors get a non-cancelable agreement dialog and adults get a cancelable
                        // one; in both, onGotPlayerAge runs only from the OK button, not when the
                        // dialog is shown.
                        if (PLAYER_AGE < 18) {
                            dialog = MessageDialog.build()
                                    .setTitle("防止沉迷限制提示")
                                    .setMessage(R.string.young_agreement)
                                    .setCancelable(false)
                                    .setOkButton("我同意防沉迷限制进入游戏")
                                    .setOkButtonClickListener((d, v) -> {
                                        onGotPlayerAge();
                                        return false;
                                    });
                        }
                        else {
                            dialog = MessageDialog.build()
                                .setTitle("欢迎!")
                                .setMessage("认证成功！")
                                .setOkButton("继续游戏")
                                .setCancelable(true)
                                .setOkButtonClickListener((d, v) -> {
                                    onGotPlayerAge();
                                    return false;
                                });
                        }

                        dialog.show();

                        // Reported right after show(), so the form is dismissed while the welcome
                        // dialog is still waiting for its button.
                        callback.onResult(0);
                    } else if (response.getInt("code") == 1) {
                        // Server code 1 maps to -2 and code 11 to -3; each branch reads code from
                        // the response again.
                        callback.onResult(-2);
                    }
                    else if (response.getInt("code") == 11) {
                        callback.onResult(-3);
                    }
                    else {
                        callback.onResult(-1); // 其他错误
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here, for a missing or mistyped key, and it
                    // also maps to -1.
                    e.printStackTrace();
                    callback.onResult(-1); // 其他错误
                }
            }
        });
    }
}
