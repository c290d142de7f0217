/*
 * Exercises the Me tab of the home screen and the screens reached from it: profile edits, customer
 * service, the FAQ and H5 web pages, feedback, sharing, settings, logout, invitations and opening
 * a push notification. Each test first calls logIn, which logs a new courier in through the app's
 * API, records the user with App.onLogin and stores the app config. Screens are reached either by
 * tapping the Me tab's menu entries after meTab selects that tab, or by routing app links through
 * open. follow and nextStarted then pick up what was started. Permission prompts are completed by
 * hand: the permission is granted and onRequestPermissionsResult is called with the request code
 * that the asking screen uses.
 */
package com.talrator.ebox.phone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.talrator.ebox.phone.ui.activity.AboutActivity;
import com.talrator.ebox.phone.ui.activity.AccountCancellationActivity;
import com.talrator.ebox.phone.ui.activity.FeedBackActivity;
import com.talrator.ebox.phone.ui.activity.HomeActivity;
import com.talrator.ebox.phone.ui.activity.LoginActivity;
import com.talrator.ebox.phone.ui.activity.MyInvitationActivity;
import com.talrator.ebox.phone.ui.activity.ScanLoginActivity;
import com.talrator.ebox.phone.ui.activity.TransparentActivity;
import com.talrator.ebox.phone.ui.activity.WebPageActivity;
import com.talrator.ebox.phone.ui.fragment.PersonalFragment;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.ImagePickUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.view.impl.ModifyProfileActivity;
import com.talrator.ebox.phone.view.impl.ModifyProfileNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import rx.schedulers.Schedulers;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, settings and support screens, and the push. */
public class MeTest extends AppTestBase {

