/*
 * Robolectric tests that drive the account screens as a user would: registering, verifying SMS
 * codes, resending codes, resetting and changing the password, and picking a company and a city.
 * Helpers from AppTestBase launch screens, type and click, follow or read the next started intent,
 * poll with waitFor, and read the last toast and dialog. The server object holds accounts and
 * exposes the last SMS and captcha codes it issued, so tests can enter real codes. Most flows end
 * by logging in with the resulting password and checking that HomeActivity opens.
 */
package com.talrator.ebox.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrator.ebox.phone.model.DeliveryCompanyModel;
import com.talrator.ebox.phone.ui.activity.HomeActivity;
import com.talrator.ebox.phone.ui.activity.InputPassActivity;
import com.talrator.ebox.phone.ui.activity.LoginActivity;
import com.talrator.ebox.phone.ui.activity.Register_NumberActivity;
import com.talrator.ebox.phone.ui.activity.Register_PasswordActivity;
import com.talrator.ebox.phone.ui.activity.SecurityCodeCheckActivity;
import com.talrator.ebox.phone.ui.activity.WebPageActivity;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.view.impl.ChoseLocalActivity;
import com.talrator.ebox.phone.view.impl.DeliveryCompanyActivity;
import com.talrator.ebox.phone.view.impl.SettingActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, SMS code check and resend, reset and change password, company and city pickers. */
public class AccountsTest extends AppTestBase {

