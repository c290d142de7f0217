/*
 * Lets the user set a new password, either after a forgotten password or as a password change.
 * readIntentArgs picks the mode and title from the intent extras. The text watcher enables the
 * commit button only while both fields contain text. commit checks that the two entries match,
 * disables the button and sends one of two requests: one carries the old password, the other the
 * phone number and verification code. On success it shows a toast and finishes; the change modes
 * also log the user out, and the code-based path first posts a PasswordChangedEvent carrying the
 * phone.
 */
package com.talrator.ebox.phone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.PasswordChangedEvent;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.network.BaseRsp;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 设置新密码Activity
 */
public class InputPassActivity extends BaseActivity {

    private static final String TAG = "InputPassActivity";

    @Bind(R.id.editTxt_input_pass)
    EditText editTxtInputPass;
    @Bind(R.id.editTxt_input_pass_twice)
    EditText editTxtInputPassTwice;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    /**
     * Set only in modify mode and stays null in forget mode. The old-password request is the only
     * code that reads it.
     */
    private String oldPass;  // 旧的原始登录密码
    /**
     * True when EXTRA_FROM equals FROM_FORGET_PASS, which is also the default when the extra is
     * missing.
     */
    private boolean isForgetMode;   // 忘记密码/修改密码标识
    public static final int FROM_FORGET_PASS = 0;
    public static final int FROM_MODIFY_PASS = 1;

    /**
     * In modify mode this sends the change through the phone-and-code request instead of the
     * old-password request.
     */
    private boolean isModifyByPass;

    private Activity hostActivity;

