/*
 * Drives the courier's parcel screens end to end: each test logs in as a new courier, seeds that
 * courier's parcels on the shared stub server, then taps through the real activities and waits for
 * what they show. Screens started by another are opened with follow, so each test walks the same
 * chain of activities a user would. Helpers find views by their visible text, and waitShows keeps
 * polling the main looper until every expected text appears, so server answers that arrive later
 * on network threads are still seen. Fees are checked against the server's balance, counted in
 * hundredths: 500 minus a 0.10 fee leaves 490.
 */
package com.talrator.ebox.phone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrator.ebox.phone.ui.activity.DeliveryDetailActivity;
import com.talrator.ebox.phone.ui.activity.DeliveryRecordActivity;
import com.talrator.ebox.phone.ui.activity.HomeActivity;
import com.talrator.ebox.phone.ui.activity.TimeOutDeliveryActivity;
import com.talrator.ebox.phone.ui.adapter.DeliveryPagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import barcode.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan, exit, search, records, overdue list, delivery detail (resend code, renew, receiver phone). */
public class DeliveriesTest extends AppTestBase {

    @After
    public void clearScan() {
        // The scan stub reads this system property, so it is cleared after each test; otherwise a
        // later test would get an earlier test's waybill.
        System.clearProperty("stub.scan.result");
    }

    private static String daysAgo(int days) {
        // The long literal keeps the multiplication from overflowing int: daysAgo(3) is 3 ×
        // 86,400,000 = 259,200,000 ms before now. The tests that seed parcels this old expect to
        // find them on the overdue list.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private static String item() {
        // The result is "SF" plus a fresh 11-digit phone, for example "SF139" and eight digits, so
        // waybills stay unique across tests sharing the server.
        return "SF" + newPhone();
    }

    /** Clicks the view showing {@code text} (or its first clickable parent). */
    static void clickText(View root, String text) {
        // Only an exact match of the whole text counts, and only on a view that is shown.
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(100);
    }

    private static View find(View v, String text) {
        // isShown also requires every ancestor to be visible. Children are searched depth first,
        // so the first match in layout order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A tap; the looper runs afterwards, as between a user's taps (ButterKnife drops a click until then). */
    private static void tap(View v) {
        v.performClick();
        // Without this settle, ButterKnife's debouncer would drop the test's next tap.
        settle(100);
    }

    private static void clickPositive(Dialog d) {
        // Both dialogs used here lay out their confirm button under the id positiveButton.
        d.findViewById(R.id.positiveButton).performClick();
        settle(100);
    }

    private static boolean shows(Activity a, String part) {
        // Each text is matched by substring, so a part such as "取件码：" matches a longer label.
        // texts skips hidden and empty TextViews.
        for (String t : texts(a)) if (t.contains(part)) return true;
        return false;
    }

    /** Waits until {@code a} shows every part; on timeout tells what it shows. */
    private static void waitShows(Activity a, String... parts) {
        try {
            // The check runs inside waitFor, so it is retried until every part is shown or the
            // 15-second limit passes.
            waitFor(() -> {
                for (String p : parts) if (!shows(a, p)) return false;
                return true;
            });
        } catch (AssertionError e) {
            // A timeout is rethrown with the screen's class and current texts, which shows what
            // appeared instead.
            throw new AssertionError("waiting for " + java.util.Arrays.toString(parts) + " on " + screen(a));
        }
    }

    private static Activity home() {
        // loginAsNewCourier only checks the intent for HomeActivity and does not create the
        // screen, so it is launched here.
        loginAsNewCourier();
        return launch(HomeActivity.class);
    }

    /** Job 17: the home scan button scans a waybill; the server's action opens the search, which opens the one hit. */
    @Test
    public void scanOpensSearchAndDetail() {
        String phone = loginAsNewCourier();
        String itemId = item();
        server.addDelivery(phone, itemId, "13800000001", "T001", 1, null);
        Activity home = launch(HomeActivity.class);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The property is set before the scan is started, because the capture screen reads it when
        // it is created.
        System.setProperty("stub.scan.result", itemId);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item_scan);
        Intent scan = nextStarted(home);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Activity capture = launch(CaptureActivity.class, scan);
        // Robolectric does not return results between activities on its own: the capture screen's
        // result code and intent are handed to home here, as Android would do.
        shadowOf(home).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Activity search = follow(home);
        assertEquals(itemId, ((EditText) search.findViewById(R.id.editTxt_search)).getText().toString());
        Activity detail = follow(search);
        waitShows(detail, itemId);
    }

