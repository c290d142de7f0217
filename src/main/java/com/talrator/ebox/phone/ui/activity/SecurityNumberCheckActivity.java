/*
 * Screen for the first step of password recovery or password change, with the mode taken from the
 * launching intent's from extra. In forget mode the user types an 11-digit phone number, and Next
 * asks the presenter to send a reset SMS code. In modify mode the user types the old numeric
 * password, which the server checks before the new-password screen opens. The presenter reports
 * back through the DeliveryListView methods: showEmpty moves on to code entry, showError reports a
 * failure, onStateChanged opens a captcha dialog, and showToast loads the captcha image into that
 * dialog. The captcha view and dialog are built once and reused.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.contract.DeliveryListView;
import com.talrator.ebox.phone.presenter.CaptchaSmsPresenter;
import com.talrator.ebox.phone.network.BaseRsp;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.view.ClearEditText;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.ui.view.TitleBar;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc 安全验证-输入手机号码
 */
public class SecurityNumberCheckActivity extends BaseMVPActivity<DeliveryListView, CaptchaSmsPresenter<DeliveryListView>> implements DeliveryListView {
    private static final String TAG = "SecurityNumberCheckActivity";

    /**
     * Intent keys read in initData and written by start; EXTRA_FROM is also passed on to
     * InputPassActivity with FROM_MODIFY_PASS.
     */
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_PHONE = "phone";

    /**
     * These are the only values of EXTRA_FROM the switches handle; any other value, including the
     * default -1, matches no case, so the text watcher never enables Next.
     */
    public static final int FROM_FORGET_PASS = 0;
    public static final int FROM_MODIFY_PASS = 1;
    @Bind(R.id.txt_security_info)
    TextView _txtSecurityInfo;

    @Bind(R.id.editTxt_phone)
    EditText _editTxtPhone;

    @Bind(R.id.btn_next)
    Button _btnNext;

    @Bind(R.id.txt_check_by_sms_code)
    TextView _txtCheckBySmsCode;

    @Bind(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Phone number passed in by the launcher; it is used only to prefill the field in forget mode.
     */
    private String phone;
    /**
     * Inflated lazily by onStateChanged and reused for every captcha prompt; showToast checks it
     * for null before touching it.
     */
    View captchaView;

    MessageDialog captchaDialog;
    /**
     * Latest state passed to onStateChanged. The dialog's confirm handler reads this field at
     * click time rather than a captured copy, so a reused dialog sends the newest type.
     */
    int captchaType;

    /**
     * Despite its name, this loads the captcha image at the given URL into the dialog. It does
     * nothing unless the captcha view exists and its dialog is on screen, so a result that arrives
     * after dismissal is dropped.
     */
    @Override
    public void showToast(String captchaUrl) {
        if (captchaView != null && captchaDialog.isShowing()) {
            Glide.with(activity)
                    .asBitmap()
                    .load(FunctionUtils.buildUrl(captchaUrl))
                    .into(new SimpleTarget<Bitmap>() {
                        // Runs once Glide has decoded the bitmap; hiding the progress bar here
                        // ends the spinner shown by onStateChanged or by the refresh link.
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ((ImageView) captchaView
                                    .findViewById(R.id.iv_captcha))
                                    .setImageBitmap(resource);
                            captchaView.findViewById(R.id.progressbar).setVisibility(View.GONE);

                        }
                    });
        }
    }

    @Override
    public void showError(String message) {
        // Re-enables Next so the user can retry after a failed request.
        _btnNext.setEnabled(true);
        ToastUtil.showToast(message);
    }

    /**
     * Called after a successful SMS send, it moves on to code entry: forget mode passes the typed
     * phone number with FROM_RESET, and modify mode passes the saved username with FROM_IDENTITY.
     * The screen finishes in every mode, including an unknown from value where no code screen
     * starts.
     */
    @Override
    public void showEmpty() {
        switch (from) {
            case FROM_FORGET_PASS:
                SecurityCodeCheckActivity.start(activity, _editTxtPhone.getText().toString().trim(), SecurityCodeCheckActivity.FROM_RESET);
                break;
            case FROM_MODIFY_PASS:
                SecurityCodeCheckActivity.start(activity, AppPreferences.getInstance().getUser().user.username, SecurityCodeCheckActivity.FROM_IDENTITY);
                break;
        }
        finish();
        _btnNext.setEnabled(true);
    }

