// Stand-in for JPush's internal registry of pending alias/tags requests (obfuscated name "f"), read by the
// first commit's TagAliasReceiver and filled by the JPushInterface stand-in.
package cn.jpush.android.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.a;

public class f_2 {

    private static final f_2 INSTANCE = new f_2();
    private final Map<Long, a> pending = new HashMap<>();

    public static f_2 a() {
        return INSTANCE;
    }

    public synchronized void a(long requestId, a request) {
        pending.put(requestId, request);
    }

    /** The number of requests still waiting for an answer. */
    public synchronized Object b() {
        return pending.size();
    }

    public synchronized a a(long requestId) {
        return pending.get(requestId);
    }

    public synchronized void b(long requestId) {
        pending.remove(requestId);
    }

    /** Called once a result was delivered in this context: nothing is held per context here. */
    public void b(Context context) {
    }
}
