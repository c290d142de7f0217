package com.talrator.ebox.phone;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.config.AppMenuConfig;
import com.talrator.ebox.phone.model.AppConfigModel;
import com.talrator.ebox.phone.ui.activity.GuideActivity;
import com.talrator.ebox.phone.ui.activity.HomeActivity;
import com.talrator.ebox.phone.ui.activity.LoginActivity;
import com.talrator.ebox.phone.ui.activity.SplashActivity;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.view.help.CommonAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (privacy consent, config, update check, guide, login, silent sign-in) and the home screen. */
public class StartTest extends AppTestBase {

    /** The server offers the version the app has. */
    @Before
    public void currentVersion() {
        server.setLatestVersion("2.5.6", 0);
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String next(Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    /** A start with consent and guide behind (a returning user). */
    private static SplashActivity startAgain() {
        AppPreferences.getInstance().setPrivacyShow(true);
        AppPreferences.getInstance().setGuideShow(true);
        return launch(SplashActivity.class);
    }

    /** Job 1: agreeing stores the consent and the server's config; the start goes on. */
    @Test
    public void privacyConsentThenConfigSaved() {
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = lastDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(str(R.string.privacy_title)));
        dialog.findViewById(R.id.positiveButton).performClick();
        waitFor(() -> AppPreferences.getInstance().getAppConfig() != null);
        assertTrue(AppPreferences.getInstance().isPrivacyShow());
        assertEquals("021-12345678", AppPreferences.getInstance().getAppConfig().getData().getServicePhone());
        assertTrue(next(splash).endsWith(".GuideActivity"));
    }

    /** Job 1: refusing closes the app and stores nothing. */
    @Test
    public void privacyRefusedFinishes() {
        SplashActivity splash = launch(SplashActivity.class);
        lastDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AppPreferences.getInstance().isPrivacyShow());
    }

    /** A start where the server offers this version: the update dialog shows it, and 立即更新 is tapped. */
    private static SplashActivity acceptUpdate(String version, int importantLevel) {
        server.setLatestVersion(version, importantLevel);
        SplashActivity splash = startAgain();
        waitFor(() -> lastDialog() != null && texts(lastDialog().getWindow().getDecorView()).contains("发现新版本 " + version));
        lastDialog().findViewById(R.id.positiveButton).performClick();
        return splash;
    }

    /**
     * Job 2: the same version goes on; a newer one is offered, downloaded and handed to the installer. A refused
     * permission closes the app for a mandatory update and goes on for an optional one.
     */
    @Test
    public void updateOfferedOnlyWhenNewer() {
        assertTrue(next(startAgain()).endsWith(".LoginActivity"));
        assertNull(lastDialog());

        SplashActivity forced = acceptUpdate("3.0.0", 1);
        forced.onRequestPermissionsResult(103, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(forced.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity optional = acceptUpdate("2.9.5", 0);   // installs from this app are not allowed yet
        click(((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));   // 取消
        assertEquals("请允许安装权限，否则无法正常升级", lastToast());
        assertTrue(next(optional).endsWith(".LoginActivity"));
        while (shadowOf(optional).getNextStartedActivity() != null) { }   // the permission requests above

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        SplashActivity splash = acceptUpdate("2.6.0", 0);
        Intent install = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.talrator.ebox.phone.fileprovider", install.getData().getAuthority());
    }

    /** Job 4: the first run shows the guide; its last page leads to login. */
    @Test
    public void firstRunShowsGuide() {
        AppPreferences.getInstance().setPrivacyShow(true);
        Activity guide = follow(launch(SplashActivity.class));
        assertTrue(guide instanceof GuideActivity);
        assertTrue(AppPreferences.getInstance().isGuideShow());
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        settle(300);
        ImageView begin = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.img_begin);
        begin.performClick();
        assertTrue(next(guide).endsWith(".LoginActivity"));
    }

    /** Job 5: phone and password of a registered courier reach home; an empty password is refused. */
    @Test
    public void loginReachesHome() {
        Activity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editTxt_number)).setText(newPhone());
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(str(R.string.password_empty), lastToast());

        String phone = loginAsNewCourier();
        assertEquals(phone, AppPreferences.getInstance().getUser().user.username);
        assertFalse(App.isNotLoggedIn());
    }

    /** Job 3: a stored session signs in silently and goes home; an expired one (status 300) goes to login. */
    @Test
    public void storedSessionSignsInSilently() {
        String phone = loginAsNewCourier();
        assertTrue(next(startAgain()).endsWith(".HomeActivity"));

        server.expireSessions(phone);
        assertTrue(next(startAgain()).endsWith(".LoginActivity"));
        assertTrue(App.isNotLoggedIn());
    }

    /**
     * Job 16: home shows the function grid of the server's config (stored by the start), the overdue count on 超期快递
     * and the unread-message badge; the me tab shows the config's menus.
     */
    @Test
    public void homeShowsGridAndBadges() {
        String phone = loginAsNewCourier();
        assertTrue(next(startAgain()).endsWith(".HomeActivity"));
        waitFor(() -> AppPreferences.getInstance().getAppConfig() != null);
        server.addDelivery(phone, "SF1001", "13800000001", "T001", 1, "2020-01-01 08:00:00");
        server.addDelivery(phone, "SF1002", "13800000002", "T001", 1, "2020-01-02 08:00:00");
        server.addDelivery(phone, "SF1003", "13800000003", "T001", 1, null);
        server.addMessage(phone, "通知", "您有新消息", null);
        HomeActivity home = launch(HomeActivity.class);
        waitFor(() -> texts(home).contains("2"));
        List<String> shown = texts(home);
        List<String> grid = new ArrayList<>(), defaults = new ArrayList<>();
        for (int id : new int[]{R.id.recycler_view_index_recommend, R.id.recycler_view_index}) {
            for (Object icon : ((CommonAdapter<?>) ((RecyclerView) home.findViewById(id)).getAdapter()).getData()) {
                grid.add(((AppConfigModel.DataEntity.IndexIconEntity) icon).name);
            }
        }
        for (AppConfigModel.DataEntity.IndexIconEntity icon : AppMenuConfig.getIndexIcons()) defaults.add(icon.name);
        assertEquals(defaults, grid);
        assertEquals("2", shown.get(shown.indexOf("超期快递") + 1));   // its badge
        ImageView message = home.findViewById(R.id.img_message);
        waitFor(() -> shadowOf(message.getDrawable()).getCreatedFromResId() == R.drawable.selector_message_red);
        DeliveriesTest.clickText(home.getWindow().getDecorView(), "积分兑换");
        assertTrue(next(home).endsWith(".IntegralExchangeActivity"));
        home.findViewById(R.id.item_personal).performClick();
        waitFor(() -> texts(home).containsAll(Arrays.asList("我的租用", "我的预约")));
    }

    /** Job 67: the me tab shows phone, company, city and points. */
    @Test
    public void meTabShowsProfileAndPoints() {
        String phone = loginAsNewCourier();
        server.addScore(phone, 120, "签到");
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.item_personal).performClick();
        waitFor(() -> texts(home).contains("120分"));
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(phone, "顺丰", "上海")));
    }
}
