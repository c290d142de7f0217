/*
 * Exposes a static facade over the SDK's configuration, state and component singletons, so that
 * app code calls only static methods here. Most entry points first pass a gate: either
 * SdkConfig.isEnabled(context) or ensureInitialized, which caches success in the shared
 * initialized flag. Actions are packed into a Bundle whose keys come from the strings table and
 * are handed to ActionDispatcher with a type string that selects the handling path. Simple getters
 * return fixed defaults until initialization has succeeded. The strings table must be filled by
 * the static block before any method runs, which class loading guarantees.
 */
package cn.jiguang.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.lang.reflect.Method;

import cn.jiguang.core.action.ActionDispatcher;
import cn.jiguang.core.action.DataUtils;
import cn.jiguang.core.action.ReceiverRegistry;
import cn.jiguang.core.service.SdkMode;
import cn.jiguang.core.service.ServiceChecker;
import cn.jiguang.util.AppInfo;
import sdk.core.config.SdkConfig;
import sdk.core.config.state.SdkState;
import app.http.HttpResponse;
import app.http.HttpUtil;
import sdk.core.log.Logger;
import sdk.core.remote.RemoteService;
import sdk.core.service.CallbackHolder;
import sdk.core.service.component.stats.StatisticsComponent;
import sdk.core.service.component.task.ServiceComponent;
import sdk.core.service.component.task.registry.ComponentRegistry;
import sdk.core.service.component.task.registry.flags.ServiceFlags;
import sdk.core.service.logging.LogBridge;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoreApi {

    /**
     * Set to true only inside ensureInitialized, after SdkConfig.isEnabled succeeds, and never
     * reset here; getAppKey, getSid, getStartTime, getServerTime, getStatusCode and getSessionTime
     * read it directly and return defaults while it is false.
     */
    private static boolean initialized = false;

    /**
     * Thirty entries filled once by the static block. Index 2 is the log tag for every Logger
     * call, index 3 is the Bundle key for the action name, and the other indices serve as further
     * Bundle keys, dispatch types, messages and reflection names.
     */
    private static final String[] strings;

    static {
        String[] t = new String[30];
        // The phase starts at -1 so the first pass lands in the default branch, which fills slot 0
        // and moves on to phase 0.
        int phase = -1;
        // Holds the text for the current pass; after each pass it is replaced with the next input
        // before the loop repeats.
        String tmp = "";
        int slot = 0;
        decode:
        do {
            // The transform works on a copy of the characters; each result is interned before it
            // is stored.
            char[] chars = tmp.toCharArray();
            int length = chars.length;
            int index = 0;
            // Each character is XOR-ed with a key that repeats every five positions
            do {
                char c = chars[index];
                int key;
                switch (index % 5) {
                    case 0:
                        key = '@';
                        break;
                    case 1:
                        key = 9;
                        break;
                    case 2:
                        key = 'a';
                        break;
                    case 3:
                        key = 'y';
                        break;
                    default:
                        key = 'k';
                        break;

                }
                chars[index] = (char) (c ^ key);
                index++;
            } while (index < length);
            tmp = new String(chars).intern();
            // Each phase stores the current result at the current slot, then advances both
            // counters. Phase k writes slot k + 1, so slots 0 through 29 are filled strictly in
            // order, one per pass.
            switch (phase) {
                case 0:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 1;
                    slot = 2;
                    break;
                case 1:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 2;
                    slot = 3;
                    break;
                case 2:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 3;
                    slot = 4;
                    break;
                case 3:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 4;
                    slot = 5;
                    break;
                case 4:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 5;
                    slot = 6;
                    break;
                case 5:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 6;
                    slot = 7;
                    break;
                case 6:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 7;
                    slot = 8;
                    break;
                case 7:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 8;
                    slot = 9;
                    break;
                case 8:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 9;
                    slot = 10;
                    break;
                case 9:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 10;
                    slot = 11;
                    break;
                case 10:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 11;
                    slot = 12;
                    break;
                case 11:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 12;
                    slot = 13;
                    break;
                case 12:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 13;
                    slot = 14;
                    break;
                case 13:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 14;
                    slot = 15;
                    break;
                case 14:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 15;
                    slot = 16;
                    break;
                case 15:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 16;
                    slot = 17;
                    break;
                case 16:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 17;
                    slot = 18;
                    break;
                case 17:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 18;
                    slot = 19;
                    break;
                case 18:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 19;
                    slot = 20;
                    break;
                case 19:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 20;
                    slot = 21;
                    break;
                case 20:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 21;
                    slot = 22;
                    break;
                case 21:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 22;
                    slot = 23;
                    break;
                case 22:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 23;
                    slot = 24;
                    break;
                case 23:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 24;
                    slot = 25;
                    break;
                case 24:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 25;
                    slot = 26;
                    break;
                case 25:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 26;
                    slot = 27;
                    break;
                case 26:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 27;
                    slot = 28;
                    break;
                case 27:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 28;
                    slot = 29;
                    break;
                // The last phase writes slot 29 and leaves the outer loop through the labelled
                // break, which is the only way out of it.
                case 28:
                    t[slot] = tmp;
                    break decode;
                // Reached only on the first pass, while phase is still -1.
                default:
                    t[slot] = tmp;
                    tmp = "";
                    phase = 0;
                    slot = 1;
                    break;
            }
        } while (true);
        // Assigned once here, so the final static field is set only after all thirty slots have
        // been written.
        strings = t;
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Returns null in two cases: no remote service has been set in SdkConfig, or the remote query
     * throws RemoteException, whose stack trace is printed.
     */
    public static IBinder getRemoteBinder(String action, String packageName) {
        RemoteService service = SdkConfig.remoteService;
        if (service == null) {
            return null;
        }

        try {
            return service.queryBinder(action, packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Three outcomes: "" when the SDK is disabled, null when the response is missing or its code
     * is not 200, and otherwise the response body. Callers can therefore tell a disabled SDK from
     * a failed request.
     */
    public static String requestData(Context context, String input) {
        if (SdkConfig.isEnabled(context)) {
            String encoded = DataUtils.encode(input);

            HttpResponse response = HttpUtil.getResponse(null, encoded);

            if (response != null && response.getCode() == 200) {
                return response.getBody();
            }

            return null;
        }

        return "";
    }

    public static void setLogLevel(int level) {
        LogBridge.setLevel(level);
    }

    /**
     * Packs the action (key 3), the payload (key 5) and the length (key 7) into a new Bundle and
     * dispatches it as type strings[8]. Nothing is sent if initialization fails. The length is
     * passed through as given and is not checked against data.length.
     */
    public static void sendBytesAction(Context context, String action,
            int length, byte[] data) {
        if (!ensureInitialized(context, false)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(strings[3], action);
        bundle.putByteArray(strings[5], data);
        bundle.putInt(strings[7], length);

        ActionDispatcher.getInstance().dispatch(context, strings[8], bundle);
    }

    /**
     * Writes the action into the caller's own Bundle, which must not be null, and dispatches it as
     * type strings[14]. Only the enabled check runs here; ensureInitialized is not called.
     */
    public static void dispatchBundle(Context context, String action,
            Bundle bundle) {
        if (SdkConfig.isEnabled(context)) {
            bundle.putString(strings[3], action);

            ActionDispatcher.getInstance().dispatch(context, strings[14], bundle);
        }
    }

    /**
     * With enableFlag set, the call proceeds only when isTrackingEnabled reports true. It then
     * marks ServiceChecker enabled and clears that tracking state, so a second enableFlag call is
     * refused until something sets the state again. These changes happen before the initialization
     * check, so they stay in place even if that check then returns early.
     */
    public static void dispatchAction(Context context, String action,
            Bundle bundle, boolean enableFlag) {
        if (context == null) {
            Logger.error(strings[2], strings[12]);

            return;
        }

        if (enableFlag) {
            boolean trackingEnabled = SdkState.isTrackingEnabled(context);
            if (!trackingEnabled) {
                Logger.warn(strings[2], strings[11]);
                return;
            }

            ServiceChecker.setEnabled(context, true);
            SdkState.setTrackingEnabled(context, false);
        }

        if (!ensureInitialized(context, false)) {
            return;
        }

        bundle.putString(strings[3], action);

        // The flag also selects the dispatch type: strings[13] for the enable path, and strings[9]
        // otherwise, which is the same type sendStartAction uses.
        String type = enableFlag ? strings[13] : strings[9];

        ActionDispatcher.getInstance().dispatch(context, type, bundle);
    }

    public static int getApiLevel() {
        return 111;
    }

    /**
     * A null listener is ignored, so any listener already held stays in place.
     */
    public static void setListener(SdkListener listener) {
        if (listener != null) {
            CallbackHolder.listener = listener;
        }
    }

    /**
     * Logs the channel name and id, then stores both in static SdkState fields, where they are
     * shared by the whole process.
     */
    public static void setChannelConfig(String channel, int channelId) {
        Logger.info(strings[2], strings[19] + channel + strings[18] + channelId);

        SdkState.channelName = channel;
        SdkState.channelCode = channelId;
    }

    /**
     * The registry stores the class name, not the Class object.
     */
    public static void registerReceiver(String action,
            Class<? extends ReceiverAction> clazz) {
        ReceiverRegistry.register(action, clazz.getName());
    }

    public static void setEnableFlag(boolean flag) {
        SdkConfig.enableFlag = flag;
    }

    /**
     * Returns true when a remote service is present, even if the SDK is marked disabled. It
     * returns false only when there is no remote service and the SDK is disabled.
     */
    public static boolean isReady() {
        return SdkConfig.remoteService != null || !SdkConfig.sdkDisabled;
    }

    /**
     * Requires successful initialization, then reports true only for SdkMode.ACTIVE; any other
     * mode gives false.
     */
    public static boolean isServiceAvailable(Context context) {
        if (!ensureInitialized(context, false)) {
            return false;
        }

        SdkMode mode = SdkState.getMode(context);
        return SdkMode.ACTIVE == mode;
    }

    /**
     * Always returns true. JSONObject and JSONArray are saved under the key, and null or any other
     * type is silently ignored.
     */
    public static boolean saveJsonData(Context context, Object data, String key) {
        if (data != null) {
            if (data instanceof JSONObject) {
                DataUtils.saveJsonObject(context, (JSONObject) data, key);
            } else if (data instanceof JSONArray) {
                DataUtils.saveJsonArray(context, (JSONArray) data, key);
            }
        }

        return true;
    }

    /**
     * Once it has succeeded, it returns true at once without touching the context. Until then,
     * every call registers the context with ComponentRegistry before checking the enabled state,
     * so repeated calls while disabled register repeatedly and log an error each time. A null
     * context is rejected before registration.
     */
    public static boolean ensureInitialized(Context context, boolean forceCheck) {
        if (initialized) {
            return true;
        }

        if (context == null) {
            Logger.error(strings[2], strings[12]);
            return false;
        }

        ComponentRegistry.getInstance().register(context);

        boolean enabled = SdkConfig.isEnabled(context);
        if (enabled) {
            initialized = true;
            return true;
        }

        Logger.error(strings[2], strings[17]);

        return false;
    }

    /**
     * Returns "" rather than null when the SDK is disabled.
     */
    public static String getAppInfo(Context context) {
        if (!SdkConfig.isEnabled(context)) {
            return "";
        }

        return AppInfo.getInfo(context);
    }

    public static void removeTask(Context context, String key) {
        if (!SdkConfig.isEnabled(context)) {
            return;
        }

        ServiceComponent.getInstance().removeTask(context, key);
    }

    /**
     * Like sendBytesAction, but it stores an int code under key 4 instead of a length under key 7
     * and dispatches as type strings[6].
     */
    public static void sendBytesWithCode(Context context, String type,
            int code, byte[] data) {
        if (!ensureInitialized(context, false)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(strings[3], type);
        bundle.putByteArray(strings[5], data);
        bundle.putInt(strings[4], code);

        ActionDispatcher.getInstance().dispatch(context, strings[6], bundle);
    }

    /**
     * The meaning is the reverse of the enableFlag path in dispatchAction: here dispatch is
     * refused when isTrackingEnabled is true. When it goes ahead, the action is written into the
     * caller's Bundle and sent as type strings[15].
     */
    public static void dispatchBundleChecked(Context context, String action,
            Bundle bundle) {
        if (!ensureInitialized(context, false)) {
            return;
        }

        boolean paused = SdkState.isTrackingEnabled(context);
        if (paused) {
            Logger.warn(strings[2], strings[16]);
            return;
        }

        bundle.putString(strings[3], action);
        ActionDispatcher.getInstance().dispatch(context, strings[15],
                bundle);
    }

    /**
     * The info message is logged before the enabled check, so it appears even when nothing is
     * stored.
     */
    public static void setPersistEnabled(Context context, boolean enabled) {
        Logger.info(strings[2], strings[1]);

        if (!SdkConfig.isEnabled(context)) {
            return;
        }

        SharedPrefs.putBoolean(context, strings[0], enabled);
    }

    public static void unregisterReceiver(String action,
            Class<? extends ReceiverTask> clazz) {
        ReceiverRegistry.unregister(action, clazz.getName());
    }

    public static void setVerbose(boolean verbose) {
        SdkConfig.verboseLogging = verbose;
    }

    public static String getSdkVersion() {
        return SdkConfig.sdkVersion;
    }

    /**
     * Returns "" when initialization fails. Otherwise it reads the shared SdkState value without
     * using the context.
     */
    public static String getRegistrationId(Context context) {
        if (!ensureInitialized(context, false)) {
            return "";
        }

        return SdkState.getRegistrationId();
    }

    /**
     * addTask, removeTask and pauseMonitor go through the ServiceComponent singleton, each gated
     * only by the enabled check.
     */
    public static void addTask(Context context, String type) {
        if (!SdkConfig.isEnabled(context)) {
            return;
        }

        ServiceComponent.getInstance().addTask(context, type);
    }

    public static void setSilentMode(boolean silent) {
        SdkState.silentMode = silent;
    }

    /**
     * Returns null before initialization, while getSid returns "" and the numeric getters return
     * 0, so each getter has its own default.
     */
    public static String getAppKey() {
        if (!initialized) {
            return null;
        }

        return SdkState.getAppKey();
    }

    public static void startMonitor(Context context) {
        if (!SdkConfig.isEnabled(context)) {
            return;
        }

        StatisticsComponent.getInstance().startMonitor(context);
    }

    public static String getSid() {
        if (!initialized) {
            return "";
        }

        return SdkState.getSid();
    }

    public static boolean isTrackingEnabled(Context context) {
        return SdkState.isTrackingEnabled(context);
    }

    public static void pauseMonitor(Context context) {
        if (!SdkConfig.isEnabled(context)) {
            return;
        }

        ServiceComponent.getInstance().pauseTask(context);
    }

    public static boolean isVerbose() {
        return SdkConfig.verboseLogging;
    }

    /**
     * Two gates: the SDK must be enabled, and the static ServiceFlags.enabled must be set; if
     * either fails, the call does nothing.
     */
    public static void stopTaskIfEnabled(Context context) {
        if (!SdkConfig.isEnabled(context)) {
            return;
        }

        if (ServiceFlags.enabled) {
            ServiceComponent.getInstance().stopTask(context);
        }
    }

    public static long getStartTime() {
        if (!initialized) {
            return 0;
        }

        return SdkState.getStartTime();
    }

    public static void startTaskIfEnabled(Context context) {
        if (!SdkConfig.isEnabled(context)) {
            return;
        }

        if (ServiceFlags.enabled) {
            ServiceComponent.getInstance().startTask(context);
        }
    }

    /**
     * Before initialization it falls back to local epoch seconds by integer division. For example,
     * 5,500 ms gives 5.
     */
    public static long getServerTime() {
        if (!initialized) {
            return System.currentTimeMillis() / 1000;
        }
        return SdkState.getServerTime();
    }

    /**
     * Dispatches an empty Bundle as type strings[9], the same type as the non-enable path of
     * dispatchAction, but with no action key. forceCheck is passed as true, but ensureInitialized
     * never reads it.
     */
    public static void sendStartAction(Context context) {
        if (!ensureInitialized(context, true)) {
            return;
        }

        Logger.info(strings[2], strings[10]);

        Bundle bundle = new Bundle();
        ActionDispatcher.getInstance().dispatch(context, strings[9], bundle);
    }

    /**
     * Works only with an Activity context on API 23 or above; below 23 it returns without any log.
     * The request method is found by reflection using names from the strings table and takes a
     * String array and an int request code, here 1. Any reflection failure is caught and logged
     * with its message.
     */
    public static void requestPermissions(Context context) {
        if (context == null) {
            Logger.error(strings[2], strings[20]);

            return;
        }

        if (context instanceof Activity) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 23) {
                String[] permissions = new String[] { strings[28],
                        strings[23], strings[29], strings[27]
                };

                Logger.debug(strings[2], strings[25] + permissions);

                try {
                    Class<?> cls = Class.forName(strings[24]);

                    Method method = cls.getDeclaredMethod(strings[21], String[].class,
                            int.class);

                    Object obj = context;

                    method.invoke(obj, permissions, 1);
                } catch (Exception e) {
                    Logger.error(strings[2], strings[26] + e.getMessage());
                }

            }
        } else {
            Logger.error(strings[2], strings[22]);
        }
    }

    /**
     * Delegates to ServiceChecker without any enabled or initialization gate.
     */
    public static boolean isServiceRunning() {
        return ServiceChecker.isServiceRunning();
    }

    public static int getStatusCode() {
        if (!initialized) {
            return 0;
        }

        return SdkState.getStatusCode();
    }

    /**
     * Stops the StatisticsComponent monitor that startMonitor started; both are gated only by the
     * enabled check.
     */
    public static void stopStatistics(Context context) {
        if (!SdkConfig.isEnabled(context)) {
            return;
        }

        StatisticsComponent.getInstance().stopMonitor(context);
    }

    public static boolean isSilentMode() {
        return SdkState.silentMode;
    }

    public static long getSessionTime() {
        if (!initialized) {
            return 0;
        }

        return SdkState.getSessionTime();
    }

    /**
     * isReportEnabled and isWorking read SdkState directly, with no context and no initialization
     * check.
     */
    public static boolean isReportEnabled() {
        return SdkState.isReportEnabled();
    }

    public static boolean isWorking() {
        return SdkState.isWorking();
    }
}
