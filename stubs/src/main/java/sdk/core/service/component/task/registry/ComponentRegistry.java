// Stand-in for JCore's component registry: remembers the application the components were registered with.
package sdk.core.service.component.task.registry;

import android.content.Context;

public class ComponentRegistry {

    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    private Context context;

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        this.context = context.getApplicationContext();
    }
}
