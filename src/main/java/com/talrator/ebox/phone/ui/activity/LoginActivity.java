/*
 * Login screen: the user enters a phone number and password, and the login button is enabled only
 * while both fields are non-empty. Pressing it validates the trimmed values and submits them
 * through the API wrapper. On success it opens the home screen, passes the returned user to
 * App.onLogin and closes this screen. The number field's watcher drives onAfterTextChanged and the
 * password field's drives onEditTextAfterChanged, and each checks the other field's length.
 * Event-bus events can prefill the number after a password change or close the screen.
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.util.ActivityUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.BookingOtherEvent;
import com.talrator.ebox.phone.event.PasswordChangedEvent;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.network.model.UserModel;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    @Bind(R.id.fl_back)
    FrameLayout flBack;                     //返回键
    @Bind(R.id.editTxt_number)
    EditText editTxtNumber;                 //手机号
    @Bind(R.id.editTxt_pass)
    EditText editTxtPass;                   //密码
    @Bind(R.id.txt_forget_password)
    TextView txtForgetPassword;             //忘记密码
    @Bind(R.id.txt_new_user_register)
    TextView txtNewUserRegister;            //新用户注册
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.txt_privacy)
    TextView txtPrivacy;                    //底部隐私协议

    /**
     * Filled only by validateInput, with trimmed text, and read by performLogin. validateInput
     * must therefore run before every login request.
     */
    private String phoneNumber;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();

        flBack.setVisibility(View.GONE);
        setTitleByResString(R.string.login);
        // Underlines characters 0 to 5 of each label's existing text, leaving any remaining
        // characters plain.
        txtForgetPassword.setText(FunctionUtils.setUnderlineSpan(txtForgetPassword.getText(), 0, 5));
        txtNewUserRegister.setText(FunctionUtils.setUnderlineSpan(txtNewUserRegister.getText(), 0, 5));
        editTxtNumber.addTextChangedListener(textWatcher);
        editTxtPass.addTextChangedListener(editTextWatcher);
        // Without LinkMovementMethod, the clickable spans in the privacy text would not respond to
        // taps.
        txtPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        txtPrivacy.setText(buildPrivacySpan(getString(R.string.privacy_login_tips), "《示例快递员服务协议》", "《隐私政策》"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String phoneNumber = editTxtNumber.getText().toString().trim();
        // Focus goes to the number field unless its trimmed text is exactly 11 characters. For
        // example, "1380013" (7 characters) focuses the number field. With 11 characters and an
        // empty password, the password field gets focus. With both filled, focus is left as it is.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            editTxtNumber.requestFocus();
            FunctionUtils.showKeyboardDelayed(editTxtNumber, activity);
        } else {
            if (TextUtils.isEmpty(editTxtPass.getText())) {
                editTxtPass.requestFocus();
                FunctionUtils.showKeyboardDelayed(editTxtPass, activity);
            }
        }
    }

    @Override
    protected void onAfterTextChanged(Editable editable) {
        // Any edit that leaves exactly 11 characters moves focus to the password field. That
        // includes typing the 11th digit, and also deleting from 12 characters back to 11.
        if (editable.length() == 11) {
            editTxtPass.requestFocus();
            FunctionUtils.showKeyboardDelayed(editTxtPass, activity);
        }
        // These lengths are untrimmed, so whitespace-only input enables the button. validateInput
        // then trims it to empty and rejects it with a toast.
        btnLogin.setEnabled(editable.length() > 0 && editTxtPass.getText().length() > 0);
    }

    @Override
    protected void onEditTextAfterChanged(Editable editable) {
        btnLogin.setEnabled(editable.length() > 0 && editTxtNumber.getText().length() > 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard from whichever field holds focus, falling back to the number field.
        FunctionUtils.hideKeyboard(editTxtPass.hasFocus() ? editTxtPass : editTxtNumber, activity);
    }

    /**
     * Returns false at the first empty trimmed field, after showing a toast and focusing that
     * field; the number is checked before the password.
     */
    private boolean validateInput() {
        phoneNumber = editTxtNumber.getText().toString().trim();
        password = editTxtPass.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(R.string.phone_number_empty);
            editTxtNumber.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.password_empty);
            editTxtPass.requestFocus();
            return false;
        }

        return true;
    }

    @OnClick({R.id.txt_forget_password, R.id.txt_new_user_register, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_forget_password:
                SecurityNumberCheckActivity.start(activity, SecurityNumberCheckActivity.FROM_FORGET_PASS,
                        editTxtNumber.getText().toString().trim());
                break;

            case R.id.txt_new_user_register:
                ActivityUtils.startActivity(activity, Register_NumberActivity.class);
                break;

            case R.id.btn_login:
                // The button is disabled and relabelled before the request, so the user cannot
                // start a second one. Each of the three callbacks below restores it.
                if (!validateInput()) return;
                btnLogin.setEnabled(false);
                btnLogin.setText(getString(R.string.login_ing));
                performLogin();
                break;
        }
    }

    /**
     * 登录
     */
    private void performLogin() {
        App app = App.getInstance();
        Log.d("登录", "开始登录");
        // exec takes a success, a failure and an error callback. The failure callback toasts the
        // server message, and the error callback only logs and resets the button.
        exec(ApiWrapper().login(app, phoneNumber, password), (UserModel entity) -> {
            Log.d("登录", "登录成功" + entity + "");
            navigateToHome();
            App.onLogin(entity);
            btnLogin.setEnabled(true);
            btnLogin.setText(getString(R.string.login));
        }, (result) -> {
            Log.d("登录", "登录失败" + result.getMessage());
            ToastUtil.showToast(result.getMessage());
            btnLogin.setEnabled(true);
            btnLogin.setText(getString(R.string.login));
        }, (result) -> {
            Log.d("登录", "登录异常");
            btnLogin.setEnabled(true);
            btnLogin.setText(getString(R.string.login));
            return false;
        });
    }

    private void navigateToHome() {
        ActivityUtils.startActivity(activity, HomeActivity.class);
        finish();
    }

    /**
     * Fills in the phone number carried by the event and moves focus to the password field. The
     * null checks skip fields that are no longer bound.
     */
    public void onEvent(PasswordChangedEvent event) {
        String phoneNumber = event.getPhoneNumber();

        if (editTxtNumber != null) {
            editTxtNumber.setText(phoneNumber);
        }

        if (editTxtPass != null) {
            editTxtPass.requestFocus();
        }
    }

    public void onEvent(BookingOtherEvent event) {
        if (event.shouldFinish()) {
            finish();
        }
    }

    /**
     * Must return true, or neither onEvent method receives events.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
