/*
 * Checks the parts the screen tests depend on, each on its own. A request sent through NetClient
 * or MGRequest must reach the test server and land in a CommonResponseListener, and error statuses
 * and unreachable hosts must reach onError. LinkRouter must turn app, web and other links into
 * intents, RxActivityResult must pass an activity result to its subscriber, and DistanceComparator
 * must order boxes by distance. Recorder captures what the listener receives so that tests can
 * poll it with waitFor. The successful request needs a session cookie stored in AppPreferences
 * before the call, and login gets that cookie over a raw HTTP connection.
 */
package com.talrator.ebox.phone;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.talrator.ebox.phone.model.BalanceModel;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.EmptyBoxModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.MGRequest;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.ui.activity.MsgDetailActivity;
import com.talrator.ebox.phone.ui.activity.WebPageActivity;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.DistanceComparator;
import com.talrator.ebox.phone.utils.LinkRouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.nekocode.rxactivityresult.ActivityResult;
import cn.nekocode.rxactivityresult.RxActivityResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs rest on: the request core, routing, the result bridge and distance ordering. */
public class LibraryTest extends AppTestBase {

    /** Records what a CommonResponseListener hands on. */
    static class Recorder extends CommonResponseListener<CommonResponseResult<BalanceModel>> {
        /**
         * Set on success and left null on the error path; the waits tell the two outcomes apart
         * this way.
         */
        CommonResponseResult<BalanceModel> ok;
        /**
         * Boxed, so that null means no error has arrived yet.
         */
        Integer errorCode;
        String errorMsg;

        Recorder() {
            // No object is passed to the listener base; the tests only read the recorded fields.
            super(null);
        }

        @Override
        public void onLogonResponse(CommonResponseResult<BalanceModel> obj) {
            ok = obj;
        }

        @Override
        public void onError(int errorcode, String msg) {
            errorCode = errorcode;
            errorMsg = msg;
        }
    }

    @Test
    public void requestReachesServerAndParsesIntoTheListener() throws Exception {
        String phone = newPhone();
        server.addAccount(phone, "secret1");
        server.addBalance(phone, 1234);
        String cookie = login(phone, "secret1");
        // The request runs with the stored cookie, so the session from the login goes there before
        // the call.
        AppPreferences.getInstance().setCookie(cookie);
        Recorder r = new Recorder();
        NetClient.getBalance(RuntimeEnvironment.getApplication(), r);
        // Waits for either outcome, so a failure shows up in the assertions below and not as a
        // timeout.
        waitFor(() -> r.ok != null || r.errorCode != null);
        // The error message doubles as the assertion text, so a failed call reports why it failed.
        assertNull(r.errorMsg, r.errorCode);
        // 1234 is the balance added above, read back after parsing into BalanceModel.
        assertEquals(1234, r.ok.data.balance);
    }

    @Test
    public void errorStatusAndUnreachableHostReachTheFailurePath() {
        // An empty cookie means no session; the server's status 300 must arrive as the error code
        // and not as data.
        AppPreferences.getInstance().setCookie("");
        Recorder noSession = new Recorder();
        NetClient.getBalance(RuntimeEnvironment.getApplication(), noSession);
        waitFor(() -> noSession.errorCode != null || noSession.ok != null);
        assertEquals(300, (int) noSession.errorCode);

        Recorder unreachable = new Recorder();
        // A loopback address on port 1 serves as a host that cannot be reached; the failure must
        // surface as the connection message and not as a server code.
        new MGRequest(NetClient.GET, "http://127.0.0.1:1/v2/operator/charge/balance", "", unreachable)
                .start(RuntimeEnvironment.getApplication());
        waitFor(() -> unreachable.errorCode != null || unreachable.ok != null);
        assertEquals("网络无法连接", unreachable.errorMsg);
    }

    @Test
    public void linkRouterOpensAppRoutesWebLinksAndOtherSchemes() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Query parameters become extras: msg_id stays a string, and flag=true is read back as a
        // boolean.
        LinkRouter.openLink(from, "ggkd:///activity/msgDetail?msg_id=42&flag=true");
        Intent app = shadowOf(from).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("42", app.getStringExtra("msg_id"));
        assertTrue(app.getBooleanExtra("flag", false));

        // openLinkWithType sends an https link to WebPageActivity, passing the URL and the given
        // type as extras.
        LinkRouter.openLinkWithType(from, "https://m.example.org/rule", WebPageActivity.TYPE_FAQ);
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example.org/rule", web.getStringExtra(WebPageActivity.EXTRA_WEB_URL));
        assertEquals(WebPageActivity.TYPE_FAQ, web.getIntExtra(WebPageActivity.EXTRA_URL_TYPE, -1));

        // An unknown route under the app scheme starts nothing.
        LinkRouter.openLink(from, "ggkd:///activity/noSuchPage");
        assertNull(shadowOf(from).getNextStartedActivity());

        // Any other scheme falls through to a generic ACTION_VIEW intent.
        LinkRouter.openLink(from, "tel:10086");
        assertEquals(Intent.ACTION_VIEW, shadowOf(from).getNextStartedActivity().getAction());
    }

    @Test
    public void startForResultHandsTheResultToTheObservable() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent pick = new Intent(Intent.ACTION_PICK);
        List<ActivityResult> got = new ArrayList<>();
        // Request code 7 has no meaning of its own; the result is matched to the intent that is
        // handed back below.
        RxActivityResult.startForResult(from, pick, 7).subscribe(got::add);
        // The start is polled for because it is not awaited here; feeding a result back before it
        // would find no pending intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent data = new Intent().putExtra("result", "ok");
        // Feeds the result back for exactly the started intent, as the system would when the
        // picker returns.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        waitFor(() -> !got.isEmpty());
        assertTrue(got.get(0).isOk());
        assertEquals("ok", got.get(0).getData().getStringExtra("result"));
    }

    @Test
    public void distanceComparatorPutsNearestFirstAndUnlocatedLast() {
        Gson gson = new Gson();
        // The JSON lists longitude before latitude, so near lies about 0.01 degrees from the
        // reference LatLng(39.9, 116.4) and far about 0.2 degrees away.
        EmptyBoxModel.DataEntity far = gson.fromJson("{\"geo\":{\"geo\":[116.5,40.1]}}", EmptyBoxModel.DataEntity.class);
        EmptyBoxModel.DataEntity near = gson.fromJson("{\"geo\":{\"geo\":[116.41,39.91]}}", EmptyBoxModel.DataEntity.class);
        // An entity with no geo at all must sort after every located one instead of making the
        // comparison fail.
        EmptyBoxModel.DataEntity none = gson.fromJson("{}", EmptyBoxModel.DataEntity.class);
        // The unlocated entry goes in first, so the check proves that the comparator moves it to
        // the end.
        List<EmptyBoxModel.DataEntity> list = new ArrayList<>(Arrays.asList(none, far, near));
        Collections.sort(list, new DistanceComparator(new LatLng(39.9, 116.4)));
        assertEquals(Arrays.asList(near, far, none), list);
    }

    /** Logs in over plain HTTP as the app would and returns the session cookie the server set. */
    private static String login(String phone, String password) throws Exception {
        // Posts a form body to the login endpoint; setDoOutput makes the connection send a POST.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(server.baseUrl() + "v2/operator/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + phone + "&password=" + password + "&type=1").getBytes("UTF-8"));
        c.getInputStream().close();
        // Keeps only the name=value part of Set-Cookie and drops attributes such as the path; a
        // response without that header would throw here.
        return c.getHeaderField("Set-Cookie").split(";")[0];
    }
}
