/*
 * Exercises sending pickup notices by SMS and managing SMS templates through the real activities
 * and fragments, with templates created through ApiManager and quotas set on `server`. Helpers
 * type into fields, tap and then idle the main looper, locate fragment views inside the template
 * list screen, wait for rows and dialogs by text, and check toasts. A typical test logs in a new
 * courier, adds a template, opens DeliveryNoticeActivity, picks the template from the list screen,
 * adds phones and commits, then answers dialogs or inspects the send records. Template counts are
 * checked again through the API after UI actions.
 */
package com.talrator.ebox.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.ui.activity.DeliveryNoticeActivity;
import com.talrator.ebox.phone.ui.activity.RechargeCenterActivity;
import com.talrator.ebox.phone.ui.activity.SMSSendRecordActivity;
import com.talrator.ebox.phone.ui.activity.SMSTemplateAndOrEditActivity;
import com.talrator.ebox.phone.ui.activity.SMSTemplateListActivity;
import com.talrator.ebox.phone.ui.activity.WebPageActivity;
import com.talrator.ebox.phone.ui.fragment.SMSSystemTemplateListFragment;
import com.talrator.ebox.phone.ui.fragment.SMSTemplateListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS pickup notices and templates (jobs 47 to 52), opened through their routes notiRecive / notiRecord. */
public class SmsNoticeTest extends AppTestBase {

    private static String str(int id) {
        // Strings come from the Robolectric application so assertions follow the resource text
        // rather than copies of it.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce re-enables clicks from there). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread, so toasts, dialogs and screen
        // starts exist before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A template of the courier's own, made through the app's API. */
    private static void addTemplate(String name, String phone) {
        // toBlocking().first() waits for the RxJava reply, so the template exists before any
        // screen loads; "顺达快递" reappears as the bracketed prefix of the SMS body checked in the
        // hand-off test.
        ApiManager.getApi().postSMSTemplate(name, "顺达快递", phone, "A柜", "", null).toBlocking().first();
    }

    private static View fragmentView(Activity list, Class<? extends Fragment> cls) {
        // The template list screen hosts both my-template and system-template fragments; the first
        // of the requested class supplies its view.
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls);
    }

    /** Row {@code position} of the fragment's list, once it is shown. */
    private static View row(Activity list, Class<? extends Fragment> cls, int position) {
        // A one-element array lets the lambda hand back the row it found, since a lambda cannot
        // assign a local.
        final View[] v = new View[1];
        waitFor(() -> {
            RecyclerView rv = fragmentView(list, cls).findViewById(R.id.crv_record);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            // A null holder means the position is not bound yet, which keeps waitFor polling.
            return (v[0] = h == null ? null : h.itemView) != null;
        });
        return v[0];
    }

    private static Activity openNotice() {
        Activity notice = launch(DeliveryNoticeActivity.class);
        // The hint below the title is filled once the quota arrives, giving text such as
        // "本月免费可发50条".
        waitFor(() -> ((TextView) notice.findViewById(R.id.tv_below_title_hint)).getText().length() > 0);
        return notice;
    }

    /** Taps the template label, then the first of my templates. */
    private static void chooseTemplate(Activity notice) {
        click(notice.getWindow().getDecorView(), R.id.txt_template_name);
        Activity list = follow(notice);
        row(list, SMSTemplateListFragment.class, 0).performClick();
        // Picking a row of my templates finishes the list and hands the template back to the
        // notice screen.
        assertTrue(list.isFinishing());
    }

    /** Whether a toast with this text was shown (screens left open by earlier tests may toast after it). */
    private static boolean toasted(String text) {
        // showedToast searches every toast of the test, not only the latest, so a later toast
        // cannot hide the one sought.
        return ShadowToast.showedToast(text);
    }

    private static Dialog dialogWith(String text) {
        // Texts are joined with "|" so a substring inside any one label, such as a phone inside a
        // longer message, is found.
        waitFor(() -> lastDialog() != null && lastDialog().isShowing()
                && String.join("|", texts(lastDialog().getWindow().getDecorView())).contains(text));
        return lastDialog();
    }

    private static void addPhone(Activity notice, String phone) {
        type(notice.getWindow().getDecorView(), R.id.et_number, phone);
        click(notice.getWindow().getDecorView(), R.id.txt_add_phone);
    }

