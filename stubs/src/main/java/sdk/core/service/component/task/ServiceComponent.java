// Stand-in for JCore's service component: the named tasks of the push service and whether they run.
package sdk.core.service.component.task;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class ServiceComponent {

    private static final ServiceComponent INSTANCE = new ServiceComponent();
    private final Set<String> tasks = new LinkedHashSet<>();
    private boolean running;

    public static ServiceComponent getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(Context context, String name) {
        tasks.add(name);
    }

    public synchronized void removeTask(Context context, String name) {
        tasks.remove(name);
    }

    public synchronized void pauseTask(Context context) {
        running = false;
    }

    public synchronized void startTask(Context context) {
        running = true;
    }

    public synchronized void stopTask(Context context) {
        running = false;
        tasks.clear();
    }
}
