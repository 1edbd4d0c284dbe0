/*
 * Collects small helpers: dp and pixel conversion from the display density, process exit, and
 * event reporting. sentEvent wraps a single event in a list and passes it to sentEvents.
 * sentEvents reads the app id, OpenId and Channel from KConfig, so KConfig.init must have run
 * first. It then posts the events to the log endpoint and only logs the reply.
 */
package com.velvabex.kutils;

import android.app.Activity;
import android.content.Context;

import com.velvabex.kutils.model.EventModel;
import com.velvabex.logutils.KLog;
import com.velvabex.netutils.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KUtils {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest value for positive input: 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 28px gives 10.18 + 0.5, which truncates to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void exitApplication(Activity activity) {
        activity.finishAffinity();
        // finishAffinity closes this task's activities, and System.exit then ends the whole
        // process.
        System.exit(0);
    }

    public static void sentEvent(String eventId, int extraNum, String detail) {
        ArrayList<EventModel> list = new ArrayList<>();
        EventModel eventModel = new EventModel();
        eventModel.eventId = eventId;
        eventModel.extraNum = extraNum;
        eventModel.detail = detail;
        list.add(eventModel);
        sentEvents(list);
    }

    public static void sentEvents(ArrayList<EventModel> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", KConfig.getString("GameAppId", ""));
            jsonObject.put("uuid", KConfig.getString("OpenId", ""));
            jsonObject.put("channel", KConfig.getString("Channel", ""));
            JSONArray jsonArray = new JSONArray();
            for (EventModel eventModel : list) {
                JSONObject ob = new JSONObject();
                // A failure here leaves that event's object partly filled, but it is still added
                // to the array.
                try {
                    ob.put("eventId", eventModel.eventId);
                    ob.put("extraNum", eventModel.extraNum);
                    ob.put("detail", eventModel.detail);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                jsonArray.put(ob);
            }
            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post is sent even if building the payload failed partway, and both the success and
        // failure replies are only logged.
        HttpUtils.httpPostWithAppid("https://log.backend.example/collect/pushEvents", jsonObject, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                KLog.d("KUtils", "sent log " + jsonObject.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                KLog.d("KUtils", "sent log " + jsonObject.toString());
            }
        });
    }
}