    public static final String EXTRA_PHONE= "phone";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_OLD_PASS = "old_pass";
    public static final String EXTRA_MODIFY_BY_PASS = "modify_by_pass";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pass);
        ButterKnife.bind(this);
        this.hostActivity = this;
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard through the first field if it has focus, otherwise through the
        // second, even when neither field has focus.
        FunctionUtils.hideKeyboard(
            editTxtInputPass.hasFocus() ? editTxtInputPass : editTxtInputPassTwice, hostActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        editTxtInputPass.requestFocus();
        FunctionUtils.showKeyboardDelayed(editTxtInputPass, hostActivity);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The mode flags must be set before any commit can happen, because submitNewPass branches
        // on them.
        readIntentArgs();

        editTxtInputPassTwice.addTextChangedListener(editTextWatcher);
        editTxtInputPass.addTextChangedListener(editTextWatcher);
    }

    @Override
    protected void onEditTextAfterChanged(Editable s) {
        // The argument s is ignored and both fields are checked, so the result is the same
        // whichever field changed; for example "abc" and "   " gives false, because trimming
        // leaves the second field empty.
        btnCommit.setEnabled(editTxtInputPass.getText().toString().trim().length()>0
            && editTxtInputPassTwice.getText().toString().trim().length()>0);
    }

    // read the intent extras
    private void readIntentArgs() {
        Intent intent = getIntent();
        // Any value other than FROM_FORGET_PASS, such as FROM_MODIFY_PASS, switches to modify
        // mode.
        int source = intent.getIntExtra(EXTRA_FROM, FROM_FORGET_PASS);
        isModifyByPass = getIntent().getBooleanExtra(EXTRA_MODIFY_BY_PASS, false);
        isForgetMode = source == FROM_FORGET_PASS;

        setTitleByResString(isForgetMode ? R.string.title_forget_password : R.string.title_modify_pass);
        if (!isForgetMode) {
            oldPass = getIntent().getStringExtra(EXTRA_OLD_PASS);
        }
    }

    @OnClick(R.id.btn_commit)
    void commit() {
        if (validateInputs(editTxtInputPass, editTxtInputPassTwice)) {
            // The button stays disabled until a response callback turns it back on, which blocks a
            // second submission while the request is pending.
            btnCommit.setEnabled(false);
            submitNewPass();
        }
    }

    /**
     * 校验输入框的值
     */
    private boolean validateInputs(EditText editTxtPass, EditText editTxtPassTwice) {
        // The checks run in order: first field empty, second field empty, mismatch. Each failure
        // shows a toast and focuses the field at fault. The values are trimmed, so "ab " and "ab"
        // count as equal.
        final String pass = editTxtPass.getText().toString().trim();
        String passTwice = editTxtPassTwice.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            ToastUtil.showToast(R.string.password_empty);
            editTxtPass.requestFocus();
        } else if (TextUtils.isEmpty(passTwice)) {
            ToastUtil.showToast(R.string.password_empty);
            editTxtPassTwice.requestFocus();
        } else if (!pass.equals(passTwice)) {
            ToastUtil.showToast(R.string.twice_password_wrong);
            editTxtPassTwice.requestFocus();
        } else {
            return true;
        }
        return false;
    }

    // submit new password to the server
    private void submitNewPass() {
        final String newPass = editTxtInputPass.getText().toString().trim();
        // The old password is used only when the screen is in neither forget mode nor the
        // code-based modify mode.
        if (!isForgetMode && !isModifyByPass) { // 修改密码，用旧密码
            RequestParams params = new RequestParams();
            params.put("old_pwd", oldPass);
            params.put("new_pwd", newPass);
            NetClient.modifyPass(hostActivity, params, new ResponseListener() {
                @Override
                public void onResponse(NetRequest request, ResponseResult responseResult) {
                    if (responseResult == null) {
                        btnCommit.setEnabled(true);
                        return;
                    }

                    BaseRsp rsp = responseResult.parse(BaseRsp.class);
                    if (rsp == null) {
                        btnCommit.setEnabled(true);
                        return;
                    }

                    // The button is re-enabled below on both success and server error; a
                    // non-success status shows the server's own message.
                    if (rsp.getStatus() == ErrorCode.Code_Success) {
                        ToastUtil.showToast(R.string.modify_pass_success);
                        finish();
                        // 注销
                        App.logout();
                    } else {
                        ToastUtil.showToast(rsp.getMsg());
                    }

                    btnCommit.setEnabled(true);
                    Logger.verboseWithTag(TAG, responseResult.getResponseText());
                }
            });
        } else {  // 忘记密码或验证码修改，用验证码
            // phone is final because the success callback puts it into the posted event.
            final String phone = getIntent().getStringExtra(EXTRA_PHONE);
            String code = getIntent().getStringExtra(EXTRA_CODE);
            RequestParams params = new RequestParams();
            params.put("username", phone);
            params.put("verify", code);
            params.put("password", newPass);
            NetClient.forgetPass(hostActivity, params, new ResponseListener() {
                @Override
                public void onResponse(NetRequest request, ResponseResult responseResult) {

                    if (responseResult == null) {
                        return;
                    }

                    BaseRsp rsp = responseResult.parse(BaseRsp.class);
                    if (rsp == null) {
                        btnCommit.setEnabled(true);
                        return;
                    }
                    if (rsp.getStatus() == ErrorCode.Code_Success) {
                        // The event is posted before finish so that subscribers learn which
                        // account changed.
                        EventBus.getDefault().post(new PasswordChangedEvent(phone));
                        // Forget mode shows the set-password toast and keeps the session.
                        // Code-based modify shows the modify toast and logs out, as the
                        // old-password path does.
                        if (isForgetMode) {
                            finish();
                            ToastUtil.showToast(R.string.set_pass_success);
                        } else {
                            finish();
                            ToastUtil.showToast(R.string.modify_pass_success);
                            // 注销
                            App.logout();
                        }
                    } else {
                        ToastUtil.showToast(rsp.getMsg());
                    }
                    btnCommit.setEnabled(true);
                    Logger.verboseWithTag(TAG, responseResult.getResponseText());
                }
            });
        }
    }
}
