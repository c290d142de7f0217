package com.talrator.ebox.phone;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.config.WebJsBridge;
import com.talrator.ebox.phone.ui.activity.AccountTurnActivity;
import com.talrator.ebox.phone.ui.activity.BestPayActivity;
import com.talrator.ebox.phone.ui.activity.ExpenseRecordActivity;
import com.talrator.ebox.phone.ui.activity.LoginActivity;
import com.talrator.ebox.phone.ui.activity.RechargeCenterActivity;
import com.talrator.ebox.phone.ui.activity.RechargeRecordActivity;
import com.talrator.ebox.phone.ui.activity.TradingPayActivity;
import com.talrator.ebox.phone.ui.activity.WebPageActivity;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money (jobs 62-66): recharge and pay, records, balance transfer, pay from a web page. */
public class MoneyTest extends AppTestBase {

    /** Logs a new courier in through LoginActivity; returns that screen once it has opened home (menu links start from there). */
    private static Activity login(String phone) {
        server.addAccount(phone, "123456");
        Activity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editTxt_number)).setText(phone);
        ((EditText) login.findViewById(R.id.editTxt_pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !App.isNotLoggedIn());
        assertTrue(nextStarted(login).getComponent().getClassName().endsWith("HomeActivity"));
        return login;
    }

    /** Opens a screen the way its menu entry or link does (ggkd:///activity/<key>), keeping its controller. */
    private static <T extends Activity> ActivityController<T> open(Activity from, String key, Class<T> cls) {
        LinkRouter.openLink(from, "ggkd:///activity/" + key);
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Taps a view and lets the main looper run (the click handlers take one tap per looper turn). */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity a, String s) {
        for (String t : texts(a)) if (t.contains(s)) return true;
        return false;
    }

    /** Job 62: WeChat (the default) answers cancelled, the balance stays; paid, the order is credited. */
    @Test
    public void job62_rechargeBalanceByWeChatAndTimesByAlipay() {
        String phone = newPhone();
        ActivityController<RechargeCenterActivity> c = open(login(phone), "pay", RechargeCenterActivity.class);
        RechargeCenterActivity r = c.get();
        GridView grid = r.findViewById(R.id.grid_view_recharge);
        waitFor(() -> grid.getAdapter().getCount() == 2 && text(r, R.id.txt_user_balance).contains("0.00元"));
        assertTrue(shows(r, "充100送10元"));

        // WeChat opens and the user cancels: its result screen hands that back and closes, the balance stays
        String before = server.lastPayId();
        click(r, R.id.btn_recharge);
        Activity wx = follow(r);
        assertTrue(wx instanceof WXPayEntryActivity);
        assertTrue(wx.isFinishing());
        assertTrue(!server.lastPayId().equals(before));
        c.pause().resume();
        waitFor(() -> text(r, R.id.txt_user_balance).contains("0.00元"));
        assertEquals(0, server.balance(phone));

        // paid this time: the provider's notify credits 100 + 10 yuan, shown on return
        WXAPIFactory.setNextResultPaid(true);
        click(r, R.id.btn_recharge);
        follow(r);
        String payId = server.lastPayId();
        server.markPayOrderPaid(payId);
        c.pause().resume();
        waitFor(() -> text(r, R.id.txt_user_balance).contains("110.00元"));
        assertTrue(text(r, R.id.txt_user_balance_detail).contains("赠送余额：10"));

        // per-piece tab with Alipay, answered unpaid: cancel toast, the pieces stay
        click(r, R.id.rb_available_times);
        assertEquals(1, grid.getAdapter().getCount());
        click(r, R.id.root_alipay);
        click(r, R.id.btn_recharge);
        waitFor(() -> r.getString(R.string.cancel_pay).equals(lastToast()));
        assertEquals("0件", text(r, R.id.txt_user_times));
        // paid: 100 pieces
        PayTask.setNextResultPaid(true);
        click(r, R.id.btn_recharge);
        waitFor(() -> r.getString(R.string.pay_success).equals(lastToast()));
        server.markPayOrderPaid(server.lastPayId());
        c.pause().resume();
        waitFor(() -> "100件".equals(text(r, R.id.txt_user_times)));
    }

    /** Job 63: the records button of the recharge centre; empty first, then the credit listed. */
    @Test
    public void job63_rechargeRecordsFromRechargeCentre() {
        String phone = newPhone();
        RechargeCenterActivity r = open(login(phone), "pay", RechargeCenterActivity.class).get();
        click(r, R.id.fl_header_right);
        Activity empty = follow(r);
        assertTrue(empty instanceof RechargeRecordActivity);
        waitFor(() -> shows(empty, r.getString(R.string.no_recharge_record)));

        server.addBalance(phone, 5000);
        click(r, R.id.fl_header_right);
        Activity records = follow(r);
        waitFor(() -> shows(records, "+50.00"));
        assertTrue(shows(records, "后台充值"));
    }

    /** Job 64: expense records of today; yesterday's range is empty. */
    @Test
    public void job64_expenseRecordsByDateRange() {
        String phone = newPhone();
        Activity home = login(phone);
        server.addBalance(phone, 1000);
        server.addCharge(phone, 250, "短信费", "收件通知");
        ExpenseRecordActivity e = open(home, "consumeRecord", ExpenseRecordActivity.class).get();
        waitFor(() -> shows(e, "-2.50"));
        assertTrue(shows(e, "短信费") && shows(e, "收件通知"));

        click(e, R.id.status_title);
        assertEquals(android.view.View.VISIBLE, e.findViewById(R.id.root_delivery_status).getVisibility());
        click(e, R.id.rb_yesterday);
        waitFor(() -> shows(e, e.getString(R.string.no_expense_recoed)));
        assertEquals(e.getString(R.string.deliver_yesterday), text(e, R.id.status_title));
        assertFalse(shows(e, "-2.50"));
    }

    /** Job 65: balance transfer through its link; the checks, then 20 yuan moved to another courier. */
    @Test
    public void job65_transferBalanceToAnotherCourier() {
        String phone = newPhone(), other = newPhone();
        server.addAccount(other, "123456");
        Activity home = login(phone);
        server.addBalance(phone, 5000);
        AccountTurnActivity t = open(home, "accountTurn", AccountTurnActivity.class).get();
        waitFor(() -> text(t, R.id.tv_balance).contains("50.00"));
        EditText amount = t.findViewById(R.id.et_balance), to = t.findViewById(R.id.cet_other_phone);
        click(t, R.id.btn_commit);
        assertEquals("请输入金额", lastToast());
        amount.setText("1..2");   // a pasted text with two dots is refused
        assertEquals("", amount.getText().toString());
        amount.setText("60");
        click(t, R.id.btn_commit);
        assertEquals("不得超过账户余额", lastToast());
        amount.setText("20");
        to.setText(phone);
        click(t, R.id.btn_commit);
        assertEquals("不得转账给自己", lastToast());

        to.setText(other);
        click(t, R.id.btn_commit);
        assertTrue(texts(lastDialog().getWindow().getDecorView()).toString().contains(other));
        lastDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(() -> t.findViewById(R.id.ll_success).getVisibility() == android.view.View.VISIBLE);
        assertTrue(text(t, R.id.tv_success_hint).contains("20.00"));
        assertEquals(3000, server.balance(phone));
        assertEquals(2000, server.balance(other));
    }

    /**
     * Job 66: a web page's pay(...) with type 0 opens the pay page, where the checked row is the method paid with; a
     * failed try then cancel tells the page, BestPay paid closes it.
     */
    @Test
    public void job66_payFromWebPage() {
        Activity home = login(newPhone());
        LinkRouter.openLink(home, server.baseUrl() + "h5/storage");
        WebPageActivity web = (WebPageActivity) follow(home);
        WebView webView = findWebView(web.getWindow().getDecorView());
        WebJsBridge bridge = (WebJsBridge) shadowOf(webView).getJavascriptInterface("mogeDelivery");
        bridge.pay(TradingPayActivity.STORAGE_ORDER_SERVICE, 0, new String[]{"S1", "S2"}, 600, 2, new int[]{5, 13}, "payResult");
        assertEquals(-1, checkedRow(launch(TradingPayActivity.class, nextStarted(web)).findViewById(R.id.payTypeList)));
        bridge.pay(TradingPayActivity.STORAGE_ORDER_SERVICE, 0, new String[]{"S1", "S2"}, 600, 2, new int[]{1, 13}, "payResult");
        TradingPayActivity pay = Robolectric.buildActivity(TradingPayActivity.class, nextStarted(web)).setup().get();
        ListView list = pay.findViewById(R.id.payTypeList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, checkedRow(list));   // 支付宝支付, the type paid with until a row is tapped
        assertTrue(shows(pay, "支付金额：6.00元"));

        // Alipay (first row) answers unpaid; a second tap within 2 s is dropped
        click(pay, R.id.payOrderText);
        waitFor(() -> pay.getString(R.string.cancel_pay).equals(lastToast()) && pay.findViewById(R.id.payOrderText).isEnabled());
        String firstPayId = server.lastPayId();
        click(pay, R.id.payOrderText);
        settle(300);
        assertEquals(firstPayId, server.lastPayId());

        // leaving after the failed try tells the page it was cancelled
        click(pay, R.id.cancelOrderText);
        assertTrue(pay.isFinishing());
        assertEquals("javascript: payResult(2,'支付取消',1)", shadowOf(webView).getLastLoadedUrl());

        // again, BestPay (second row), paid: the page hears success and the pay page closes
        settle(2100);   // the pay button takes one tap per 2 s (wall clock)
        bridge.pay(TradingPayActivity.STORAGE_ORDER_SERVICE, 0, new String[]{"S1", "S2"}, 600, 2, new int[]{1, 13}, "payResult");
        TradingPayActivity pay2 = Robolectric.buildActivity(TradingPayActivity.class, nextStarted(web)).setup().get();
        ListView list2 = pay2.findViewById(R.id.payTypeList);
        shadowOf(list2).populateItems();
        list2.performItemClick(list2.getChildAt(1), 1, 1);
        assertEquals(1, checkedRow(list2));
        PaymentTask.setNextResultPaid(true);
        click(pay2, R.id.payOrderText);
        Activity best = follow(pay2);
        assertTrue(best instanceof BestPayActivity);
        Activity sdk = follow(best);
        shadowOf(best).receiveResult(shadowOf(best).getNextStartedActivityForResult().intent,
                shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        waitFor(pay2::isFinishing);
        assertEquals("javascript: payResult(0,'支付成功',13)", shadowOf(webView).getLastLoadedUrl());
    }

    /** The pay-type row whose check mark is on, or -1. */
    private static int checkedRow(ListView list) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.ImageView state = list.getChildAt(i).findViewById(R.id.img_pay_state);
            if (shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.icon_checked) return i;
        }
        return -1;
    }

    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