    /** Jobs 47 and 52: send to up to 10 phones with the free quota, then the send records list them. */
    @Test
    public void sendNoticeThenReviewSendRecords() {
        String phone = loginAsNewCourier();
        addTemplate("到件", phone);
        Activity records = launch(SMSSendRecordActivity.class);
        // Checked before any send so the empty state of the records screen is covered.
        waitFor(() -> texts(records).contains(str(R.string.no_sms_send_record)));

        Activity notice = openNotice();
        assertTrue(texts(notice).contains("本月免费可发50条"));
        // Committing before a template is chosen is refused with a toast.
        click(notice.getWindow().getDecorView(), R.id.btn_commit);
        assertTrue(toasted("请添加通知模板"));
        chooseTemplate(notice);
        assertTrue(texts(notice).contains("到件"));

        addPhone(notice, "");
        assertTrue(toasted(str(R.string.please_input_phone)));
        // Ten digits starting with 2 fail the phone check.
        addPhone(notice, "2380013800");
        assertTrue(toasted("请输入正确手机号码"));
        // Adds 13800138000 to 13800138009, then on i = 10 the first number once more; that
        // eleventh add is refused with the limit toast.
        for (int i = 0; i < 11; i++) addPhone(notice, "1380013800" + (i % 10));
        assertTrue(toasted("最多可同时发送10条"));
        addPhone(notice, "13900000000");
        // The count stays 10 after one more distinct number, so the cap holds beyond the loop.
        assertEquals("10", ((TextView) notice.findViewById(R.id.txt_number_count)).getText().toString());

        click(notice.getWindow().getDecorView(), R.id.btn_commit);
        waitFor(() -> toasted("发送成功"));
        // The free quota drops by the ten sent: 50 − 10 = 40.
        assertTrue(texts(notice).contains("本月免费可发40条"));

        Activity again = launch(SMSSendRecordActivity.class);
        waitFor(() -> texts(again).contains("13800138000"));
        assertEquals("10", ((TextView) again.findViewById(R.id.txt_sms_counts)).getText().toString());
    }

    /** Job 47: with no free quota and no balance, the warning then the 2401 insufficient-balance dialog (充值). */
    @Test
    public void noQuotaNoBalanceOffersRecharge() {
        String phone = loginAsNewCourier();
        addTemplate("到件", phone);
        // A zero free quota makes the commit raise the quota warning first.
        server.setFreeSmsLeft(phone, 0);
        Activity notice = openNotice();
        chooseTemplate(notice);
        addPhone(notice, "13800138000");
        click(notice.getWindow().getDecorView(), R.id.btn_commit);
        // Continuing past the quota warning leads to the balance check, whose positive button
        // opens the recharge center.
        click(dialogWith("免费额度不足").getWindow().getDecorView(), R.id.positiveButton);
        click(dialogWith("余额不足").getWindow().getDecorView(), R.id.positiveButton);
        assertEquals(RechargeCenterActivity.class.getName(), nextStarted(notice).getComponent().getClassName());
    }

    /** Job 47: numbers the server rejects go to the system SMS app (smsto:); the help button opens the help page. */
    @Test
    public void failedNumbersHandOffToSystemSmsAndHelpOpens() {
        String phone = loginAsNewCourier();
        addTemplate("到件", phone);
        Activity notice = openNotice();
        chooseTemplate(notice);
        // The letter at the end makes the server reject this number while the next one is
        // accepted.
        addPhone(notice, "1380013800x");
        addPhone(notice, "13800138000");
        click(notice.getWindow().getDecorView(), R.id.btn_commit);
        // The negative button of the dialog listing the failed number hands it to the system SMS
        // app instead.
        click(dialogWith("1380013800x").getWindow().getDecorView(), R.id.negativeButton);
        Intent sms = nextStarted(notice);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:1380013800x", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("【顺达快递】"));

        click(notice.getWindow().getDecorView(), R.id.fl_header_right);
        Intent help = nextStarted(notice);
        assertEquals(WebPageActivity.class.getName(), help.getComponent().getClassName());
        // The header's right button opens WebPageActivity with URL type 4.
        assertEquals(4, help.getIntExtra(WebPageActivity.EXTRA_URL_TYPE, 0));
    }

