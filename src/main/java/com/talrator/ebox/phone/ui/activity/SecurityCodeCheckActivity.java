/*
 * Drives the step where the user enters a six-digit code sent to their phone, used by three flows
 * (register, password reset, identity check). The intent extras give the phone and the flow, and
 * the flow picks the button text, the title bar and the check type sent to SmsCodePresenter. A
 * 60-second countdown locks resending while it runs. The presenter reports back through the
 * PickupView callbacks: a successful send restarts the timer, an error resets it, a captcha
 * request opens a dialog, and a passed check moves on to the next screen for the flow.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.contract.PickupView;
import com.talrator.ebox.phone.presenter.SmsCodePresenter;
import com.talrator.ebox.phone.ui.view.ClearEditText;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.ui.view.TitleBar;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SecurityCodeCheckActivity extends BaseMVPActivity<PickupView, SmsCodePresenter> implements PickupView {
    public static final String EXTRA_PHONE = "tag_phone";
    public static final String EXTRA_FROM = "tag_from";
    public static final String EXTRA_CHECK_BY_SMS = "check_by_sms";
    public static final String EXTRA_NEXT = "tag_next";
    /**
     * Passed as the send type when the voice-code label is tapped; the countdown button passes 0
     * instead.
     */
    public static final int SEND_TYPE_VOICE = 1;

    private SmsCountDownTimer countDownTimer;

    public static final int FROM_REGISTER = 0;
    public static final int FROM_RESET = 1;
    public static final int FROM_IDENTITY = 2;

    /**
     * Compile-time-only check that callers of start pass one of the three FROM_ constants.
     */
    @IntDef({FROM_REGISTER, FROM_RESET, FROM_IDENTITY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
    }

    @Bind(R.id.editTxt_code)
    EditText _editTxtCode;
    @Bind(R.id.txt_get_voice_code)
    TextView _txtGetVoiceCode;
    @Bind(R.id.btn_next)
    Button _btnNext;
    @Bind(R.id.txt_phone)
    TextView _txtPhone;
    @Bind(R.id.btn_count_down)
    Button _btnCountDown;

    private int fromType;
    private String phone;

    /**
     * Sent with every send and check request. FROM_IDENTITY uses the same value as FROM_RESET, and
     * it stays null if fromType matches no flow.
     */
    private String checkType;

    View captchaView;
    MessageDialog captchaDialog;

    /**
     * Holds the latest state from onStateChanged; the captcha dialog's confirm button reads this
     * field at click time, so it sends the most recent value.
     */
    int captchaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_security_code_check);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling alone would leave the button showing seconds; calling onFinish by hand also
        // clears smsWaiting and resets the button.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when the code field has focus, and onResume gives the field
        // focus back.
        if (_editTxtCode.hasFocus()) {
            FunctionUtils.hideKeyboard(_editTxtCode, activity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        _editTxtCode.requestFocus();
        FunctionUtils.showKeyboardDelayed(_editTxtCode, activity);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        // If the extra is missing, -1 matches no FROM_ case, so both switches fall through and
        // checkType is never set.
        fromType = getIntent().getIntExtra(EXTRA_FROM, -1);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Starts the countdown as soon as the screen opens, since arriving here means a code has
        // just been sent; with these values it ticks once a second for 60000 ms.
        countDownTimer = new SmsCountDownTimer(60000L, 1000);
        countDownTimer.start();
        switch (fromType) {
            case FROM_REGISTER:
                _btnNext.setText(R.string.next_step);
                checkType = "register";
                break;
            case FROM_RESET:
                _btnNext.setText(R.string.next_step);
                checkType = "reset";
                break;
            case FROM_IDENTITY:
                _btnNext.setText(R.string.check_identity);
                checkType = "reset";
                break;
        }
        _txtPhone.setText(getString(R.string.sms_code_has_send, phone));

        @ColorInt int color = ContextCompat.getColor(activity, R.color.textColorPrimary);
        // Colours and underlines characters 14 to 19 of the label's existing text; the second call
        // reads back the already-coloured text, so both spans stay.
        _txtGetVoiceCode.setText(FunctionUtils.setForegroundColorSpan(_txtGetVoiceCode.getText(), color, 14, 19));
        _txtGetVoiceCode.setText(FunctionUtils.setUnderlineSpan(_txtGetVoiceCode.getText(), 14, 19));
        _editTxtCode.addTextChangedListener(textWatcher);
        // Starts disabled; onAfterTextChanged enables it once the code reaches full length.
        _btnNext.setEnabled(false);
    }

    public static void start(Context context, String phone, @FromType int fromType) {
        Intent intent = new Intent(context, SecurityCodeCheckActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_FROM, fromType);
        context.startActivity(intent);
    }


    @Override
    public void showEmpty() {
        // Called after a successful send, so the resend lock starts again.
        countDownTimer.start();
        ToastUtil.showToast(R.string.send_check_code_success);
    }

    @Override
    public void showToast(String str){
        // Here the string is used as an image path: it is turned into a URL and loaded into the
        // captcha dialog, but only while that dialog is showing, so a late result is dropped.
        if(captchaView!=null&&captchaDialog.isShowing()){
            Glide.
                    with(activity).
                    asBitmap().load(FunctionUtils.buildUrl(str)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ((ImageView)captchaView.findViewById(R.id.iv_captcha)).setImageBitmap(resource);
                    captchaView.findViewById(R.id.progressbar).setVisibility(View.GONE);

                }
            });
        }
    }

    @Override
    protected SmsCodePresenter createPresenter() {
        return new SmsCodePresenter();
    }

    @Override
    public void showError(String error) {
        // A failed request ends the lock at once so the user can retry without waiting.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        ToastUtil.showToast(error);
    }

    @Override
    public void showPickupCode(String code) {
        ToastUtil.showToast(code);
        // Re-enables the next button that onClick disabled while the check was running.
        _btnNext.setEnabled(true);
    }

    @Override
    protected void setupTitleBar(TitleBar titleBar) {
        super.setupTitleBar(titleBar);
        switch (fromType) {
            case FROM_REGISTER:
                titleBar.setTitleText(R.string.register);
                titleBar.setBackIcon(R.drawable.icon_back_white);
                break;
            case FROM_RESET:
                titleBar.setTitleText(R.string.security_check);
                titleBar.setBackIcon(R.drawable.icon_back_x);
                break;
            case FROM_IDENTITY:
                titleBar.setTitleText(R.string.security_check);
                titleBar.setBackIcon(R.drawable.icon_back_x);
                break;
        }
    }

    @OnClick({R.id.btn_count_down, R.id.btn_next, R.id.txt_get_voice_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_count_down:
                if (smsWaiting) {
                    ToastUtil.showToast(R.string.wait_sms_end);
                    return;
                }
                // Both send paths are blocked while smsWaiting is true, so at most one send is
                // made per countdown.
                presenter.sendSmsCode(phone, checkType, 0);
                break;
            case R.id.btn_next:
                // Disabled before the request so it can't be sent twice; showPickupCode or
                // onPickupDone enable it again. Surrounding spaces are trimmed from the code
                // before it is sent.
                _btnNext.setEnabled(false);
                presenter.checkSmsCode(phone, checkType, _editTxtCode.getText().toString().trim());
                break;
            case R.id.txt_get_voice_code:
                if (smsWaiting) {
                    ToastUtil.showToast(R.string.wait_sms_end);
                    return;
                }
                presenter.sendSmsCode(phone, checkType, 1);
                break;
        }
    }

    @Override
    public void onStateChanged(int state) {
        captchaType = state;
        if(captchaView==null){
            captchaView = LayoutInflater.from(this).inflate(R.layout.dialog_verification_code,null);
            TextView textView = (TextView) captchaView.findViewById(R.id.tv_refresh);
            textView.setText(FunctionUtils.setUnderlineSpan(textView.getText(), 0, textView.getText().toString().length()));
        }
        ClearEditText editText = (ClearEditText) captchaView.findViewById(R.id.et_captcha);
        editText.setText("");
        ((ImageView)captchaView.findViewById(R.id.iv_captcha)).setImageBitmap(null);
        captchaView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        if(captchaDialog==null){
            // The confirm lambda captures the editText from the first inflation, which stays valid
            // because captchaView is never replaced.
            captchaDialog = new MessageDialog.Builder(activity)
                    .setMessageOnly(true)
                    .setCustomView(captchaView)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton("确定", (dialog, which) -> {
                        // With empty input it shows a message and returns before any request is
                        // made.
                        if(TextUtils.isEmpty(editText.getText().toString())){
                            ToastUtil.showToast("请输入验证码");
                            return;
                        }
                        presenter.sendSmsCodeWithCaptcha(phone,checkType,captchaType,editText.getText().toString());
                        captchaDialog.dismiss();
                        dialog.dismiss();
                    })
                    .create();
        }
        // Set again on every call, which replaces the previous listener instead of adding a second
        // one. Refresh clears the image and asks the presenter for a new captcha.
        captchaView.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            ((ImageView)captchaView.findViewById(R.id.iv_captcha)).setImageResource(0);
            captchaView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
            presenter.loadCaptcha();
        });
        // Not cancellable, so it closes only through its buttons.
        captchaDialog.setCancelable(false);
        captchaDialog.show();
    }

    /**
     * Opens the next screen for the flow with the phone and the checked code, then finishes so
     * Back doesn't return here. Reset and identity both open InputPassActivity, with a different
     * FROM_ value; identity also sets modify_by_pass.
     */
    private void goToNextStep(String code) {
        switch (fromType) {
            case FROM_REGISTER:
                Intent intent = new Intent(activity, Register_PasswordActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("code", code);
                startActivity(intent);
                finish();
                break;
            case FROM_RESET:
                intent = new Intent(activity, InputPassActivity.class);
                intent.putExtra(InputPassActivity.EXTRA_FROM, InputPassActivity.FROM_FORGET_PASS);
                intent.putExtra("phone", phone);
                intent.putExtra("code", code);
                startActivity(intent);
                finish();
                break;
            case FROM_IDENTITY:
                intent = new Intent(activity, InputPassActivity.class);
                intent.putExtra(InputPassActivity.EXTRA_FROM, InputPassActivity.FROM_MODIFY_PASS);
                intent.putExtra("modify_by_pass", true);
                intent.putExtra("phone", phone);
                intent.putExtra("code", code);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onPickupDone() {
        // Passes the trimmed field text, the same value onClick sent for checking.
        goToNextStep(_editTxtCode.getText().toString().trim());
        _btnNext.setEnabled(true);
    }

    /**
     * True from the first tick until onFinish; it is the only guard on the two resend paths in
     * onClick.
     */
    private boolean smsWaiting = false;

    class SmsCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Guarded because onDestroy and showError call this directly, and the button field may
            // already be null then.
            if (_btnCountDown != null) {
                _btnCountDown.setText("重发");
                _btnCountDown.setEnabled(true);
            }
            smsWaiting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, e.g. 45300 ms left shows "45s".
            _btnCountDown.setText(millisUntilFinished / 1000 + "s");
            _btnCountDown.setEnabled(false);
            smsWaiting = true;
        }
    }

    @Override
    protected void onAfterTextChanged(Editable s) {
        // Enabled only at exactly six characters: five leaves it off, and a seventh turns it off
        // again. Spaces count here even though the value sent is trimmed.
        _btnNext.setEnabled(s.length() == 6);
    }

}
