/*
 * Drives the points mall, points history, exchange records and shipping-address screens through
 * Robolectric activities, with the shared `server` seeding points and reporting balances. Small
 * static helpers open screens by link, search view trees for text, tap dialog buttons and list
 * items, and poll with waitFor until asynchronous loads land. Tests chain them as a user would:
 * mall, goods detail, a confirm dialog or confirm screen, then the address list and editor. Each
 * test first logs in a new courier, and its assertions expect empty point records and address
 * lists at that point.
 */
package com.talrator.ebox.phone;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.talrator.ebox.phone.ui.activity.GoodsDetailActivity;
import com.talrator.ebox.phone.ui.activity.IntegralRecordActivity;
import com.talrator.ebox.phone.ui.activity.WebPageActivity;
import com.talrator.ebox.phone.utils.LinkRouter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points mall and addresses (jobs 53-61) through the real screens against the server stand-in. */
public class PointsTest extends AppTestBase {

    /** Opens a ggkd:///activity/ link the way a menu entry does. */
    static Activity open(String key) {
        // A bare Activity only serves as the context from which LinkRouter starts the target;
        // follow then yields the screen the link started.
        Activity menu = launch(Activity.class);
        LinkRouter.openLink(menu, "ggkd:///activity/" + key);
        return follow(menu);
    }