    /** Jobs 48 and 51: no template yet (R.string.no_template); add a system one to mine, then choose it. */
    @Test
    public void addSystemTemplateThenChooseIt() {
        loginAsNewCourier();
        Activity notice = openNotice();
        click(notice.getWindow().getDecorView(), R.id.txt_template_name);
        Activity list = follow(notice);
        waitFor(() -> texts(fragmentView(list, SMSTemplateListFragment.class)).contains(str(R.string.no_template)));

        // Row 0 of the system-template fragment is the template later shown as "到件通知" on the
        // notice screen.
        View system = row(list, SMSSystemTemplateListFragment.class, 0);
        click(system, R.id.txt_add_to_my);
        waitFor(() -> toasted("添加成功"));
        // The row is looked up again because rebinding may replace the view found before the tap.
        waitFor(() -> texts(row(list, SMSSystemTemplateListFragment.class, 0)).contains(str(R.string.already_add_to_my_templagte)));
        click(row(list, SMSSystemTemplateListFragment.class, 0), R.id.txt_add_to_my);   // already added: ignored
        // The pause gives a second add request time to reach the server before the count is read
        // through the API.
        settle(300);
        assertEquals(1, ApiManager.getApi().getTemplateList("").toBlocking().first().sms_data.size());

        row(list, SMSTemplateListFragment.class, 0).performClick();
        assertTrue(list.isFinishing());
        assertTrue(texts(notice).contains("到件通知"));
    }

    /** Job 49: create a template (over 64 characters is refused), then edit it. */
    @Test
    public void createThenEditTemplate() {
        loginAsNewCourier();
        // An empty extra_template_id opens the list with nothing preselected.
        Activity list = launch(SMSTemplateListActivity.class, new Intent().putExtra("extra_template_id", ""));
        waitFor(() -> texts(fragmentView(list, SMSTemplateListFragment.class)).contains(str(R.string.no_template)));
        click(fragmentView(list, SMSTemplateListFragment.class), R.id.btn_add_address);
        Activity add = follow(list);
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_template_name, "我的模板");
        type(root, R.id.et_template_custom, "周末不派送，周末不派送，周末不派送，周末不派送，周末不派送，周末不派送");
        click(root, R.id.btn_commit);
        // The long custom text is refused with a toast; the short 谢谢 then passes.
        assertTrue(toasted("超过最大可输字数"));
        type(root, R.id.et_template_custom, "谢谢");
        click(root, R.id.btn_commit);
        waitFor(() -> toasted(str(R.string.new_success)));
        // A successful save finishes the editor, so the list shows the new template.
        assertTrue(add.isFinishing());

        View mine = row(list, SMSTemplateListFragment.class, 0);
        assertTrue(texts(mine).contains("模板标题：我的模板"));
        click(mine, R.id.txt_edit);
        Activity edit = follow(list);
        // Editing reuses the same activity class as adding.
        assertEquals(SMSTemplateAndOrEditActivity.class, edit.getClass());
        type(edit.getWindow().getDecorView(), R.id.et_template_name, "改过的模板");
        click(edit.getWindow().getDecorView(), R.id.btn_commit);
        waitFor(() -> toasted(str(R.string.update_success)));
        // The row is looked up again so the text comes from the refreshed list.
        waitFor(() -> texts(row(list, SMSTemplateListFragment.class, 0)).contains("模板标题：改过的模板"));
    }

    /** Job 50: delete my template after confirming. */
    @Test
    public void deleteTemplate() {
        String phone = loginAsNewCourier();
        addTemplate("到件", phone);
        Activity list = launch(SMSTemplateListActivity.class, new Intent().putExtra("extra_template_id", ""));
        click(row(list, SMSTemplateListFragment.class, 0), R.id.txt_delete);
        // The delete only runs after the confirm dialog's positive button.
        click(dialogWith(str(R.string.confirm_delete_template)).getWindow().getDecorView(), R.id.positiveButton);
        waitFor(() -> toasted("删除成功"));
        waitFor(() -> texts(fragmentView(list, SMSTemplateListFragment.class)).contains(str(R.string.no_template)));
        // The API confirms the server-side list is empty too, not only the screen.
        assertTrue(ApiManager.getApi().getTemplateList("").toBlocking().first().sms_data.isEmpty());
    }
}
