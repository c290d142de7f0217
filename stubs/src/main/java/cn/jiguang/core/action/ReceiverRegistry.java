// Stand-in for JCore's ReceiverRegistry: which handler classes are registered for which action.
package cn.jiguang.core.action;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ReceiverRegistry {

    private static final Map<String, Set<String>> receivers = new HashMap<>();

    public static synchronized void register(String action, String className) {
        Set<String> set = receivers.get(action);
        if (set == null) {
            set = new LinkedHashSet<>();
            receivers.put(action, set);
        }
        set.add(className);
    }

    public static synchronized void unregister(String action, String className) {
        Set<String> set = receivers.get(action);
        if (set != null) {
            set.remove(className);
        }
    }
}
