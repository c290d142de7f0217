// Stand-in for JPush's JPushInterface (push service): records what it is told (init, stop/resume, alias and tags,
// debug mode) and answers setAliasAndTags on the main thread with code 0. The action/extra constants are real
// broadcast strings, so a run can send such a broadcast to the app's receiver.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.service.f_2;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** What the app has told push so far. */
    public static boolean debugMode;
    public static boolean initialized;
    public static boolean stopped;
    public static String alias;
    public static Set<String> tags = Collections.emptySet();

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static long nextRequestId = 1;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only sets a flag. The real init starts the push service and registers the device with
     * JPush's servers.
     */
    public static void init(Context context) {
        initialized = true;
    }

    /**
     * Only sets a flag. The real stopPush stops the push service so that no messages arrive until
     * resumePush.
     */
    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /**
     * Cancels every notification the app has posted; the real call clears only notifications shown
     * by JPush.
     */
    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Never contacts a server. The answer always arrives after one main-loop post with success
     * code 0, and the stored alias and tags change; the real result code comes from JPush's
     * servers and can report failure.
     */
    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        final long requestId = nextRequestId++;
        final Set<String> copy = newTags == null ? null : new HashSet<>(newTags);
        f_2.a().a(requestId, new a(newAlias, copy, callback));
        handler.post(new Runnable() {
            @Override
            public void run() {
                a request = f_2.a().a(requestId);
                if (request == null) {
                    return;
                }
                f_2.a().b(requestId);
                if (request.a != null) {
                    alias = request.a;
                }
                if (request.b != null) {
                    tags = request.b;
                }
                if (request.c != null) {
                    request.c.gotResult(b.b, request.a, request.b);
                }
            }
        });
    }

    /**
     * Empty here, and onPause as well; the real pair reports page visits for JPush's statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
