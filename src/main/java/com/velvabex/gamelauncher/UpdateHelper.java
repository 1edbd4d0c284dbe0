/*
 * Checks a server for a newer build of the installed package, offers it in a dialog, then
 * downloads and installs it. checkUpdate posts the package name and channel on a background
 * thread, and a code-0 reply whose data carries packageName goes to onGotVersionInfo. That method
 * compares versionCode with the installed one and shows the upgrade dialog. Accepting starts
 * downloadUpgrade, which shows a progress dialog while downloadFile streams the file into the
 * cache on its own thread and then hands it to ApkInstallUtils. Failures along the way are logged
 * and stop the flow; a download error also closes the progress dialog.
 */
package com.velvabex.gamelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.velvabex.logutils.KLog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHelper {

    /**
     * Network and parsing run on a new thread, so onGotVersionInfo and its dialog are reached from
     * that thread, not the caller's.
     */
    public static void checkUpdate(Activity activity, String channelName) {
        KLog.d("UpdateHelper", String.format(Locale.CHINA, "check udpate channel '%s'", channelName));
        new Thread(() -> {
            try {
                URL url = new URL("https://game.launcher.example/default/config/getNewestApkInfo");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(5000);
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);

                JSONObject param = new JSONObject();
                param.put("packageName", UpdateHelper.getPackageName(activity));
                param.put("channel", channelName);

                urlConnection.setRequestProperty("Charset", "UTF-8");
                // getBytes() uses the default charset, UTF-8 on Android, so Content-Length is the
                // byte count rather than the character count.
                byte[] data = param.toString().getBytes();
                urlConnection.setRequestProperty("Content-Length", String.valueOf(data.length));

                urlConnection.setRequestProperty("Content-Type", "application/json; utf-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.connect();

                OutputStream outputStream = urlConnection.getOutputStream();//获取输出流
                outputStream.write(data);
                outputStream.flush();

                // Non-200 responses are dropped without a log; only a 200 body is read and parsed.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    InputStream is = urlConnection.getInputStream();
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int read = 0;
                    // Reads the whole body in 1024-byte chunks into memory before decoding it as
                    // one string.
                    while ((read = is.read(buffer)) != -1) {
                        bo.write(buffer, 0, read);
                    }

                    is.close();
                    bo.close();

                    String json = bo.toString();
                    Log.d("_[K]_UpdateHelper", json);

                    JSONObject jsonObject = new JSONObject(json);
                    // Proceeds only for code 0 with a data object that has packageName; other
                    // replies end the check silently.
                    if (jsonObject.getInt("code") == 0)
                    {
                        JSONObject versionInfo = jsonObject.getJSONObject("data");

                        if (versionInfo.has("packageName"))
                        {
                            onGotVersionInfo(versionInfo, activity);
                        }
                    }
                }
            } catch (IOException e) {
                // I/O and JSON errors are only printed, and no dialog is shown.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Ties downloadFile to the wait dialog: progress updates it, completion dismisses it and
     * installs the file, and an error only logs and dismisses it.
     */
    private static void downloadUpgrade(Activity activity, String url)
    {
        WaitDialog.show("下载安装包");
        downloadFile(activity, url, new DownloadListener() {
            @Override
            public void onDownloaded(File file) {
                WaitDialog.dismiss();
                // ApkInstallUtils.install gets the downloaded file and a callback that logs its
                // messages.
                ApkInstallUtils.install(activity, file, message -> KLog.d("UpdateHelper", message));
            }

            @Override
            public void onError(int code, String msg) {
                KLog.d("UpdateHelper", String.format(Locale.CHINA, "download file failed: %d:%s", code, msg));
                WaitDialog.dismiss();
            }

            @Override
            public void onProgress(int downloadBytes, int total) {
                // total is the Content-Length, which is -1 when the server omits it, so progress
                // is shown only for a known size: 512 of 2048 bytes gives 0.25.
                if (total > 0) {
                    WaitDialog.getInstance().setProgress(downloadBytes * 1.0f / total);
                }
            }
        });
    }

    /**
     * Downloads path with a GET on a new thread and reports through downloadListener, which may be
     * null; every callback runs on that thread. Error codes are -1 for a non-200 status, -2 for a
     * null input stream and -3 for any exception.
     */
    public static void downloadFile(Context context, String path, DownloadListener downloadListener) {
        KLog.d("UpdateHelper", "download url is " + path);
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(path);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Only the connect timeout is set; the read timeout stays at the connection's
                // default.
                conn.setConnectTimeout(5000);
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    if (is != null) {
                        int total = conn.getContentLength();
                        // The file name is the text after the last '/', so a path ending in
                        // /files/game.apk is saved as download/game.apk in the cache dir. An
                        // existing file of that name is overwritten, and a path with no '/' uses
                        // the whole string.
                        File file = getFile(context, path.substring(path.lastIndexOf("/") + 1));
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int len = -1;
                        int downloadPrgress = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            if (downloadListener != null) {
                                // The running byte count is kept only when a listener exists,
                                // since only onProgress uses it.
                                downloadPrgress = downloadPrgress + len;
                                downloadListener.onProgress(downloadPrgress ,total);
                            }
                        }
                        fos.close();
                        fos.flush();
                        is.close();
                        if (downloadListener != null) {
                            downloadListener.onDownloaded(file);
                        }
                    }
                    else {
                        if (downloadListener != null) {
                            downloadListener.onError(-2, "下载错误");
                        }
                    }
                }
                else {
                    if (downloadListener != null) {
                        downloadListener.onError(-1, "下载错误");
                    }
                }
            } catch (Exception e) {
                // Catches everything thrown in the block, including a null from getFile reaching
                // FileOutputStream, and reports -3.
                e.printStackTrace();
                if (downloadListener != null) {
                    downloadListener.onError(-3, "下载错误");
                }
            }
        }).start();
    }

    /**
     * Returns cache/download/fileName, creating the directory with a single mkdir when it is
     * absent; it returns null only if that mkdir fails.
     */
    private static File getFile(Context context, String fileName) {
        File fileDir = new File(context.getCacheDir(), "download");
        boolean isExist = true;
        if (!fileDir.exists()) {
            isExist = fileDir.mkdir();
        }
        if (isExist) {
            return new File(fileDir, fileName);
        }
        return null;
    }

    /**
     * Download callbacks; onProgress receives the cumulative byte count and the Content-Length,
     * which is -1 when unknown.
     */
    public interface DownloadListener {
        void onDownloaded(File file);

        void onError(int code, String msg);

        void onProgress(int downloadBytes, int total);
    }

    /**
     * 获取app版本号
     */
    public synchronized static int getVersionCode(Context ctx) {
        // Stays 0 when the package lookup throws, so any server versionCode above 0 then counts as
        // newer.
        int versionCode = 0;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取app名称
     */
    public synchronized static String getAppName(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // labelRes is the label's resource id; a missing resource throws, which is caught and
            // yields null.
            int labelRes = info.applicationInfo.labelRes;
            return ctx.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取app包名
     */
    public synchronized static String getPackageName(Context ctx) {
        // Asks PackageManager about the context's own package, so the result equals
        // ctx.getPackageName() unless the lookup throws, which gives null.
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the version record and, when its versionCode exceeds the installed one, shows the
     * upgrade dialog; any missing or mistyped field ends in the catch with only a log.
     */
    private static void onGotVersionInfo(JSONObject versionInfo, Activity activity)
    {
        try {
            // 缺少该字段时抛出异常
            versionInfo.getString("packageName");
            String versionName = versionInfo.getString("versionName");
            long versionCode = versionInfo.getLong("versionCode");
            long fileSize = versionInfo.getLong("fileSize");
            String url = versionInfo.getString("fileUrl");
            int force = versionInfo.getInt("force");

            // versionCode is read as a long and compared with the installed int code.
            if (versionCode > getVersionCode(activity))
            {
                Log.d("_[K]_UpdateHelper", "new version");
                // Size example: fileSize 5,767,168 bytes / 1024 gives 5632 in long arithmetic,
                // then / 1024.0f gives 5.5, shown as 5.50MB; the first division drops any
                // remainder below a kilobyte.
                String upgradeMessage =
                        "    发现新的版本！\n" +
                                "    版本名称：" + versionName + "\n" +
                                "    版本编号:" + versionCode + "\n" +
                                String.format(Locale.CHINA, "    文件大小: %.2fMB", fileSize / 1024 / 1024.0f) + "\n";

                MessageDialog upgradeDialog = MessageDialog.build();
                upgradeDialog.setTitle("更新提示");
                upgradeDialog.setMessage(upgradeMessage);
                upgradeDialog.setOkButton("立即更新");
                upgradeDialog.setOkButtonClickListener((dialog, view) -> {
                    downloadUpgrade(activity, url);
                    return false;
                });

                // force above 0 makes the update mandatory: the dialog cannot be cancelled and
                // gets no cancel button.
                if (force > 0) {
                    upgradeDialog.setCancelable(false);
                }
                else {
                    upgradeDialog.setCancelButton("下次再说");
                }
                upgradeDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("_[K]_UpdateHelper", "update error.");
        }
    }
}
