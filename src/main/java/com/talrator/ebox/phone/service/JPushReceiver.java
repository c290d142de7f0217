/*
 * Handles broadcasts from the JPush SDK: each intent is first logged with all its extras, then
 * dispatched by action. Registration, notification-received, rich-push and connection-change
 * intents are only logged. A custom message or a tapped notification opens TransparentActivity
 * through openTransparentActivity, which reads an optional url and msg_id from the JSON in
 * EXTRA_EXTRA. describeExtras and openTransparentActivity each parse that JSON separately.
 */
package com.talrator.ebox.phone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.talrator.ebox.phone.ui.activity.TransparentActivity;
import com.talrator.ebox.phone.utils.log.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // describeExtras runs for every action, before dispatch, so unhandled intents are logged
        // as well.
        Logger.verboseWithTag(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.verboseWithTag(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Logger.verboseWithTag(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + message);
            //自定义消息
            openTransparentActivity(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.verboseWithTag(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt is needed because the ID is stored as an int.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.verboseWithTag(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.verboseWithTag(TAG, "[MyReceiver] 用户点击打开了通知");
            openTransparentActivity(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.verboseWithTag(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.wtfWithTag(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.verboseWithTag(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }

    }

    // 拼接所有的 intent extra 数据
    private static String describeExtras(Bundle extras) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with a getter chosen by key: int for the notification ID, boolean for
        // the connection flag, expanded JSON for the extra, and string for all others.
        for (String key : extras.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(extras.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:").append(extras.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string adds nothing to the description, only a separate log line.
                if (extras.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                } else {
                    try {
                        JSONObject json = new JSONObject(extras.getString(JPushInterface.EXTRA_EXTRA));

                        Iterator<String> it = json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next();
                            // Every JSON field becomes its own line under the outer key; for
                            // example {"url":"u","msg_id":"7"} yields one line ending [url - u]
                            // and one ending [msg_id - 7], in the JSONObject's key order.
                            sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        // Invalid JSON is logged and skipped, so the description leaves this key
                        // out.
                        Log.e(TAG, "Get message extra JSON error!");
                    }

                }
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(extras.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Chooses how to open TransparentActivity from EXTRA_EXTRA. A null or empty string and an
     * empty JSON object both start it with no extras and CLEAR_TOP, a non-empty object starts it
     * with URL and msg_id, and text that isn't JSON starts nothing.
     */
    private void openTransparentActivity(Context context, Bundle bundle) {
        //打开自定义的Activity
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extra)) {
            Intent i = new Intent(context, TransparentActivity.class);
            // NEW_TASK is required because a receiver's context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            try {
                JSONObject json = new JSONObject(extra);
                if (json.length() > 0) {
                    // Missing keys give null through the fallback, so the activity may receive a
                    // null URL or msg_id.
                    String msgUrl = json.optString("url", null);
                    String msg_id = json.optString("msg_id", null);
                    Intent i = new Intent(context, TransparentActivity.class);
                    // Only NEW_TASK is set here, so activities above TransparentActivity are not
                    // cleared, unlike in the other two branches.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("URL", msgUrl);
                    i.putExtra("msg_id", msg_id);
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, TransparentActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } catch (JSONException e) {
                Logger.printStackTrace(e);
            }
        }
    }
}