    static boolean shows(View root, String text) {
        // Substring match over every text below root, so a label carrying a prefix or suffix still
        // counts; "积分：100" would also match a label "积分：1000".
        for (String t : texts(root)) if (t.contains(text)) return true;
        return false;
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    static boolean dialogShows(String text) {
        // Returns false while no dialog exists or the last one is hidden, so it can be polled
        // inside waitFor before the dialog appears.
        return lastDialog() != null && lastDialog().isShowing() && shows(lastDialog().getWindow().getDecorView(), text);
    }

    /** Taps a view, then lets ButterKnife's one-tap-per-frame guard reset. */
    static void clickDialog(int id) {
        // Looks the id up only in the most recent dialog; lastDialog must be non-null here, so
        // callers first check it with dialogShows or by waiting.
        click(lastDialog().findViewById(id));
    }

    /** Taps the first visible view below root showing exactly this text. */
    static boolean clickText(View root, String text) {
        // Exact equality, unlike shows; buttons and edit texts are TextViews too, so they can
        // match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order; the first match is tapped and ends the whole search, so
            // a later view with the same text is never reached.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The list inside a pull-to-refresh view. */
    static AbsListView list(Activity a, int id) {
        ViewGroup ptr = a.findViewById(id);
        // Only direct children of the pull-to-refresh container are examined, and the first
        // AbsListView among them is returned.
        for (int i = 0; ; i++) if (ptr.getChildAt(i) instanceof AbsListView) return (AbsListView) ptr.getChildAt(i);
    }

    static Activity mall() {
        Activity mall = open("goods");
        // Waiting for the first goods name ensures the grid adapter is filled before goods() taps
        // a position in it.
        waitFor(() -> shows(mall, "保温杯"));
        return mall;
    }

    /** Taps a goods cell (G1 保温杯 100 physical, G2 话费10元 50 virtual, G3 雨伞 sold out) and opens its detail. */
    static Activity goods(Activity mall, int index) {
        AbsListView grid = list(mall, R.id.grid_view_exchange);
        // The view is null and the id 0; only the adapter position matters to the click listener
        // here.
        grid.performItemClick(null, index, 0);
        Activity detail = follow(mall);
        // The detail fills txt_count_left once the goods data arrives, so the "剩余数量" prefix marks
        // a loaded screen.
        waitFor(() -> ((TextView) detail.findViewById(R.id.txt_count_left)).getText().toString().startsWith("剩余数量"));
        return detail;
    }

    /** Exchanges the virtual G2 from the mall; returns the order id that 查看更多 opens. */
    static String exchangeVirtual(Activity mall) {
        Activity detail = goods(mall, 1);
        click(detail, R.id.btn_exchange);
        assertTrue(dialogShows("是否确定兑换"));
        // The first positive button confirms the exchange; the second, after the success dialog,
        // dismisses it and starts the order screen read next.
        clickDialog(R.id.positiveButton);
        waitFor(() -> dialogShows("兑换成功"));
        clickDialog(R.id.positiveButton);
        Intent order = nextStarted(detail);
        assertTrue(order.getBooleanExtra(GoodsDetailActivity.KEY_GET_ORDER, false));
        // The returned id is what job57 passes to server.issueScoreOrder so the exchange record
        // has an order to confirm.
        return order.getStringExtra(GoodsDetailActivity.KEY_GOOD_ID);
    }

    /** On the address list: adds 张三's address with the area picker (first area: 上海/上海市/黄浦区). */
    static void addAddress(Activity list, boolean checkFields) {
        click(list, R.id.txt_add_address);
        Activity edit = follow(list);
        // With checkFields the form is committed twice to see each rule in turn: an empty name
        // fails first, then, with name and phone filled, the missing area.
        if (checkFields) {
            click(edit, R.id.btn_commit);
            assertEquals("收货人不能为空", lastToast());
        }
        ((EditText) edit.findViewById(R.id.et_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.et_phone_nummber)).setText("13800000000");
        if (checkFields) {
            click(edit, R.id.btn_commit);
            assertEquals("所在地区不能为空", lastToast());
        }
        click(edit, R.id.txt_select_area);
        waitFor(() -> dialogShows("确定"));
        // Accepting the picker without scrolling takes its first entries, giving the area asserted
        // on the next line.
        assertTrue(clickText(lastDialog().getWindow().getDecorView(), "确定"));
        assertEquals("上海/上海市/黄浦区", ((TextView) edit.findViewById(R.id.txt_select_area)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("人民路1号");
        click(edit, R.id.btn_commit);
        waitFor(edit::isFinishing);
        assertEquals("添加成功", lastToast());
        // The list joins area and street without the slashes the editor shows.
        waitFor(() -> shows(list, "上海上海市黄浦区人民路1号"));
    }

    static RecyclerView.ViewHolder row(Activity a, int position) {
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so callers
        // wait for the row's text before dereferencing itemView.
        return ((RecyclerView) a.findViewById(R.id.crv_record)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void job53_goodsWithMyPointsAndRule() {
        // The returned phone is the courier key that server.addScore credits.
        server.addScore(loginAsNewCourier(), 100, "签到");
        Activity mall = mall();
        waitFor(() -> shows(mall, "积分：100"));
        assertTrue(shows(mall, "话费10元"));
        click(mall.findViewById(R.id.title_bar).findViewById(R.id.fl_header_right));
        // The header's right button starts WebPageActivity with URL type 1.
        assertEquals(1, nextStarted(mall).getIntExtra(WebPageActivity.EXTRA_URL_TYPE, -1));
        list(mall, R.id.grid_view_exchange).performItemClick(null, 0, 0);
        Intent detail = nextStarted(mall);
        assertEquals("G1", detail.getStringExtra("good_id"));
        assertFalse(detail.getBooleanExtra("integral_enough", true));   // 100 points is not more than 100
    }

    @Test
    public void job54_pointsHistory() {
        String phone = loginAsNewCourier();
        Activity empty = launch(IntegralRecordActivity.class);
        waitFor(() -> shows(empty, "暂无积分记录"));
        server.addScore(phone, 30, "邀请奖励");
        Activity mall = mall();
        click(mall, R.id.txt_integral);
        Activity records = follow(mall);
        waitFor(() -> shows(records, "邀请奖励"));
    }

    @Test
    public void job55_exchangeVirtualGoodsNotEnoughPointsSoldOut() {
        String phone = loginAsNewCourier();
        server.addScore(phone, 100, "签到");
        Activity mall = mall();
        waitFor(() -> shows(mall, "积分：100"));
        Activity cup = goods(mall, 0);
        click(cup, R.id.btn_exchange);
        // 100 points against G1's cost of 100 gets the shortage dialog, as the integral_enough
        // false in job53 predicts.
        assertTrue(dialogShows("您的积分不足"));
        Activity umbrella = goods(mall, 2);
        assertEquals("已兑完", ((TextView) umbrella.findViewById(R.id.btn_exchange)).getText().toString());
        assertFalse(umbrella.findViewById(R.id.btn_exchange).isEnabled());
        exchangeVirtual(mall);
        // 100 − 50 for G2 leaves 50.
        assertEquals(50, server.score(phone));
    }

    @Test
    public void job56_58_exchangePhysicalGoodsToChosenAddress() {
        String phone = loginAsNewCourier();
        server.addScore(phone, 300, "签到");
        Activity mall = mall();
        waitFor(() -> shows(mall, "积分：300"));
        Activity cup = goods(mall, 0);
        click(cup, R.id.btn_exchange);
        // With enough points the physical G1 opens a confirm screen instead of a dialog, since it
        // needs a shipping address.
        Activity confirm = follow(cup);
        click(confirm, R.id.btn_confirm_exchange);
        assertEquals("请选择收货地址", lastToast());
        click(confirm, R.id.rl_choose_address);
        Activity list = follow(confirm);
        waitFor(() -> shows(list, "暂无地址"));
        addAddress(list, false);
        // Tapping a row picks that address and returns to the confirm screen, which then shows
        // name and phone separated by four spaces.
        click(row(list, 0).itemView);
        waitFor(() -> shows(confirm, "张三    13800000000"));
        ((EditText) confirm.findViewById(R.id.et_message)).setText("工作日送");
        click(confirm, R.id.btn_confirm_exchange);
        waitFor(() -> dialogShows("兑换成功"));
        // 300 − 100 for G1 leaves 200.
        assertEquals(200, server.score(phone));
    }

    @Test
    public void job57_exchangeRecordsAndConfirmReceipt() {
        String phone = loginAsNewCourier();
        server.addScore(phone, 100, "签到");
        Activity mall = mall();
        waitFor(() -> shows(mall, "积分：100"));
        click(mall, R.id.txt_integral_record);
        Activity empty = follow(mall);
        waitFor(() -> shows(empty, "暂无兑换记录"));
        server.issueScoreOrder(exchangeVirtual(mall));
        // The records screen is opened afresh so it loads the order just made.
        click(mall, R.id.txt_integral_record);
        Activity records = follow(mall);
        waitFor(() -> shows(records, "话费10元"));
        list(records, R.id.list_item_exchange_record).performItemClick(null, 1, 0);
        Activity order = follow(records);
        waitFor(() -> shows(order, "确认收货"));
        // On the order screen btn_exchange is the confirm-receipt button; the positive dialog
        // button then confirms.
        click(order, R.id.btn_exchange);
        clickDialog(R.id.positiveButton);
        waitFor(() -> shows(order, "已收货"));
        assertEquals("确认收货成功", lastToast());
    }

    @Test
    public void job59_addAddressChecksFields() {
        loginAsNewCourier();
        addAddress(open("address"), true);
    }

    @Test
    public void job60_deleteAddress() {
        loginAsNewCourier();
        Activity list = open("address");
        addAddress(list, false);
        // The row's edit icon opens the editor filled with the stored address, checked through the
        // name.
        click(row(list, 0).itemView.findViewById(R.id.img_edit));
        Activity edit = follow(list);
        assertEquals("张三", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        click(edit.findViewById(R.id.title_bar).findViewById(R.id.fl_header_right));
        assertTrue(dialogShows("确定删除该地址"));
        clickDialog(R.id.positiveButton);
        waitFor(edit::isFinishing);
        assertEquals("删除成功", lastToast());
        waitFor(() -> shows(list, "暂无地址"));
    }

    @Test
    public void job61_proxyPickupPointAsAddress() {
        loginAsNewCourier();
        Activity list = open("address");
        click(list, R.id.txt_add_address);
        Activity edit = follow(list);
        click(edit, R.id.txt_select_gege_box);
        Activity proxy = follow(edit);
        waitFor(() -> shows(proxy, "人民广场1号柜"));
        click(row(proxy, 0).itemView);
        // Tapping a pickup point sets a result and finishes the picker without returning to the
        // editor by itself.
        assertTrue(proxy.isFinishing());
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are fed to the editor against the intent it started for result.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(proxy).getResultCode(), shadowOf(proxy).getResultIntent());
        // Both area and address come from the chosen pickup point rather than the area picker.
        assertEquals("上海/上海市/黄浦区", ((TextView) edit.findViewById(R.id.txt_select_area)).getText().toString());
        assertEquals("人民广场1号柜", ((TextView) edit.findViewById(R.id.et_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_phone_nummber)).setText("13900000000");
        click(edit, R.id.btn_commit);
        // The list again concatenates area and address, here the pickup point's name.
        waitFor(() -> shows(list, "上海上海市黄浦区人民广场1号柜"));
    }
}
