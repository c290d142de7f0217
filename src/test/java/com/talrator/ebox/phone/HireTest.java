/*
 * Drives box hire end to end through the app's own screens and the shared test server. It covers
 * opening the hire list from a link, picking the first terminal, committing a hire and reading the
 * order detail, the my-hires tabs, cancellation and the box list. The helpers build on each other:
 * open routes a link from a home activity and follows the screen it starts, and boxHire uses open
 * and gets past the price note. hirePackage tops up the balance before boxHire so that the commit
 * passes the balance check. Each test logs in a new courier first, so balances and orders start
 * empty.
 */
package com.talrator.ebox.phone;

import android.app.Activity;

import com.talrator.ebox.phone.ui.activity.BoxHireActivity;
import com.talrator.ebox.phone.ui.activity.HireBoxListActivity;
import com.talrator.ebox.phone.ui.activity.HireDetailActivity;
import com.talrator.ebox.phone.utils.LinkRouter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Box hire (jobs 41-46) through the real screens against the server stand-in. */
public class HireTest extends AppTestBase {

    /** Where the home grid and the personal menu open their ggkd:///activity/ links from. */
    static Activity menu() {
        // A plain Activity is the starting screen here; the tests only route links from it and
        // follow what it starts.
        return launch(Activity.class);
    }

    /** Opens a screen from home the way its menu entry does (a ggkd:///activity/ link). */
    static Activity open(Activity home, String key) {
        // The key becomes the path of an app link; follow then returns the screen that this link
        // started from home.
        LinkRouter.openLink(home, "ggkd:///activity/" + key);
        return follow(home);
    }

    /** Taps a view, then lets ButterKnife's one-tap-per-frame guard reset. */
    static void clickDialog(boolean positive) {
        // Clicks the last dialog's button directly: true confirms the pending prompt and false
        // dismisses it.
        lastDialog().findViewById(positive ? R.id.positiveButton : R.id.negativeButton).performClick();
    }

    /**
     * Matches any collected text that contains the fragment, not only an exact text; it is polled
     * through waitFor because screens fill in asynchronously.
     */
    static boolean shows(Activity a, String text) {
        for (String t : texts(a)) if (t.contains(text)) return true;
        return false;
    }

