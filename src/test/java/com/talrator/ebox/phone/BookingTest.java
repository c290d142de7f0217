package com.talrator.ebox.phone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.talrator.ebox.phone.ui.adapter.BookingPagerAdapter;
import com.talrator.ebox.phone.ui.terminalsearch.view.TerminalSearchActivity;
import com.talrator.ebox.phone.view.impl.BookingActivity;
import com.talrator.ebox.phone.view.impl.BookingDetailActivity;
import com.talrator.ebox.phone.view.impl.BookingNotesActivity;
import com.talrator.ebox.phone.view.impl.BookingResultActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Empty-box search, nearby, map, follow, navigate, book, my bookings. */
public class BookingTest extends AppTestBase {
    /** A fix near 徐家汇2号柜 (T002), as the Baidu location stand-in reports it. */
    private static final String XUJIAHUI = "31.1890,121.4370,上海市,徐汇区,漕溪北路";

    private String phone;
    private BookingActivity booking;

    /**
     * Time passes while the main thread works, as on a device: the pull-to-refresh lists (my bookings) animate with a
     * Scroller that re-posts itself until its clock time is over, which Robolectric's paused clock never reaches. A rule,
     * so that the clock still runs while the base class tidies up after the test.
     */
    @org.junit.Rule
    public final org.junit.rules.ExternalResource clock = new org.junit.rules.ExternalResource() {
        private Thread ticker;

        @Override
        protected void before() {
            ticker = new Thread(() -> {
                while (!Thread.currentThread().isInterrupted()) {
                    try { Thread.sleep(5); } catch (InterruptedException e) { return; }
                    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(5));
                }
            });
            ticker.setDaemon(true);
            ticker.start();
        }

