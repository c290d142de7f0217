package com.talrator.ebox.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrator.ebox.phone.config.ApiConfig;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's real screens under Robolectric against the server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** One server per Robolectric sandbox: NetClient and ApiManager copy ApiConfig's bases once. */
    protected static StubServer server;
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server != null) return;
        server = new StubServer();
        String base = server.start();
        ApiConfig.apiUrl = ApiConfig.msgUrl = ApiConfig.eboxApiUrl = ApiConfig.imgUrl = ApiConfig.payUrl = base;
        ApiConfig.webUrl = base.substring(0, base.length() - 1);
    }

    /** The device is on Wi-Fi: Robolectric's default active NetworkInfo has no type name, which a real one always has. */
    @org.junit.Before
    public void onWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.util.ReflectionHelpers.setField(cm.getActiveNetworkInfo(), "mTypeName", "WIFI");
    }

    /**
     * Each test starts as a fresh install: the sandbox keeps statics between tests, so the app's preferences
     * singleton is cleared, the EventBus default instances (which still hold earlier tests' screens) are dropped, and
     * ButterKnife's click debouncer, whose re-enable post an earlier test may have left in its looper, is enabled.
     */
    @org.junit.Before
    public void freshInstall() {
        com.talrator.ebox.phone.utils.AppPreferences.getInstance().clear();
        com.talrator.ebox.phone.utils.AppPreferences.getInstance().setUser(null);
        org.robolectric.util.ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        opened.clear();
    }

    private static final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    /** The screens a test opened (launch, follow) are closed after it, so none of them still listens or is laid out during a later test. */
    @org.junit.After
    public void closeScreens() {
        // what the screens posted for their first moments (e.g. a delayed auto-refresh) runs while they still stand
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the test itself
            }
        }
        // Volley frees a request's URL for the next GET of it only when the answer's delivery runs on the main looper,
        // whose queue the sandbox empties between tests: cancel what is still in flight and let it finish now.
        com.android.volley.RequestQueue queue = com.android.mglibrary.network.NetworkManager.getRequestQueue();
        if (queue == null) return;
        queue.cancelAll((com.android.volley.RequestQueue.RequestFilter) r -> true);
        java.util.Set<?> inFlight = org.robolectric.util.ReflectionHelpers.getField(queue, "mCurrentRequests");
        long end = System.currentTimeMillis() + 15000;
        while (!inFlight.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        }
    }

    /** A phone number no other test of this sandbox has used. */
    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /**
     * Logs in as a new courier: adds an account (newPhone(), password "123456", the server's first company and city)
     * on the server, then logs in through the real LoginActivity (types phone and password, taps 登录) and waits until
     * it opens HomeActivity (not created here). The app's own login code has then stored the session cookie and the
     * user (AppPreferences), so later screens and requests run as this courier. Returns the phone (= username).
     */
    protected static String loginAsNewCourier() {
        String phone = newPhone();
        server.addAccount(phone, "123456");
        Activity login = launch(com.talrator.ebox.phone.ui.activity.LoginActivity.class);
        ((TextView) login.findViewById(R.id.editTxt_number)).setText(phone);
        ((TextView) login.findViewById(R.id.editTxt_pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Intent home = nextStarted(login);
        if (!home.getComponent().getClassName().endsWith(".HomeActivity")) fail("login opened " + home.getComponent());
        return phone;
    }

    /** Runs the main looper (and its clock) until the condition holds, while the network threads answer. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending work and delayed posts run for a while. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    /** Waits until {@code from} starts an activity, then starts that one as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the next activity that {@code from} starts, waited for. */
    protected static Intent nextStarted(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A tap, then the main looper runs: ButterKnife's click debouncer takes the next tap only after that. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the visible TextViews below {@code root}, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static String screen(Activity a) {
        return a.getClass().getSimpleName() + " " + texts(a);
    }
}