    /**
     * Expected texts come from app resources, so assertions follow the app's own strings.
     */
    private static String str(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** Logs in through the login screen and returns the screen it opened. */
    private static Intent logIn(String phone, String password) {
        // Each call opens a fresh login screen and returns the started Intent, not an Activity, so
        // callers compare component class names.
        Activity login = launch(LoginActivity.class);
        type(login, R.id.editTxt_number, phone);
        type(login, R.id.editTxt_pass, password);
        click(login, R.id.btn_login);
        return nextStarted(login);
    }

    /** Jobs 7, 8, 10, 11, 12: a new courier registers with the code the server sent, then logs in. */
    @Test
    public void registerNewCourierThenLogIn() {
        String phone = newPhone();
        Activity login = launch(LoginActivity.class);
        click(login, R.id.txt_new_user_register);
        Activity number = follow(login);
        assertTrue(number instanceof Register_NumberActivity);
        // the protocol dialog opens by itself; the number alone is not enough until it is accepted
        type(number, R.id.editTxt_number, phone);
        // Before the protocol is accepted, pressing next only shows a toast, and no screen is
        // started.
        click(number, R.id.btn_next);
        assertEquals(str(R.string.please_agree_protocol), lastToast());
        android.view.View ok = lastDialog().findViewById(R.id.btn_ok);
        assertFalse(ok.isEnabled());   // 同意 opens only once the text is read to its end
        // ScrollView.onOverScrolled is called reflectively with scrollY 50 and clampedY true, as a
        // scroll that reached the end would, so the dialog treats the text as read.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.widget.ScrollView.class, lastDialog().findViewById(R.id.sv_content), "onOverScrolled",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0), org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 50),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false), org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ok.performClick();
        assertTrue(((android.widget.CheckBox) number.findViewById(R.id.btn_protocol)).isChecked());
        // Captcha is switched on only for this send; the finally block turns it off even if a wait
        // fails, so later steps and tests start without it.
        server.setCaptchaRequired(true);
        try {
            click(number, R.id.btn_next);
            // The wait lasts until the captcha dialog is shown and the server has issued a captcha
            // code to type into it.
            waitFor(() -> lastDialog() instanceof MessageDialog && server.lastCaptchaCode() != null);
            ((EditText) lastDialog().findViewById(R.id.et_captcha)).setText(server.lastCaptchaCode());
            lastDialog().findViewById(R.id.positiveButton).performClick();
            waitFor(() -> server.lastSmsCode(phone) != null);
        } finally {
            server.setCaptchaRequired(false);
        }

        Activity code = follow(number);
        assertTrue(code instanceof SecurityCodeCheckActivity);
        // A five-character code leaves btn_next disabled; the code the server sent enables it.
        type(code, R.id.editTxt_code, "12345");
        assertFalse(code.findViewById(R.id.btn_next).isEnabled());
        type(code, R.id.editTxt_code, server.lastSmsCode(phone));
        click(code, R.id.btn_next);

        Activity pass = follow(code);
        assertTrue(pass instanceof Register_PasswordActivity);
        // The commit checks run in order: password length first ("12345" fails), then company
        // ("abc123" passes length but no company is chosen), then city.
        type(pass, R.id.editTxt_pass, "12345");
        click(pass, R.id.btn_commit);
        assertEquals(str(R.string.password_length), lastToast());
        type(pass, R.id.editTxt_pass, "abc123");
        click(pass, R.id.btn_commit);
        assertEquals(str(R.string.choose_delivery_company), lastToast());

        click(pass, R.id.txt_choose_company);
        Activity company = follow(pass);
        ListView list = company.findViewById(R.id.list_view);
        // Waiting for more than one entry guarantees that index 1, used below, exists.
        waitFor(() -> list.getAdapter().getCount() > 1);
        String companyName = ((DeliveryCompanyModel.DataEntity.OrganizationsEntity) list.getAdapter().getItem(1)).getOrgnization_name();
        list.performItemClick(null, 1, 1);
        assertTrue(company.isFinishing());
        // The company name reaches pass directly, with no result delivered by the test.
        assertEquals(companyName, ((TextView) pass.findViewById(R.id.txt_choose_company)).getText().toString());
        click(pass, R.id.btn_commit);
        assertEquals(str(R.string.please_chose_local), lastToast());

        click(pass, R.id.txt_choose_local);
        Activity city = follow(pass);
        android.support.v7.widget.RecyclerView cities = city.findViewById(R.id.crv_city);
        waitFor(() -> cities.getAdapter().getItemCount() > 0);
        waitFor(() -> cities.getChildCount() > 0);
        String cityName = ((TextView) cities.getChildAt(0).findViewById(R.id.tv_city_name)).getText().toString();
        cities.getChildAt(0).performClick();
        assertTrue(city.isFinishing());
        // Robolectric does not deliver activity results by itself, so the city screen's result
        // code and intent are handed to pass here; the city name appears only after this.
        shadowOf(pass).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals(cityName, ((TextView) pass.findViewById(R.id.txt_choose_local)).getText().toString());

        click(pass, R.id.btn_commit);
        assertEquals(HomeActivity.class.getName(), nextStarted(pass).getComponent().getClassName());
        assertEquals(str(R.string.register_success), lastToast());
        // A successful registration also finishes the login screen that started the flow.
        assertTrue(login.isFinishing());

        // The password set during registration is accepted at login.
        assertEquals(HomeActivity.class.getName(), logIn(phone, "abc123").getComponent().getClassName());
    }

    /** Jobs 6, 7: the agreement and privacy links open the web page; declining the protocol closes the screen. */
    @Test
    public void registerLinksAndDecliningTheProtocol() {
        Activity login = launch(LoginActivity.class);
        click(login, R.id.txt_new_user_register);
        Activity number = follow(login);
        TextView protocol = number.findViewById(R.id.txt_protocol);
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        // Exactly two clickable spans are expected: the first opens the protocol page and the
        // second the privacy page.
        assertEquals(2, links.length);
        links[0].onClick(protocol);
        Activity web = follow(number);
        assertTrue(web instanceof WebPageActivity);
        assertEquals(WebPageActivity.TYPE_PROTOCOL, web.getIntent().getIntExtra(WebPageActivity.EXTRA_URL_TYPE, -1));
        assertEquals("https://m.courier-app.example/kuaidiyuan/privacy",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        links[1].onClick(protocol);
        // The second link is checked only by the extra on the started intent, without following
        // it.
        assertEquals(WebPageActivity.TYPE_PRIVACY, nextStarted(number).getIntExtra(WebPageActivity.EXTRA_URL_TYPE, -1));

        // The protocol dialog is still open, and declining it finishes the number screen.
        lastDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(number.isFinishing());
    }

    /** Job 9: resend is refused during the countdown; afterwards the server asks for the image captcha. */
    @Test
    public void resendCodeNeedsCaptchaWhenRepeated() {
        String phone = newPhone();
        // The forgotten-password flow needs an account the server already knows.
        server.addAccount(phone, "123456");
        Activity login = launch(LoginActivity.class);
        type(login, R.id.editTxt_number, phone);
        click(login, R.id.txt_forget_password);
        Activity check = follow(login);
        click(check, R.id.btn_next);
        Activity code = follow(check);
        // The first code is kept so the resend can be shown to produce a different one.
        String first = server.lastSmsCode(phone);
        click(code, R.id.btn_count_down);
        assertEquals(str(R.string.wait_sms_end), lastToast());

        // Advancing the main looper's clock by 61 seconds runs the countdown's scheduled tasks, so
        // a repeated request is allowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(code, R.id.txt_get_voice_code);
        waitFor(() -> lastDialog() != null && lastDialog().isShowing() && server.lastCaptchaCode() != null);
        Dialog captcha = lastDialog();
        // Confirming with an empty captcha shows a toast and leaves the dialog open.
        captcha.findViewById(R.id.positiveButton).performClick();
        assertEquals("请输入验证码", lastToast());
        ((EditText) captcha.findViewById(R.id.et_captcha)).setText(server.lastCaptchaCode());
        captcha.findViewById(R.id.positiveButton).performClick();
        waitFor(() -> str(R.string.send_check_code_success).equals(lastToast()));
        assertFalse(captcha.isShowing());
        assertNotEquals(first, server.lastSmsCode(phone));
    }

    /** Jobs 11, 12: the pickers refuse a missing type; the company search filters by name and reports no match. */
    @Test
    public void companySearchAndPickerArguments() {
        // Launching without the type extra shows a toast on the city picker; the company picker
        // finishes itself instead.
        launch(ChoseLocalActivity.class);
        assertEquals("参数错误", lastToast());
        DeliveryCompanyActivity bad = launch(DeliveryCompanyActivity.class);
        assertTrue(bad.isFinishing());

        // TYPE_ADD is passed under the "type" key, which the picker needs in order to stay open.
        Intent intent = new Intent().putExtra("type", DeliveryCompanyActivity.TYPE_ADD);
        Activity company = launch(DeliveryCompanyActivity.class, intent);
        ListView list = company.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > 1);
        Object first = list.getAdapter().getItem(1);
        String name = ((DeliveryCompanyModel.DataEntity.OrganizationsEntity) first).getOrgnization_name();
        EditText search = company.findViewById(R.id.editTxt_search);
        // The list filters as the text changes, so the matching company moves to index 0 without
        // an editor action.
        search.setText(name);
        assertEquals(name, ((DeliveryCompanyModel.DataEntity.OrganizationsEntity)
                list.getAdapter().getItem(0)).getOrgnization_name());
        search.setText("没有这家公司");
        // The no-match toast appears when the done action is sent from the search field.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("暂无查询记录", lastToast());
    }

    /** Job 13: reset a forgotten password by SMS code, then log in with the new one. */
    @Test
    public void resetForgottenPasswordThenLogIn() {
        String phone = newPhone();
        server.addAccount(phone, "123456");
        Activity login = launch(LoginActivity.class);
        type(login, R.id.editTxt_number, phone);
        click(login, R.id.txt_forget_password);
        Activity check = follow(login);
        // The number typed on the login screen is carried into the check screen.
        assertEquals(phone, ((EditText) check.findViewById(R.id.editTxt_phone)).getText().toString());
        click(check, R.id.btn_next);
        Activity code = follow(check);
        type(code, R.id.editTxt_code, server.lastSmsCode(phone));
        click(code, R.id.btn_next);
        Activity input = follow(code);
        assertTrue(input instanceof InputPassActivity);
        type(input, R.id.editTxt_input_pass, "654321");
        // A confirmation that differs from the first entry is refused with a toast before any
        // request is sent.
        type(input, R.id.editTxt_input_pass_twice, "654320");
        click(input, R.id.btn_commit);
        assertEquals(str(R.string.twice_password_wrong), lastToast());
        type(input, R.id.editTxt_input_pass_twice, "654321");
        click(input, R.id.btn_commit);
        waitFor(input::isFinishing);
        assertEquals(str(R.string.set_pass_success), lastToast());
        // After the reset, the login screen's number field holds the phone that was reset.
        assertEquals(phone, ((EditText) login.findViewById(R.id.editTxt_number)).getText().toString());

        assertEquals(HomeActivity.class.getName(), logIn(phone, "654321").getComponent().getClassName());
    }

    /** Job 14: change the password with the old one (a wrong old one is refused), then log in again. */
    @Test
    public void changePasswordWithOldPassword() {
        // loginAsNewCourier returns the phone of a courier already logged in; the old password
        // typed below is "123456".
        String phone = loginAsNewCourier();
        Activity settings = launch(SettingActivity.class);
        click(settings, R.id.rl_modify);
        Activity check = follow(settings);
        // On this screen the editTxt_phone field takes the old password; a wrong one is refused by
        // the server, so the toast is awaited.
        type(check, R.id.editTxt_phone, "111111");
        click(check, R.id.btn_next);
        waitFor(() -> "原密码错误".equals(lastToast()));
        type(check, R.id.editTxt_phone, "123456");
        click(check, R.id.btn_next);
        Activity input = follow(check);
        type(input, R.id.editTxt_input_pass, "777777");
        type(input, R.id.editTxt_input_pass_twice, "777777");
        click(input, R.id.btn_commit);
        waitFor(input::isFinishing);
        assertEquals(str(R.string.modify_pass_success), lastToast());
        // After a successful change the app opens the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(input).getComponent().getClassName());

        assertEquals(HomeActivity.class.getName(), logIn(phone, "777777").getComponent().getClassName());
    }

    /** Job 15: change the password by SMS code instead of the old one, then log in again. */
    @Test
    public void changePasswordBySmsCode() {
        String phone = loginAsNewCourier();
        Activity settings = launch(SettingActivity.class);
        click(settings, R.id.rl_modify);
        Activity check = follow(settings);
        // This switches to SMS verification, and the code entered is the one the server last sent
        // to the same phone.
        click(check, R.id.txt_check_by_sms_code);
        Activity code = follow(check);
        type(code, R.id.editTxt_code, server.lastSmsCode(phone));
        click(code, R.id.btn_next);
        Activity input = follow(code);
        type(input, R.id.editTxt_input_pass, "888888");
        type(input, R.id.editTxt_input_pass_twice, "888888");
        click(input, R.id.btn_commit);
        waitFor(input::isFinishing);
        assertEquals(str(R.string.modify_pass_success), lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(input).getComponent().getClassName());

        assertEquals(HomeActivity.class.getName(), logIn(phone, "888888").getComponent().getClassName());
    }
}
