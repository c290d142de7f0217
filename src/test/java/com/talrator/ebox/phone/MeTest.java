package com.talrator.ebox.phone;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.moor.imkf.ChatActivity;
import com.moor.imkf.IMChatManager;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.config.ApiConfig;
import com.talrator.ebox.phone.config.WebJsBridge;
import com.talrator.ebox.phone.model.AppConfigModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.model.UserModel;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.service.JPushReceiver;
import com.talrator.ebox.phone.ui.activity.AboutActivity;
import com.talrator.ebox.phone.ui.activity.AccountCancellationActivity;
import com.talrator.ebox.phone.ui.activity.FeedBackActivity;
import com.talrator.ebox.phone.ui.activity.HomeActivity;
import com.talrator.ebox.phone.ui.activity.LoginActivity;
import com.talrator.ebox.phone.ui.activity.MyInvitationActivity;
import com.talrator.ebox.phone.ui.activity.ScanLoginActivity;
import com.talrator.ebox.phone.ui.activity.TransparentActivity;
import com.talrator.ebox.phone.ui.activity.WebPageActivity;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.ImagePickUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.view.impl.ModifyProfileActivity;
import com.talrator.ebox.phone.view.impl.ModifyProfileNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import rx.schedulers.Schedulers;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16: the Me tab, settings and support screens, and the push. */
public class MeTest extends AppTestBase {

    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs a new courier in through the app's login call, as LoginActivity does, and loads the app config as
     *  the splash screen does. */
    private static String logIn() {
        String phone = newPhone();
        server.addAccount(phone, "abc123");
        UserModel[] user = new UserModel[1];
        ApiManager.getApiWrapper().login(App.getInstance(), phone, "abc123").subscribeOn(Schedulers.io())
                .subscribe(u -> user[0] = u);
        waitFor(() -> user[0] != null);
        App.onLogin(user[0]);
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        NetClient.getAppConfig(splash, (request, response) -> {
            AppConfigModel info = response.parseAs(AppConfigModel.class);
            if (info != null && info.getStatus() == 0) AppPreferences.getInstance().setAppConfig(info);
        });
        waitFor(() -> AppPreferences.getInstance().getAppConfig() != null);
        return phone;
    }

    /** The home screen with the Me tab shown. */
    private static HomeActivity meTab() {
        HomeActivity home = launch(HomeActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item_personal);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    /** Opens an app link (menu entry, web link, push) from {@code from} and returns the screen it started. */
    private static Activity open(Activity from, String link) {
        LinkRouter.openLink(from, link);
        return follow(from);
    }

    /** Taps the Me tab's menu entry with this title. */
    private static void tapMenu(HomeActivity home, String title) {
        RecyclerView menu = home.findViewById(R.id.rv_personal_menu);
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(title)) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title + " in " + texts(menu));
    }

    private static void grant(Activity a, int requestCode, String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        a.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{GRANTED});
    }

    private static Uri pngFile() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Job 68: the avatar picked from the gallery is cropped, uploaded to IMG and saved as face_id; a failed upload says so. */
    @Test
    public void changeAvatar() throws Exception {
        logIn();
        HomeActivity home = meTab();
        home.findViewById(R.id.rl_person_header).performClick();
        Activity profile = follow(home);
        assertTrue(profile instanceof ModifyProfileActivity);

        profile.findViewById(R.id.rl_choose_avatar).performClick();
        lastDialog().findViewById(R.id.txt_gallery).performClick();
        Intent pick = nextStarted(profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pngFile()));
        waitFor(() -> "上传成功".equals(lastToast()));
        String key = server.uploads().get(server.uploads().size() - 1);
        AppPreferences.getInstance().setUser(null);
        meTab();
        waitFor(() -> AppPreferences.getInstance().getUser() != null);
        assertEquals(key, AppPreferences.getInstance().getUser().user.face_id);

        String img = ApiConfig.imgUrl;
        ApiConfig.imgUrl = "http://127.0.0.1:9/";
        try {
            profile.findViewById(R.id.rl_choose_avatar).performClick();
            lastDialog().findViewById(R.id.txt_gallery).performClick();
            shadowOf(profile).receiveResult(nextStarted(profile), Activity.RESULT_OK, new Intent().setData(pngFile()));
            waitFor(() -> "上传失败,请重试!".equals(lastToast()));
        } finally {
            ApiConfig.imgUrl = img;
        }
    }
}