    //修改密码验证原密码
    private void checkOldPassword(final String pass) {
        RequestParams params = new RequestParams();
        params.put("param", "passwd_old");
        params.put("value", pass);
        String username = AppPreferences.getInstance().getUser().user.username;
        NetClient.checkOldPass(activity, username, params, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                BaseRsp rsp = result.parse(BaseRsp.class);
                if (rsp == null) return;
                if (rsp.getStatus() == ErrorCode.Code_Success) {
                    Intent intent = new Intent(activity, InputPassActivity.class);
                    intent.putExtra(EXTRA_FROM, FROM_MODIFY_PASS);
                    intent.putExtra("old_pass", pass);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(rsp.getMsg());
                }
                _btnNext.setEnabled(true);
                Logger.verboseWithTag(TAG, result.getRawBody());
            }
        });
    }

    /**
     * Lint-only constraint on from; with source retention nothing checks the value at runtime.
     */
    @IntDef({FROM_FORGET_PASS, FROM_MODIFY_PASS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
    }

    @FromType
    private int from = -1;

    /**
     * Next validates the field and the network, then either requests a reset SMS for the typed
     * phone or verifies the typed text as the old password. The SMS link skips the field entirely
     * and requests the code for the logged-in username, so it needs a stored user.
     */
    @OnClick({R.id.btn_next, R.id.txt_check_by_sms_code})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (checkInputNotEmpty(_editTxtPhone)) {
                    if (checkNetwork()) {
                        switch (from) {
                            case FROM_FORGET_PASS:
                                presenter.sendSmsCode(_editTxtPhone.getText().toString().trim(), "reset", 0);
                                break;
                            case FROM_MODIFY_PASS:
                                checkOldPassword(_editTxtPhone.getText().toString().trim());
                                break;
                        }
                    } else {
                        ToastUtil.showToast(R.string.network_exception);
                    }
                }
                break;
            case R.id.txt_check_by_sms_code://1、忘记密码/修改密码，选择短信验证码，直接触发发送短信验证码
                presenter.sendSmsCode(AppPreferences.getInstance().getUser().user.username, "reset", 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_number_check);
        // Binding must come before initViews, which dereferences the bound fields; initViews also
        // reads from, so initData must already have set it.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only if the field still holds focus, since onResume opened it for
        // that field.
        if (_editTxtPhone.hasFocus()) {
            FunctionUtils.hideKeyboard(_editTxtPhone, activity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus comes first so the delayed keyboard opens for this field.
        _editTxtPhone.requestFocus();
        FunctionUtils.showKeyboardDelayed(_editTxtPhone, activity);
    }

    @Override
    protected void initData() {
        super.initData();
        phone = getIntent().getStringExtra(EXTRA_PHONE);

        //来自于忘记密码或修改密码
        from = getIntent().getIntExtra(EXTRA_FROM, -1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Next starts disabled; only onAfterTextChanged turns it on.
        _btnNext.setEnabled(false);
        // The watcher is added before the prefill below, so the prefilled text also passes through
        // it.
        _editTxtPhone.addTextChangedListener(textWatcher);
        switch (from) {
            case FROM_FORGET_PASS:
                if (!TextUtils.isEmpty(phone)) {
                    _editTxtPhone.setText(phone);
                    // Moves the cursor to the end of the prefilled number.
                    _editTxtPhone.setSelection(phone.length());
                }
                // Caps typed input at 11 characters, the exact length onAfterTextChanged requires
                // in this mode; the filter is set after the prefill.
                _editTxtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                _txtSecurityInfo.setText(R.string.forget_pass_security_info);
                _editTxtPhone.setHint(R.string.input_phone_number);
                _editTxtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
                _txtCheckBySmsCode.setVisibility(View.GONE);
                _btnNext.setText(R.string.next_step);
                break;
            case FROM_MODIFY_PASS:
                _txtSecurityInfo.setText(R.string.modify_pass_security_info);
                _editTxtPhone.setHint(R.string.input_old_pass_word);
                // Combining the number class with the password variation gives a numeric keypad
                // with masked characters.
                _editTxtPhone.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                _txtCheckBySmsCode.setVisibility(View.VISIBLE);
                _btnNext.setText(R.string.check_identity);
                break;
        }

        // Colors and then underlines characters 3 to 10 of the link text, the range passed to
        // FunctionUtils; changing the string resource may need new offsets.
        int textColor = ContextCompat.getColor(activity, R.color.textColorPrimary);
        _txtCheckBySmsCode.setText(FunctionUtils.setForegroundColorSpan(_txtCheckBySmsCode.getText(), textColor, 3, 10));
        _txtCheckBySmsCode.setText(FunctionUtils.setUnderlineSpan(_txtCheckBySmsCode.getText(), 3, 10));
    }

    /**
     * Launches this screen; from should be a FromType value, and phone is read only in forget
     * mode, where a null or empty value skips the prefill.
     */
    public static void start(Context mContext, int from, String phone) {
        Intent intent = new Intent(mContext, SecurityNumberCheckActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_PHONE, phone);
        mContext.startActivity(intent);
    }

    @Override
    protected CaptchaSmsPresenter<DeliveryListView> createPresenter() {
        return new CaptchaSmsPresenter<>();
    }

    @Override
    protected void setupTitleBar(TitleBar bar) {
        super.setupTitleBar(bar);
        bar.setTitleText(R.string.security_check);
        bar.setBackIcon(R.drawable.icon_back_x);
    }

    /**
     * Forget mode enables Next only at exactly 11 characters, so 10 digits keep it off; modify
     * mode accepts any non-empty password.
     */
    @Override
    protected void onAfterTextChanged(Editable s) {
        switch (from) {
            case FROM_FORGET_PASS:
                _btnNext.setEnabled(s.length() == 11);
                break;
            case FROM_MODIFY_PASS:
                _btnNext.setEnabled(s.length() > 0);
                break;
        }
    }

    /**
     * Shows the captcha dialog for the given state. Each call clears the typed captcha and the old
     * image and shows the progress bar, so a repeated prompt never shows a stale picture.
     */
    @Override
    public void onStateChanged(int state) {
        this.captchaType = state;
        // Inflated only once; the underline covers the whole refresh label, from index 0 to its
        // length.
        if (captchaView == null) {
            captchaView = LayoutInflater.from(this).inflate(R.layout.dialog_verification_code, null);
            TextView refreshText = (TextView) captchaView.findViewById(R.id.tv_refresh);
            refreshText.setText(FunctionUtils.setUnderlineSpan(refreshText.getText(), 0, refreshText.getText().toString().length()));
        }
        final ClearEditText captchaText = (ClearEditText) captchaView.findViewById(R.id.et_captcha);
        captchaText.setText("");
        ((ImageView) captchaView.findViewById(R.id.iv_captcha)).setImageBitmap(null);
        captchaView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        // The dialog is built once around the same view; its handlers read from, captchaType and
        // the fields when clicked.
        if (captchaDialog == null) {
            captchaDialog = new MessageDialog.Builder(activity)
                    .setMessageOnly(true)
                    .setCustomView(captchaView)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton("确定", (dialog, which) -> {
                        // An empty captcha shows a hint and returns before sending or reaching the
                        // dismiss calls.
                        if (TextUtils.isEmpty(captchaText.getText().toString())) {
                            ToastUtil.showToast("请输入验证码");
                            return;
                        }

                        // Forget mode uses the typed phone; every other mode, including -1, uses
                        // the saved username, the same target the first SMS request used.
                        switch (from) {
                            case FROM_FORGET_PASS:
                                presenter.sendSmsCodeWithCaptcha(_editTxtPhone.getText().toString().trim(), "reset", captchaType, captchaText.getText().toString());
                                break;
                            default:
                                presenter.sendSmsCodeWithCaptcha(AppPreferences.getInstance().getUser().user.username, "reset", captchaType, captchaText.getText().toString());
                                break;
                        }
                        captchaDialog.dismiss();
                        dialog.dismiss();
                    })
                    .create();
        }

        // Reassigned on every call. A refresh clears the image and shows the spinner before asking
        // the presenter for a new captcha.
        captchaView.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            ((ImageView) captchaView.findViewById(R.id.iv_captcha)).setImageResource(0);
            captchaView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
            presenter.loadCaptcha();
        });
        // Not cancelable, so the dialog closes only through its buttons.
        captchaDialog.setCancelable(false);
        captchaDialog.show();
    }

    /**
     * Treats whitespace-only input as empty. On empty input it shows a mode-specific message,
     * refocuses the field and returns false.
     */
    private boolean checkInputNotEmpty(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {

            switch (from) {
                case FROM_FORGET_PASS:
                    ToastUtil.showToast(R.string.phone_number_empty);
                    break;
                case FROM_MODIFY_PASS:
                    ToastUtil.showToast(R.string.password_empty);
                    break;
            }
            editText.requestFocus();
            return false;
        }
        return true;
    }
}
