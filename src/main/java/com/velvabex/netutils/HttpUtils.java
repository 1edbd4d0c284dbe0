package com.velvabex.netutils;

import android.os.Handler;
import android.os.Looper;

import com.velvabex.kutils.KConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON to the game servers off the main thread and answers on the main thread.
 */
public class HttpUtils {
    public interface HttpListener {
        void onSuccess(JSONObject jsonObject);

        void onFail(JSONObject jsonObject);
    }

    /**
     * Posts params (null means an empty object) with "appid" added. A 200 answer whose body is JSON
     * goes to onSuccess; anything else goes to onFail with an object that says what failed.
     */
    public static void httpPostWithAppid(String url, JSONObject params, HttpListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject answer = post(url, params == null ? new JSONObject() : params);
                mainHandler.post(() -> listener.onSuccess(answer));
            } catch (Exception e) {
                JSONObject failure = error(e.toString());
                mainHandler.post(() -> listener.onFail(failure));
            }
        }).start();
    }

    private static JSONObject post(String url, JSONObject body) throws IOException, JSONException {
        body.put("appid", KConfig.getAppId());
        byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(data);
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + code);
            }
            return new JSONObject(readAll(conn.getInputStream()));
        } finally {
            conn.disconnect();
        }
    }

    private static String readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = is.read(buffer)) != -1) {
            bo.write(buffer, 0, read);
        }
        is.close();
        return bo.toString("UTF-8");
    }

    private static JSONObject error(String msg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", -1);
            obj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
