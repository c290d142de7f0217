// Stand-in for JCore's log bridge: the log level set through CoreApi.
package sdk.core.service.logging;

public class LogBridge {

    public static int level;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }
}