    /**
     * Shorthand for the grant result that is passed into onRequestPermissionsResult.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The view is cast without a check, so id must name a TextView on that screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs a new courier in through the app's login call, as LoginActivity does, and loads the app config as
     *  the splash screen does. */
    private static String logIn() {
        String phone = newPhone();
        server.addAccount(phone, "abc123");
        UserModel[] user = new UserModel[1];
        // The login runs on an io thread and its result lands in an array slot, because a lambda
        // cannot assign a local; the wait below polls that slot.
        ApiManager.getApiWrapper().login(App.getInstance(), phone, "abc123").subscribeOn(Schedulers.io())
                .subscribe(u -> user[0] = u);
        waitFor(() -> user[0] != null);
        App.onLogin(user[0]);
        // Any built activity can serve as the context for the config request.
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        NetClient.getAppConfig(splash, (request, response) -> {
            AppConfigModel info = response.parseAs(AppConfigModel.class);
            // Only a parsed config with status 0 is stored; anything else leaves the preference
            // empty, and the wait below then times out.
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
        // Nothing lays the list out on its own in a test, so it is measured and laid out in a 480
        // by 4000 area, which makes its rows exist as children; the tall height keeps entries
        // further down from being left out.
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 4000);
        // Only laid-out children are searched, and the first row whose texts include the title is
        // the one clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(title)) {
                click(menu.getChildAt(i));
                return;
            }
        }
        // Fails with the texts actually present, so a renamed entry is easy to spot.
        throw new AssertionError("no menu entry " + title + " in " + texts(menu));
    }

    /** A click as the user makes it: ButterKnife's listener ignores further clicks until the main looper has run. */
    private static void grant(Activity a, int requestCode, String permission) {
        // Grants the permission for the whole app, then delivers the result to the activity with
        // the request code it asked with: 100 for the camera, 103 for storage and 105 for phone
        // state in the tests below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        a.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{GRANTED});
    }

    private static Uri pngFile() throws Exception {
        // Writes a real 60 by 40 PNG into the cache dir, so the pick result points at an image
        // that can be read and uploaded; each call overwrites the same file.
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
        click(home, R.id.rl_person_header);
        Activity profile = follow(home);
        assertTrue(profile instanceof ModifyProfileActivity);

        click(profile, R.id.rl_choose_avatar);
        lastDialog().findViewById(R.id.txt_gallery).performClick();
        // The gallery entry starts an ACTION_PICK intent; the result is fed back with the PNG as
        // its data.
        Intent pick = nextStarted(profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pngFile()));
        waitFor(() -> "上传成功".equals(lastToast()));
        // The newest upload key is the one that this pick produced.
        String key = server.uploads().get(server.uploads().size() - 1);
        // Clearing the stored user and showing the tab again makes the user load anew, so face_id
        // is checked as the server now returns it.
        AppPreferences.getInstance().setUser(null);
        meTab();
        waitFor(() -> AppPreferences.getInstance().getUser().user != null);
        assertEquals(key, AppPreferences.getInstance().getUser().user.face_id);

        // the camera asks for its permission first, then opens
        click(profile, R.id.rl_choose_avatar);
        click(lastDialog().findViewById(R.id.txt_camera));
        // After the camera permission is granted with code 100, the image capture intent starts.
        grant(profile, 100, Manifest.permission.CAMERA);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, nextStarted(profile).getAction());

        String img = ApiConfig.imgUrl;
        // A loopback address on port 9 makes the image upload fail; the real URL is restored in
        // finally so that later tests upload normally.
        ApiConfig.imgUrl = "http://127.0.0.1:9/";
        try {
            click(profile, R.id.rl_choose_avatar);
            lastDialog().findViewById(R.id.txt_gallery).performClick();
            shadowOf(profile).receiveResult(nextStarted(profile), Activity.RESULT_OK, new Intent().setData(pngFile()));
            waitFor(() -> "上传失败,请重试!".equals(lastToast()));
        } finally {
            ApiConfig.imgUrl = img;
        }
    }

    /** Job 69: the new name goes to the server and back to the profile; an empty name is refused. */
    @Test
    public void changeName() {
        logIn();
        Activity profile = open(meTab(), "ggkd:///activity/profile");
        click(profile, R.id.rl_choose_name);
        Activity name = follow(profile);
        assertTrue(name instanceof ModifyProfileNameActivity);
        ((EditText) name.findViewById(R.id.et_name)).setText("  ");
        click(name, R.id.btn_commit);
        assertEquals("姓名不能为空", lastToast());
        ((EditText) name.findViewById(R.id.et_name)).setText("王小明");
        click(name, R.id.btn_commit);
        waitFor(name::isFinishing);
        // The name screen was started for a result; its result code and intent are handed back to
        // the profile by hand so that tv_name updates.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("王小明", text(profile, R.id.tv_name));
    }

    /** Jobs 70, 71: a company and a city picked from the profile are saved and shown there. */
    @Test
    public void changeCompanyAndCity() {
        logIn();
        Activity profile = open(meTab(), "ggkd:///activity/profile");
        // Kept so that the check below sees a real change and not just a filled field.
        String oldCompany = text(profile, R.id.txt_choose_company);
        click(profile, R.id.rl_choose_company);
        Activity company = follow(profile);
        ListView list = company.findViewById(R.id.list_view);
        // The company list loads from the server; populateItems then builds the rows so the third
        // one, at position 2, can be clicked.
        waitFor(() -> list.getAdapter().getCount() > 2);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(2), 2, 2);
        waitFor(() -> "公司修改成功".equals(lastToast()));
        // The company reaches the profile without any activity result being passed back.
        assertFalse(text(profile, R.id.txt_choose_company).isEmpty());
        assertFalse(text(profile, R.id.txt_choose_company).equals(oldCompany));

        click(profile, R.id.rl_choose_local);
        Activity city = follow(profile);
        RecyclerView cities = city.findViewById(R.id.crv_city);
        waitFor(() -> cities.getAdapter().getItemCount() > 1);
        // Like the menu, the city list is measured and laid out so that child 1, the second row,
        // exists; its name is read before the click.
        cities.measure(0, 0);
        cities.layout(0, 0, 480, 800);
        String cityName = ((TextView) cities.getChildAt(1).findViewById(R.id.tv_city_name)).getText().toString();
        click(cities.getChildAt(1));
        waitFor(city::isFinishing);
        assertEquals("城市修改成功", lastToast());
        // Unlike the company, the city reaches the profile only through the activity result,
        // handed back by hand here.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals(cityName, text(profile, R.id.txt_choose_local));
    }

    /** Job 72: 联系客服 offers online chat (after the phone-state permission) and the hotline. */
    @Test
    public void contactCustomerService() {
        String phone = logIn();
        HomeActivity home = meTab();
        tapMenu(home, "联系客服");
        // The choices form an AlertDialog list: item 0 starts online chat and item 1 dials the
        // hotline.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) lastDialog();
        ListView items = dialog.getListView();
        assertEquals("拨打021-12345678", items.getAdapter().getItem(1));
        // ACTION_DIAL only fills in the dialer, so the hotline entry starts without any permission
        // step.
        shadowOf(items).performItemClick(1);
        Intent dial = nextStarted(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-12345678", dial.getDataString());

        tapMenu(home, "联系客服");
        shadowOf(((android.support.v7.app.AlertDialog) lastDialog()).getListView()).performItemClick(0);
        // The chat path waits on the phone-state permission; the result with code 105 goes to the
        // PersonalFragment that asked for it, not to the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                f.onRequestPermissionsResult(105, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{GRANTED});
            }
        }
        Activity chat = follow(home);
        assertTrue(chat instanceof ChatActivity);
        // The chat screen's first text must include the courier's phone number from logIn.
        assertTrue(texts(chat).get(0).contains(phone));

        // logging out leaves the chat session
        int quits = IMChatManager.getInstance().quitCount;
        App.logout();
        assertEquals(quits + 1, IMChatManager.getInstance().quitCount);
    }

    /** Job 73 (and job 72 from the page): the FAQ page loads with the session cookie and opens customer service; the
     *  help page has no such button. */
    @Test
    public void readFaq() {
        logIn();
        HomeActivity home = meTab();
        tapMenu(home, "常见问题");
        Activity page = follow(home);
        assertTrue(page instanceof WebPageActivity);
        // The title comes from the faq string resource, and the FAQ type shows the 客服 button.
        assertEquals(str(R.string.faq), text(page, R.id.header_title));
        assertEquals(Arrays.asList("客服"), texts(page.findViewById(R.id.fl_kf)));
        WebView web = page.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page loads from the web base URL, and a sid cookie must already be set for host
        // 127.0.0.1.
        assertTrue(url, url.startsWith(ApiConfig.webUrl));
        assertTrue(String.valueOf(android.webkit.CookieManager.getInstance().getCookie("127.0.0.1")).contains("sid="));

        click(page, R.id.fl_kf);   // the page's customer-service button opens the online chat too
        // 105 is the same phone-state request code that the Me tab uses for chat.
        grant(page, 105, Manifest.permission.READ_PHONE_STATE);
        assertTrue(follow(page) instanceof ChatActivity);

        // The same URL is launched directly with the user-help type, so only the type differs from
        // the FAQ page.
        Activity help = launch(WebPageActivity.class, new Intent().putExtra(WebPageActivity.EXTRA_WEB_URL, url)
                .putExtra(WebPageActivity.EXTRA_URL_TYPE, WebPageActivity.TYPE_USER_HELP));
        assertFalse(help.findViewById(R.id.fl_kf).isShown());   // only the FAQ page has the button
    }

    /** Job 74: feedback reaches the server, then the screen closes (offline it stays); the button stays disabled while
     *  the text is empty. */
    @Test
    public void sendFeedback() {
        logIn();
        HomeActivity home = meTab();
        tapMenu(home, "意见反馈");
        Activity feedback = follow(home);
        assertTrue(feedback instanceof FeedBackActivity);
        assertFalse(feedback.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) feedback.findViewById(R.id.editTxt_content)).setText("柜门打不开");
        // Clearing the active network info simulates being offline; it is put back right after the
        // click so that the second attempt goes through.
        ConnectivityManager cm = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(feedback, R.id.btn_commit);
        shadowOf(cm).setActiveNetworkInfo(online);
        // The offline refusal is checked at once, with no wait, right after the click.
        assertEquals(str(R.string.network_exception), lastToast());
        assertFalse(feedback.isFinishing());   // offline, the text stays to be sent again
        click(feedback, R.id.btn_commit);
        waitFor(feedback::isFinishing);
        // The server keeps the submitted texts, so the exact content can be checked.
        assertTrue(server.feedbacks().contains("柜门打不开"));
        assertEquals(str(R.string.feedback_success), lastToast());
    }

    /** Job 75: sharing to WeChat needs WeChat installed, then ShareSDK shares the download link. */
    @Test
    public void shareApp() {
        logIn();
        HomeActivity home = meTab();
        tapMenu(home, "分享好友");
        Activity share = follow(home);
        click(share, R.id.txt_wx_friends);
        // 103 is the request code for the storage permission asked before sharing; this first try
        // fails because the client package is not installed.
        grant(share, 103, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("您未安装微信", lastToast());

        // Registering the package as installed lets the second try get past the install check.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(share.getPackageManager()).installPackage(wechat);
        // Recorded shares before this one are skipped, so made is this share: the platform name
        // first, then its params.
        int before = ShareSDK.shares.size();
        click(share, R.id.txt_wx_friends);
        grant(share, 103, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitFor(() -> str(R.string.share_success).equals(lastToast()));
        Object[] made = ShareSDK.shares.get(before);
        assertEquals(Wechat.NAME, made[0]);
        assertTrue(((cn.sharesdk.framework.Platform.ShareParams) made[1]).url.startsWith("http"));
    }

    /** Jobs 76, 78, 79: settings lead to About (version, service phone, WeChat ID) and account cancellation. */
    @Test
    public void settingsAboutAndCancellation() {
        logIn();
        HomeActivity home = meTab();
        tapMenu(home, "设置");
        Activity settings = follow(home);
        click(settings, R.id.rl_about);
        Activity about = follow(settings);
        assertTrue(about instanceof AboutActivity);
        assertTrue(text(about, R.id.gege_version).contains("2.5.6"));
        assertTrue(text(about, R.id.txt_call_server).contains("021-12345678"));
        // Tapping the hotline starts a tel: intent to the same number that is shown.
        click(about, R.id.txt_call_server);
        assertEquals("tel:021-12345678", nextStarted(about).getDataString());
        // The account text is copied to the clipboard and checked as the first item of the clip.
        click(about, R.id.txt_wx);
        assertEquals(str(R.string.copy_wx_success), lastToast());
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("parcelcourier", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Settings is still open under About, so its cancellation entry is clicked directly.
        click(settings, R.id.rl_cancellation);
        Activity cancellation = follow(settings);
        assertTrue(cancellation instanceof AccountCancellationActivity);
        assertEquals("客服电话: 021-12345678", text(cancellation, R.id.tv_customer_phone));
    }

    /** Job 77: logging out (after confirming) ends the session on the server and opens the login screen. */
    @Test
    public void logOut() {
        logIn();
        HomeActivity home = meTab();
        tapMenu(home, "设置");
        Activity settings = follow(home);
        click(settings, R.id.bt_logout);
        // Logout runs only after the confirmation dialog's positive button.
        click(lastDialog().findViewById(R.id.positiveButton));
        // LoginActivity is read from the application shadow, where the start is recorded.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After logout the stored user is null, the cookie is an empty string, push is stopped and
        // settings is finishing.
        assertNull(AppPreferences.getInstance().getUser().user);
        assertEquals("", AppPreferences.getInstance().getCookie());
        assertTrue(JPushInterface.stopped);
        assertTrue(settings.isFinishing());
    }

    /** Job 80 (and the scan-login route): my invitations come from the server. */
    @Test
    public void myInvitations() {
        logIn();
        HomeActivity home = meTab();
        Activity invitation = open(home, "ggkd:///activity/myInvitation");
        assertTrue(invitation instanceof MyInvitationActivity);
        // The rule text fills in after the server call, so the counts are checked only once it
        // shows; a new courier has 0 invitations and 0 points.
        waitFor(() -> !text(invitation, R.id.tv_rule_info).isEmpty());
        assertEquals("0", text(invitation, R.id.tv_invitation_number));
        assertEquals("0", text(invitation, R.id.tv_invitation_integral));
        assertTrue(open(home, "ggkd:///activity/scanLogin") instanceof ScanLoginActivity);
    }

    /** Job 81: an H5 page uploads a picked image through the JS bridge (and hears of a failed one) and opens ggkd:// and
     *  other links. */
    @Test
    public void useH5Page() throws Exception {
        logIn();
        HomeActivity home = meTab();
        // Uri.encode keeps the page URL's slashes and colon inside the single web_url parameter.
        String url = ApiConfig.webUrl + "/h5/form";
        Activity page = open(home, "ggkd:///activity/web?web_url=" + Uri.encode(url));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // saveBitmap stores an image whose file name yields the token that startUploadImage takes
        // to find it.
        File picked = ImagePickUtils.saveBitmap(page, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), 0.8f);
        // The bridge is the object registered on the WebView under the name mogeDelivery, which
        // page scripts call.
        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("mogeDelivery");
        bridge.startUploadImage(ImagePickUtils.getTokenFromName(picked.getName()));
        // The outcome comes back as a javascript: URL loaded into the WebView; on success it
        // carries the new upload key.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("uploadImageSuccess"));
        assertEquals(WebJsBridge.uploadImageSuccessScript(server.uploads().get(server.uploads().size() - 1)),
                shadowOf(web).getLastLoadedUrl());
        // An unknown token makes the upload fail, which is reported through uploadImageFailed.
        bridge.startUploadImage("no-such-image");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("uploadImageFailed"));
        assertEquals("javascript: uploadImageFailed('上传失败')", shadowOf(web).getLastLoadedUrl());

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // shouldOverrideUrlLoading takes over app links and tel: links and leaves ordinary web
        // URLs to the WebView, so the last check expects false.
        assertTrue(client.shouldOverrideUrlLoading(web, "ggkd:///activity/about"));
        assertEquals(AboutActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals("tel:10086", nextStarted(page).getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, url + "?next"));
    }

    /**
     * Sends the notification-opened broadcast to the app's own package with the JSON extras, then
     * idles the main looper so the receiver has run before the caller checks.
     */
    private static void push(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Job 82: an opened notification goes through TransparentActivity to HomeActivity, which opens its link;
     *  malformed extras open nothing and without a user nothing is forwarded. */
    @Test
    public void openPush() {
        String phone = logIn();
        // Adds a message on the server whose id the push carries along with the link.
        String msgId = server.addMessage(phone, "邀请有礼", "邀请好友得积分", "ggkd:///activity/myInvitation");
        Application app = RuntimeEnvironment.getApplication();
        push("{\"url\":\"ggkd:///activity/myInvitation\",\"msg_id\":\"" + msgId + "\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        // Built from the started intent, TransparentActivity finishes at once after forwarding to
        // HomeActivity, which then opens the link.
        TransparentActivity transparent = Robolectric.buildActivity(TransparentActivity.class, started).setup().get();
        assertTrue(transparent.isFinishing());
        Activity home = follow(transparent);
        assertTrue(home instanceof HomeActivity);
        assertTrue(follow(home) instanceof MyInvitationActivity);

        // Malformed JSON starts nothing, while extras without msg_id still start the forward.
        push("{not json");
        assertNull(shadowOf(app).getNextStartedActivity());
        push("{\"url\":\"ggkd:///activity/myInvitation\"}");   // no msg_id
        assertNotNull(shadowOf(app).getNextStartedActivity());

        // With no stored user, TransparentActivity still opens and finishes, but it starts
        // nothing.
        AppPreferences.getInstance().setUser(null);
        push("{\"url\":\"ggkd:///activity/myInvitation\",\"msg_id\":\"" + msgId + "\"}");
        transparent = Robolectric.buildActivity(TransparentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(transparent.isFinishing());
        assertNull(shadowOf(transparent).getNextStartedActivity());
    }
}
