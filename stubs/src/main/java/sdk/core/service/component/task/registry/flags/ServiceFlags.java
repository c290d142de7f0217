// Stand-in for JCore's service flags: whether service tasks may be started/stopped.
package sdk.core.service.component.task.registry.flags;

public class ServiceFlags {

    public static boolean enabled = true;
}