    /** Job 17, camera denied. */
    @Test
    public void scanWithoutCameraTellsSo() {
        Activity home = home();
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item_scan);
        // The -1 is PackageManager.PERMISSION_DENIED. The request code must match the one home
        // used when it asked for the camera.
        home.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals(home.getString(R.string.permission_camera_denied), lastToast());
    }

    /** Job 18: the first back press asks to press again, the second closes the app. */
    @Test
    public void doubleBackExits() {
        Activity home = home();
        settle(2100);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.repeat_quit_confirm), lastToast());
        assertFalse(home.isFinishing());
        // Without this gap, the second press would not count as a repeat and the app would not
        // close.
        settle(300); // a finger's gap: isFrequentCall counts a press in the same millisecond as not frequent
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(100);
        assertTrue(home.isFinishing());
    }

    /** Job 23: search from the home search button; several hits are listed, a row opens its detail, a pull up pages. */
    @Test
    public void searchListsHits() {
        String phone = loginAsNewCourier();
        // newPhone gives "139" and eight digits; dropping the first five characters leaves six
        // digits, making the prefix unique to this test.
        String prefix = "YT" + newPhone().substring(5);
        // This seeds eleven parcels, prefix+10 to prefix+20, whose receivers are 13800000010 to
        // 13800000020.
        for (int i = 10; i < 21; i++) server.addDelivery(phone, prefix + i, "138000000" + i, "T001", 1, null);
        Activity home = launch(HomeActivity.class);
        home.findViewById(R.id.btn_search).performClick();
        Activity search = follow(home);
        tap(search.findViewById(R.id.txt_search));
        // An empty search field is refused with a toast before any request is made.
        assertEquals(search.getString(R.string.not_null_delivery_code), lastToast());
        ((EditText) search.findViewById(R.id.editTxt_search)).setText("NOSUCH");
        tap(search.findViewById(R.id.txt_search));
        waitShows(search, search.getString(R.string.no_search_result));
        ((EditText) search.findViewById(R.id.editTxt_search)).setText(prefix);
        tap(search.findViewById(R.id.txt_search));
        ListView list = (ListView) PointsTest.list(search, R.id.list_view_search_result);
        // The first page holds ten of the eleven parcels, and the header row makes 11.
        waitFor(() -> list.getCount() == 1 + 10);   // the list's own header row and the first page
        waitShows(search, prefix + "20");   // newest first
        clickText(search.getWindow().getDecorView(), prefix + "20");
        Activity detail = follow(search);
        waitShows(detail, prefix + "20", "13800000020");
        // The list is scrolled to its last row so that the drag below counts as a pull up at the
        // bottom.
        list.setSelection(list.getCount() - 1);
        settle(200);
        View pull = search.findViewById(R.id.list_view_search_result);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {300, 280, 0, 0};
        // The finger goes down at y=300 and drags up 300 px to y=0 before lifting, which loads the
        // next page.
        for (int i = 0; i < actions.length; i++) pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
        // The second page brings the one remaining parcel, so the count is 12.
        waitFor(() -> list.getCount() == 1 + 11);
        assertNull(shadowOf(search).getNextStartedActivity());   // a next page of one parcel opens no detail
    }

    /** Job 24: records by tab and date range, each row with its parcel's state; the header counts overdue parcels. */
    @Test
    public void recordsByStateAndRange() {
        String phone = loginAsNewCourier();
        String waiting = item(), picked = item(), old = item();
        server.addDelivery(phone, waiting, "13800000004", "T001", 1, null);
        // setDeliveryState returns to the delivery that addDelivery created. The test expects the
        // parcel set to state 5 under the second tab as 已取货.
        server.setDeliveryState(server.addDelivery(phone, picked, "13800000005", "T001", 1, null), 5);
        server.addDelivery(phone, old, "13800000006", "T001", 1, daysAgo(3));
        Activity home = launch(HomeActivity.class);
        clickText(home.getWindow().getDecorView(), "待取快件");
        Activity records = follow(home);
        assertTrue(screen(records), records instanceof DeliveryRecordActivity);
        // Only the parcel stored three days ago is overdue, so the header count is 1.
        waitShows(records, records.getString(R.string.time_out_delivery_count, 1));
        waitFor(() -> page(records, 0).contains(waiting) && page(records, 1).contains(picked));
        assertTrue(page(records, 0).contains("未取货") && page(records, 1).contains("已取货"));
        assertFalse(page(records, 0).contains(picked) || page(records, 0).contains(old));
        ((TabLayout) records.findViewById(R.id.tl_delivery)).getTabAt(1).select();
        tap(records.findViewById(R.id.status_title));
        settle(400);
        tap(records.findViewById(R.id.rb_yesterday));
        // The picked parcel was stored today, so choosing yesterday's range must remove it from
        // the second tab.
        waitFor(() -> !page(records, 1).contains(picked) && shows(records, records.getString(R.string.deliver_yesterday)));
    }

    /** The texts of one tab's page of the records screen. */
    private static String page(Activity records, int tab) {
        ViewPager pager = records.findViewById(R.id.vp_delivery);
        View v = ((DeliveryPagerAdapter) pager.getAdapter()).getFragment(tab).getView();
        // A page whose fragment has no view yet gives "", so waitFor can poll before the tab is
        // laid out.
        return v == null ? "" : texts(v).toString();
    }

    /** Jobs 25 and 26: the overdue list (from the records header) and a row's detail. */
    @Test
    public void overdueListAndDetail() {
        String phone = loginAsNewCourier();
        Activity empty = launch(TimeOutDeliveryActivity.class);
        waitShows(empty, empty.getString(R.string.no_time_out_delivery));
        ConnectivityManager cm = (ConnectivityManager) empty.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Only this launch runs without a network. The saved NetworkInfo is restored at once so
        // later requests still go through, while this screen keeps the message it showed when it
        // was created.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = launch(TimeOutDeliveryActivity.class);
        shadowOf(cm).setActiveNetworkInfo(online);
        assertTrue(shows(offline, offline.getString(R.string.network_not_available)));
        String old = item();
        server.addDelivery(phone, old, "13800000007", "T002", 1, daysAgo(3));
        Activity records = launch(DeliveryRecordActivity.class);
        records.findViewById(R.id.txt_header_right).performClick();
        Activity overdue = follow(records);
        // The parcel is at T002, so its row names that terminal, 徐家汇2号柜.
        waitShows(overdue, old, "超期待取", "徐家汇2号柜");
        clickText(overdue.getWindow().getDecorView(), old);
        Activity detail = follow(overdue);
        waitShows(detail, old, detail.getString(R.string.result_time_out));
    }

    private static Activity detailOf(String orderId) {
        Activity detail = launch(DeliveryDetailActivity.class, new Intent().putExtra("order_id", orderId));
        // The pickup-code label is used as the sign that the detail has loaded.
        waitShows(detail, "取件码：");
        return detail;
    }

    /** Job 27: resend the pickup code after the fee prompt; the fee is charged. */
    @Test
    public void resendPickupCode() {
        String phone = loginAsNewCourier();
        // With no free messages left, a resend has to be paid for, which is why the fee prompt
        // appears.
        server.setFreeSmsLeft(phone, 0);
        server.addBalance(phone, 500);
        Activity detail = detailOf(server.addDelivery(phone, item(), "13800000008", "T001", 1, null));
        detail.findViewById(R.id.btn_resend_pick_code).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(lastDialog().getWindow().getDecorView()).toString().contains("0.10"));
        clickPositive(lastDialog());
        waitFor(() -> "取件码已重发".equals(lastToast()));
        // The prompt's 0.10 is taken from the balance: 500 − 10 = 490.
        assertEquals(490, server.balance(phone));
    }

    /** Job 28: renew an overdue parcel; the fee is charged and it is waiting again. */
    @Test
    public void renewOverdueParcel() {
        String phone = loginAsNewCourier();
        server.addBalance(phone, 500);
        Activity detail = detailOf(server.addDelivery(phone, item(), "13800000009", "T001", 1, daysAgo(3)));
        View renew = detail.findViewById(R.id.btn_renewal);
        // Renewal is offered only because the parcel was stored three days ago. On failure, the
        // message shows the screen's texts.
        assertEquals(screen(detail), View.VISIBLE, renew.getVisibility());
        renew.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickPositive(lastDialog());
        waitShows(detail, detail.getString(R.string.result_unpicked));
        assertEquals(View.GONE, renew.getVisibility());
        // Renewal costs 1.00: 500 − 100 leaves 400.
        assertEquals(400, server.balance(phone));
    }

    /** Job 29: correct the receiver's phone from the detail; the overdue list shows the new number. */
    @Test
    public void correctReceiverPhone() {
        String phone = loginAsNewCourier();
        String old = item();
        server.addDelivery(phone, old, "13800000010", "T001", 1, daysAgo(3));
        Activity overdue = launch(TimeOutDeliveryActivity.class);
        waitShows(overdue, "13800000010");
        clickText(overdue.getWindow().getDecorView(), old);
        Activity detail = follow(overdue);
        waitShows(detail, "13800000010");
        detail.findViewById(R.id.txt_receiver_phone).performClick();
        Dialog edit = lastDialog();
        View ok = edit.findViewById(R.id.positiveButton);
        // The confirm button stays disabled until the input is a full 11-digit number; the
        // 10-digit entry below keeps it disabled.
        assertFalse(ok.isEnabled());
        EditText input = edit.findViewById(R.id.et_receiverPhone);
        input.setText("1380000001");
        assertFalse(ok.isEnabled());
        input.setText("13900000011");
        assertTrue(ok.isEnabled());
        clickPositive(edit);
        // Confirming the edit opens a second dialog that repeats the new number before anything is
        // sent.
        Dialog confirm = lastDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).toString().contains("13900000011"));
        clickPositive(confirm);
        // The overdue screen is still open under the detail and is expected to show the corrected
        // number too.
        waitFor(() -> shows(detail, "13900000011") && shows(overdue, "13900000011"));
        assertEquals(detail.getString(R.string.update_success), lastToast());
    }
}
