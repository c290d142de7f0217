/*
 * Sets up the application process: it stores itself in a static field, initializes the map, push,
 * crash-report and optional Stetho SDKs, and handles login and logout. The process checks, SDK
 * setup and the hidden-API tweak run only in the main process, but the static instance is set in
 * every process. onLogin and logout both reach the application through getInstance, so they need
 * onCreate to have run first. Logout undoes login: it clears the push alias and tags, stops push,
 * erases the saved user and cookie, and then sends the user back to the login screen.
 */
package com.talrator.ebox.phone.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.mglibrary.app.MGApplication;
import com.baidu.mapapi.SDKInitializer;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.network.model.UserModel;
import com.talrator.ebox.phone.ui.activity.LoginActivity;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.log.LogPrinter;
import com.talrator.ebox.phone.utils.log.Logger;
import com.moor.imkf.IMChatManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 初始化程序
 *
 */
public class App extends MGApplication {

    private final static String logTag = "App";

    /**
     * quitImSdk calls the chat SDK's quit only while this is true and then clears it, so repeated
     * logouts quit the SDK at most once.
     */
    public static boolean imSdkStarted = false;

    /**
     * Null until onCreate runs; every static helper here dereferences it.
     */
    public static App instance;

    /**
     * The user is saved before the alias is bound. The nested user.user.username serves as both
     * the push alias and the analytics id, so a null user or inner user throws here.
     */
    public static void onLogin(UserModel user) {
        // 加入推送服务别名
        AppPreferences.getInstance().setUser(user);
        App.getInstance().bindJPushAlias(user.user.username);
        AnalyticsUtil.trackRegister(App.instance,user.user.username);
    }

    /**
     * True only when an entry matches both this pid and the package name; a secondary process of
     * the same app has a different process name and gets false.
     */
    public static boolean isMainProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfos) {
            if (runningAppProcessInfo.pid == myPid && mainProcessName.equals(runningAppProcessInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过反射关闭访问隐藏 API 时的警告弹窗
     */
    private void disableHiddenApiWarning() {
        // Each reflective step sits in its own try, so a failure in the first block only prints a
        // trace and does not skip the field write in the second.
        try {
            Class _Package = Class.forName("android.content.pm.PackageParser$Package");
            Constructor _Constructor = _Package.getDeclaredConstructor(String.class);
            _Constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method _Method = cls.getDeclaredMethod("currentActivityThread");
            _Method.setAccessible(true);
            // currentActivityThread is static, hence the null receiver. Setting
            // mHiddenApiWarningShown to true makes the framework treat the warning as already
            // shown.
            Object _CurrentActivityThread = _Method.invoke(null);
            Field _Field = cls.getDeclaredField("mHiddenApiWarningShown");
            _Field.setAccessible(true);
            _Field.setBoolean(_CurrentActivityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context exists, and before any class in a secondary dex
        // file is loaded.
        MultiDex.install(this);
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the process check, so getInstance works in non-main processes even
        // though they skip the SDK setup below.
        instance = this;

        // 只在主进程中执行
        if (!isMainProcess(this)) {
            // Every later step in this method is skipped outside the main process.
            return;
        }

        // 记录相关上下文，供工具方法使用
        FunctionUtils.setContext(this);

        // 配置日志
        configureLogger();
        SDKInitializer.initialize(this);

        // 加入Facebook Stetho调试工具
        initStetho(this);

        // Jpush推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // The third argument turns off the crash reporter's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Only on API 27 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            disableHiddenApiWarning();
        }
    }

    @Override
    public void sendFinishBroadcast() {
        super.sendFinishBroadcast();
    }

    private void initStetho(Context context) {
        try {
            // 这是 Stetho 的入口
            Class<?> stethoClass = Class.forName("com.facebook.stetho.Stetho");
            Method method = stethoClass.getDeclaredMethod("initializeWithDefaults", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
            Logger.info("Release \u7248\u672c Stetho \u5df2\u5173\u95ed");
        }
    }

    private void configureLogger() {
        // Both file logging and the logger itself are switched off.
        LogPrinter logger = Logger.getDefaultLogger();
        logger.setFileLogging(false)
                .setEnabled(false);
    }

    /**
     * 退出应用：结束所有打开的页面
     */
    public void exit() {
        sendFinishBroadcast();
    }

    /**
     * A null or empty cookie counts as logged out; logout stores "" so this turns true right after
     * it.
     */
    public static boolean isNotLoggedIn() {
        return TextUtils.isEmpty(AppPreferences.getInstance().getCookie());
    }

    private void bindJPushAlias(String name) {
        // Push is resumed first because logout calls stopPush. The single tag is the app's
        // user-agent name string, and the callback only logs the result code.
        JPushInterface.resumePush(getApplicationContext());
        Set<String> tags = new HashSet<>();
        tags.add(getString(R.string.app_name_user_agent));
        JPushInterface.setAliasAndTags(getApplicationContext(), name, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Logger.verboseWithTag(App.logTag, "gotResult://" + i + "\n" + s);
            }
        });
    }

    /**
     * The order matters: notifications are cleared and the alias and tags are emptied while push
     * still runs, then push stops. Only after that are the user and cookie erased, the IM SDK
     * quit, and every open page finished before the login screen starts.
     */
    public static void logout() {
        JPushInterface.clearAllNotifications(App.getInstance());
        Set<String> tags = new HashSet<>();
        JPushInterface.setAliasAndTags(App.getInstance(), "", tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Logger.verboseWithTag("jpush", "gotResult://" + i + "\n" + s);
            }
        });
        // 停止推送，用户再次登录时恢复
        JPushInterface.stopPush(App.getInstance());

        AppPreferences.getInstance().setUser(null);
        AppPreferences.getInstance().setCookie("");
        quitImSdk();

        App.getInstance().sendFinishBroadcast();
        // 回到登录页
        Intent intentMain = new Intent(App.getInstance(), LoginActivity.class);
        // The start comes from the application context, not an Activity, so a new task flag is
        // required.
        intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intentMain);
    }

    private static void quitImSdk() {
        if (App.imSdkStarted) {
            IMChatManager.getInstance().quitSDk();
            App.imSdkStarted = false;
        }
    }
}