        @Override
        protected void after() {
            ticker.interrupt();
        }
    };

    @After
    public void noLocation() {
        System.clearProperty("stub.location");
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Taps a view and lets the main looper and its clock run a little: ButterKnife drops a second tap until its posted
     * reset has run, and the pull-to-refresh animations only end as the clock moves.
     */
    private static void tap(View v) {
        v.performClick();
        settle(100);
    }

    private static void press(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, android.net.NetworkInfo.State.DISCONNECTED));
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Tab fragment i of the terminal screen: 0 search, 1 nearby, 2 map. */
    private static View tab(Activity a, int i) {
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(i);
        return f.getView();
    }

    /** The rows of a tab's list once they are laid out. */
    private static ListView rows(Activity a, int tab) {
        final ListView list = tab(a, tab).findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Logs in, opens 空柜查询 and books a small box for 4 hours at 徐家汇2号柜 (row 1, or the given row); returns the result screen. The
     * server is shared by the tests, so they book the boxes the seed has enough of.
     */
    private BookingResultActivity bookSmallBox(boolean withBalance) {
        return bookSmallBox(withBalance, 1);
    }

    private BookingResultActivity bookSmallBox(boolean withBalance, int row) {
        phone = loginAsNewCourier();
        if (withBalance) server.addBalance(phone, 10000);
        Activity search = launch(TerminalSearchActivity.class);
        tap(rows(search, 0).getChildAt(row).findViewById(R.id.txt_begin_subscribe));
        booking = (BookingActivity) follow(search);
        // the price explanation shows on the first booking, until 我知道了
        tap(lastDialog().findViewById(R.id.positiveButton));
        waitFor(() -> booking.isSmallBoxEnabled);
        press(booking, R.id.txt_subscribe);
        assertEquals(str(R.string.tip_select_box), lastToast());
        press(booking, R.id.btv_small);
        press(booking, R.id.tv_time_4);
        assertEquals("0.40", ((TextView) booking.findViewById(R.id.txt_total_price)).getText().toString());
        type(booking, R.id.et_number, "SF100200300");
        type(booking, R.id.et_phone, "13800001111");
        return withBalance ? subscribe() : null;
    }

    private BookingResultActivity subscribe() {
        press(booking, R.id.txt_subscribe);
        tap(lastDialog().findViewById(R.id.positiveButton));
        return (BookingResultActivity) follow(booking);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 30: the search tab lists every terminal with its free boxes (big, middle, small, micro) and booking. */
    @Test
    public void searchListsTerminalsWithFreeBoxes() {
        loginAsNewCourier();
        Activity a = launch(TerminalSearchActivity.class);
        ListView list = rows(a, 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("人民广场1号柜", "关注", "预约"), Arrays.asList(texts(list.getChildAt(0)).get(0),
                texts(list.getChildAt(0)).get(5), texts(list.getChildAt(0)).get(6)));
        // big, middle, small and micro free boxes of a terminal nobody books at
        assertEquals(Arrays.asList("西湖3号柜", "2", "4", "6", "2"), texts(list.getAdapter().getView(2, null, list)).subList(0, 5));
        // a turned screen is made again from its kept fragments, which load again
        org.robolectric.android.controller.ActivityController<TerminalSearchActivity> turned =
                org.robolectric.Robolectric.buildActivity(TerminalSearchActivity.class).setup().recreate();
        assertEquals(3, turned.get().getSupportFragmentManager().getFragments().size());
        assertEquals(3, rows(turned.get(), 0).getAdapter().getCount());
        turned.pause().stop().destroy();

        offline();
        ((PtrFrameLayout) tab(a, 0).findViewById(R.id.content)).autoRefresh();
        settle(1000);
        assertEquals(str(R.string.network_error), lastToast());
    }

    /** Job 31: the nearby tab locates the courier, names the place and lists terminals nearest first. */
    @Test
    public void nearbyListsClosestTerminalFirst() {
        System.setProperty("stub.location", XUJIAHUI);
        grantLocation();
        loginAsNewCourier();
        Activity a = launch(TerminalSearchActivity.class);
        press(a, R.id.rb_empty_box_nearby);
        ListView list = rows(a, 1);
        assertEquals("徐家汇2号柜", texts(list.getChildAt(0)).get(0));
        waitFor(() -> "徐汇区漕溪北路".equals(((TextView) tab(a, 1).findViewById(R.id.txt_locate_hint)).getText().toString()));
    }

    /** Job 31, denied: refusing the location permission explains it with a dialog that leads to the settings. */
    @Test
    public void nearbyWithoutLocationPermissionShowsDialog() {
        loginAsNewCourier();
        Activity a = launch(TerminalSearchActivity.class);
        press(a, R.id.rb_empty_box_nearby);
        int code = shadowOf(a).getLastRequestedPermission().requestCode;
        a.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains(str(R.string.locate_fail_dialog_title)));
    }

    /** Job 32: the map shows a marker per terminal and a card pager; tapping a marker turns to its card. */
    @Test
    public void mapShowsMarkersAndCards() {
        System.setProperty("stub.location", XUJIAHUI);
        grantLocation();
        loginAsNewCourier();
        Activity a = launch(TerminalSearchActivity.class);
        press(a, R.id.iv_local);
        final ViewPager pager = tab(a, 2).findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        MapView map = tab(a, 2).findViewById(R.id.map_view);
        View second = null;
        int markers = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker && markers++ == 1) second = map.getChildAt(i);
        }
        assertEquals(3, markers);
        assertEquals(0, pager.getCurrentItem());
        tap(second);
        assertEquals(1, pager.getCurrentItem());

        press(a, R.id.iv_list);
        offline();
        press(a, R.id.iv_local);
        assertEquals("当前没有网络，请联网后再试", lastToast());
    }

    /** Job 33: following a terminal from its row tells the server and the refreshed row shows 已关注. */
    @Test
    public void followTerminalFromList() {
        loginAsNewCourier();
        Activity a = launch(TerminalSearchActivity.class);
        final ListView list = rows(a, 0);
        tap(list.getChildAt(1).findViewById(R.id.ll_rate));
        waitFor(() -> str(R.string.follow_terminal_success).equals(lastToast()));
        // followed terminals come first after the reload
        waitFor(() -> texts(list.getChildAt(0)).containsAll(Arrays.asList("徐家汇2号柜", "已关注")));
    }

    /** Job 34: 开始指引 on a nearby row starts navigation from the fix to the terminal (Baidu web navigation here). */
    @Test
    public void navigateToNearbyTerminal() {
        System.setProperty("stub.location", XUJIAHUI);
        grantLocation();
        loginAsNewCourier();
        Activity a = launch(TerminalSearchActivity.class);
        press(a, R.id.rb_empty_box_nearby);
        tap(rows(a, 1).getChildAt(0).findViewById(R.id.txt_begin_guide));
        Intent navi = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("geo:31.1886"));
    }

    /** Job 35: booking with too little balance offers recharge (310); with balance it opens the result screen. */
    @Test
    public void bookBoxNeedsBalanceThenSucceeds() {
        bookSmallBox(false);
        press(booking, R.id.txt_subscribe);
        tap(lastDialog().findViewById(R.id.positiveButton));
        waitFor(() -> lastDialog().isShowing() && texts(lastDialog().getWindow().getDecorView()).contains("预约失败\n(余额不足，请及时充值)"));
        tap(lastDialog().findViewById(R.id.positiveButton));
        assertEquals("com.talrator.ebox.phone.ui.activity.RechargeCenterActivity", nextStarted(booking).getComponent().getClassName());

        server.addBalance(phone, 10000);
        BookingResultActivity result = subscribe();
        assertEquals("徐家汇2号柜", text(result, R.id.tv_box_name));
        assertEquals("13800001111", text(result, R.id.tv_receiver));
        assertEquals("小号", text(result, R.id.tv_sub_box_type));
        assertEquals(10000 - 40, server.balance(phone));
    }

    /** Job 36: 预约其他 closes the booking form too; 我的预约 opens my bookings. */
    @Test
    public void continueAfterBooking() {
        BookingResultActivity result = bookSmallBox(true);
        press(result, R.id.tv_booking_other);
        assertTrue(result.isFinishing());
        assertTrue(booking.isFinishing());

        result = subscribeAgainFromNewForm();
        press(result, R.id.fl_header_right);
        Activity notes = follow(result);
        assertTrue(notes instanceof BookingNotesActivity);
        settle(300);   // it starts its first refresh 100 ms after opening
        assertTrue(texts(notes).contains(text(result, R.id.tv_number)));
    }

    private BookingResultActivity subscribeAgainFromNewForm() {
        Activity search = launch(TerminalSearchActivity.class);
        tap(rows(search, 0).getChildAt(0).findViewById(R.id.txt_begin_subscribe));
        booking = (BookingActivity) follow(search);
        waitFor(() -> booking.isSmallBoxEnabled);
        press(booking, R.id.btv_small);
        type(booking, R.id.et_number, "SF100200301");
        type(booking, R.id.et_phone, "13800002222");
        return subscribe();
    }

    /** Jobs 37 and 38: my bookings lists the booking under 已预约, where a touch on its row opens the detail; once
     *  cancelled, its row under 其他 opens nothing. */
    @Test
    public void myBookingsOpensDetail() {
        BookingResultActivity result = bookSmallBox(true);
        String orderId = text(result, R.id.tv_number);
        BookingDetailActivity detail = openDetail(result);
        assertEquals(orderId, text(detail, R.id.tv_booking_code));
        assertEquals("13800001111", text(detail, R.id.tv_receiver));
        assertEquals("SF100200300", text(detail, R.id.tv_waybil));
        assertEquals("小号", text(detail, R.id.tv_box_type));
        assertEquals("徐家汇2号柜", text(detail, R.id.tv_box_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_cancel).getVisibility());

        press(detail, R.id.bt_cancel);
        tap(lastDialog().findViewById(R.id.positiveButton));
        waitFor(detail::isFinishing);
        Activity notes = notes(result);
        View cancelled = bookings(notes, 2);
        assertTrue(texts(cancelled).contains(text(result, R.id.tv_number)));
        touch(cancelled);
        assertNull(shadowOf(notes).getNextStartedActivity());
    }

    private static Activity notes(BookingResultActivity result) {
        press(result, R.id.fl_header_right);
        return follow(result);
    }

    /** The first row of a tab of my bookings (0 已预约, 1 已存件, 2 其他), once it is listed. */
    private static View bookings(Activity notes, int tab) {
        final android.support.v7.widget.RecyclerView list = ((BookingPagerAdapter) ((ViewPager) notes.findViewById(R.id.vp_booking))
                .getAdapter()).getFragments().get(tab).getView().findViewById(R.id.crv_booking);
        waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** A finger's tap: down and up on the view, then the looper runs. */
    private static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        settle(100);
    }

    private BookingDetailActivity openDetail(BookingResultActivity result) {
        Activity notes = notes(result);
        View row = bookings(notes, 0);
        assertTrue(texts(row).contains(text(result, R.id.tv_number)));
        touch(row);
        final BookingDetailActivity detail = (BookingDetailActivity) follow(notes);
        waitFor(() -> text(detail, R.id.tv_booking_code).length() > 0);
        return detail;
    }

    /** Job 39: cancelling after the confirmation refunds the booking and closes the detail. */
    @Test
    public void cancelBooking() {
        BookingDetailActivity detail = openDetail(bookSmallBox(true));
        press(detail, R.id.bt_cancel);
        tap(lastDialog().findViewById(R.id.positiveButton));
        waitFor(() -> str(R.string.cancel_booking_ok).equals(lastToast()));
        assertTrue(detail.isFinishing());
        assertEquals(10000, server.balance(phone));
    }

    /** Job 39, refused: once the locker has stored the parcel the server refuses, and the screen stays. */
    @Test
    public void cancelRefusedAfterParcelStored() {
        BookingDetailActivity detail = openDetail(bookSmallBox(true, 0));
        server.storeBooking(text(detail, R.id.tv_booking_code));
        press(detail, R.id.bt_cancel);
        tap(lastDialog().findViewById(R.id.positiveButton));
        waitFor(() -> "当前状态不能取消".equals(lastToast()));
        assertFalse(detail.isFinishing());
    }

    /** Job 40: the receiver is cleared and retyped with the key pad; the own number is refused. */
    @Test
    public void changeReceiverWithKeyPad() {
        final BookingDetailActivity detail = openDetail(bookSmallBox(true));
        press(detail, R.id.bt_modify);
        View pad = detail.findViewById(R.id.keyboardGridView);
        assertEquals(View.VISIBLE, pad.getVisibility());
        type(detail, R.id.et_receiver, phone);
        tap(pad.findViewById(R.id.txt_search));
        assertEquals(str(R.string.phone_not_me), lastToast());

        tap(pad.findViewById(R.id.tv_clear));
        assertEquals("", text(detail, R.id.et_receiver));
        type(detail, R.id.et_receiver, "138000033");
        ((EditText) detail.findViewById(R.id.et_receiver)).setSelection(9);
        android.widget.GridView keys = pad.findViewById(R.id.grid_view_keyboard);
        tap(keys.getChildAt(2).findViewById(R.id.txt_key));   // key "3"
        tap(pad.findViewById(R.id.tv_zero));
        assertEquals("13800003330", text(detail, R.id.et_receiver));
        tap(pad.findViewById(R.id.txt_search));
        waitFor(() -> "修改成功".equals(lastToast()));
        assertEquals("13800003330", text(detail, R.id.tv_receiver));
    }
}