    /** From the hire list: opens BoxHire at T001, acknowledges the price note. */
    static Activity boxHire(Activity home) {
        Activity hire = open(home, "hire");
        // The list fills from the server, and the view holder at position 0 does not exist until
        // the first terminal's name shows.
        waitFor(() -> shows(hire, "人民广场1号柜"));
        ((android.support.v7.widget.RecyclerView) hire.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_hire).performClick();
        // follow yields the BoxHire screen that the tap on the first row's hire button started.
        Activity box = follow(hire);
        // the price note shows until acknowledged once (the preference outlives a test in this sandbox)
        if (lastDialog() != null && lastDialog().isShowing()) {
            assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("费用说明"));
            clickDialog(true);
        }
        // boxHire returns only once this text is shown, so callers can commit without racing the
        // screen's load.
        waitFor(() -> shows(box, "2个"));
        return box;
    }

    /** Hires the preselected package (balance given first); returns the detail screen opened by order id. */
    static Activity hirePackage(String phone, Activity home) {
        // 100000 easily covers the preselected boxes, so the commit gets past the balance check
        // that job42 trips on purpose.
        server.addBalance(phone, 100000);
        Activity box = boxHire(home);
        // Commit, then confirm the summary dialog; the confirmed hire opens the detail screen that
        // follow returns.
        click(box, R.id.tv_hire_commit);
        clickDialog(true);
        return follow(box);
    }

    @Test
    public void job41_listsHireTerminalsAndOpensBoxHire() {
        loginAsNewCourier();
        Activity hire = open(menu(), "hire");
        waitFor(() -> shows(hire, "人民广场1号柜"));
        assertTrue(shows(hire, "我要租用"));
        ((android.support.v7.widget.RecyclerView) hire.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_hire).performClick();
        // Only the started intent is checked: its terminal code extra must be T001, the first
        // row's terminal.
        assertEquals("T001", nextStarted(hire).getStringExtra(BoxHireActivity.EXTRA_TERMINAL_CODE));
    }

    @Test
    public void job42_customHireChecksBoxesThenBalanceThenOpensOrder() {
        String phone = loginAsNewCourier();
        Activity box = boxHire(menu());
        click(box, R.id.btn_protocol);
        click(box, R.id.tv_hire_commit);
        // With no box chosen, the commit is refused with a toast before any dialog appears.
        assertEquals("未选择格口", lastToast());
        // Two taps on the small size's add control choose two small boxes, which the summary later
        // reports as 小号2个.
        box.findViewById(R.id.ipv_small).findViewById(R.id.tv_add).performClick();
        box.findViewById(R.id.ipv_small).findViewById(R.id.tv_add).performClick();
        click(box, R.id.ll_select_end_time);   // the date picker opens on tomorrow, the first day: one day
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("最长可租30天"));
        PointsTest.clickText(lastDialog().getWindow().getDecorView(), "确定");
        click(box, R.id.tv_hire_commit);
        assertTrue(texts(lastDialog().getWindow().getDecorView()).toString().contains("小号2个"));
        assertTrue(texts(lastDialog().getWindow().getDecorView()).toString().contains("租用时间：1天"));
        clickDialog(true);
        // The first confirm is refused for lack of balance, since the new courier has none yet;
        // the negative button closes that dialog.
        waitFor(() -> texts(lastDialog().getWindow().getDecorView()).toString().contains("余额不足"));
        clickDialog(false);
        server.addBalance(phone, 100000);
        click(box, R.id.tv_hire_commit);
        clickDialog(true);
        Activity detail = follow(box);
        waitFor(() -> shows(detail, "待租用"));
        assertTrue(shows(detail, "2个"));
        // Worked charge: two small boxes at 300 each for the one-day term, so 100000 - 600 = 99400
        // remains.
        assertEquals(100000 - 2 * 300, server.balance(phone));
    }

    @Test
    public void job43_myHiresListsByTabAndOpensDetail() {
        String phone = loginAsNewCourier();
        Activity home = menu();
        hirePackage(phone, home);
        Activity mine = open(home, "myHire");
        waitFor(() -> shows(mine, "人民广场1号柜"));
        // Both the hire's row and the empty-list text are expected at once, the latter coming from
        // another tab of the pager.
        assertTrue(shows(mine, "暂无租用记录"));
        // The first rv_list found under the pager is the one that holds the new hire.
        android.support.v7.widget.RecyclerView list = mine.findViewById(R.id.view_pager).findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = follow(mine);
        assertTrue(shows(detail, "待租用"));
        assertTrue(shows(detail, "人民广场1号柜"));
    }

    @Test
    public void job45_cancelHireRefundsAndReloadsMyHires() {
        String phone = loginAsNewCourier();
        Activity home = menu();
        Activity detail = hirePackage(phone, home);
        waitFor(() -> shows(detail, "待租用"));
        // My hires is opened before cancelling so that the test can watch that list reload
        // afterwards.
        Activity mine = open(home, "myHire");
        waitFor(() -> shows(mine, "人民广场1号柜"));
        click(detail, R.id.tv_cancel_hire);
        assertTrue(texts(lastDialog().getWindow().getDecorView()).toString().contains("重新排队"));
        clickDialog(true);
        // Cancelling closes the detail screen, and the refund brings the balance back to the full
        // 100000.
        waitFor(detail::isFinishing);
        assertEquals("取消成功", lastToast());
        assertEquals(100000, server.balance(phone));
        // The list that is still open picks up the cancelled state without being reopened.
        waitFor(() -> shows(mine, "已取消"));
    }

    @Test
    public void job46_boxesOfASucceededHire() {
        String phone = loginAsNewCourier();
        Activity detail = hirePackage(phone, menu());
        waitFor(() -> shows(detail, "待租用"));
        // The server marks the order as hired outside the app, so the detail is launched again
        // with the same intent to load the new state.
        server.confirmHire(detail.getIntent().getStringExtra(HireDetailActivity.HIRE_ORDER_ID_EXTRA));
        Activity again = launch(HireDetailActivity.class, detail.getIntent());
        waitFor(() -> shows(again, "已租用"));
        // The right-hand header of the title bar leads to the box list of the succeeded hire.
        again.findViewById(R.id.title_bar).findViewById(R.id.fl_header_right).performClick();
        Activity boxes = follow(again);
        assertTrue(boxes instanceof HireBoxListActivity);
        waitFor(() -> shows(boxes, "小号"));
        assertTrue(shows(boxes, "空闲"));
    }
}
