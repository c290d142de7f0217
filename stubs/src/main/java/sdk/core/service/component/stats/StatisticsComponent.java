// Stand-in for JCore's statistics component: whether usage monitoring runs.
package sdk.core.service.component.stats;

import android.content.Context;

public class StatisticsComponent {

    private static final StatisticsComponent INSTANCE = new StatisticsComponent();
    private boolean monitoring;

    public static StatisticsComponent getInstance() {
        return INSTANCE;
    }

    public void startMonitor(Context context) {
        monitoring = true;
    }

    public void stopMonitor(Context context) {
        monitoring = false;
    }
}
