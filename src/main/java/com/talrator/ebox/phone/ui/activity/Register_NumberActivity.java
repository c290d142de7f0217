/*
 * First registration step: the user enters a phone number and must accept the service protocol
 * before the presenter sends an SMS code. The protocol dialog opens on create; OK ticks the
 * checkbox, while cancel closes the activity. The presenter answers through the DeliveryListView
 * callbacks. showEmpty moves on to SecurityCodeCheckActivity, and onStateChanged opens an
 * image-captcha dialog. showToast loads the captcha image into that dialog, and a captcha the user
 * submits resends the code together with it. The captcha view and dialog are built on first use
 * and reused afterwards.
 */
package com.talrator.ebox.phone.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.talrator.ebox.phone.contract.DeliveryListView;
import com.talrator.ebox.phone.presenter.CaptchaSmsPresenter;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.ui.view.ProtocolDialog;
import com.talrator.ebox.phone.ui.view.ClearEditText;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Register_NumberActivity extends BaseMVPActivity<DeliveryListView, CaptchaSmsPresenter<DeliveryListView>> implements DeliveryListView {
    private static final String TAG = Register_NumberActivity.class.getSimpleName();
    @Bind(R.id.editTxt_number)
    EditText editTxtNumber;
    @Bind(R.id.btn_protocol)
    CheckBox btnProtocol;
    @Bind(R.id.txt_protocol)
    TextView txtProtocol;
    private ProtocolDialog protocolDialog;
    private String protocolText;
    @Bind(R.id.btn_next)
    Button _btnNext;

    /**
     * Null until the first onStateChanged; showToast checks it before loading an image.
     */
    View captchaView;

    MessageDialog captchaDialog;

    /**
     * Last type passed to onStateChanged, read when the captcha is submitted.
     */
    int captchaType;

    /**
     * Reads protocol.txt from assets in 1024-char chunks until read stops returning a positive
     * count. The text is cached in protocolText, so later calls skip the read; after an
     * IOException it stays unset and the read is tried again next time.
     */
    private void showProtocolDialog() {
        if (TextUtils.isEmpty(protocolText)) {
            try (InputStream instream = getAssets().open("protocol.txt");
                 InputStreamReader reader = new InputStreamReader(instream)) {
                char[] buffer = new char[1024];
                int len;
                StringBuilder builder = new StringBuilder();
                while ((len = reader.read(buffer, 0, buffer.length)) > 0) {
                    builder.append(buffer, 0, len);
                }
                protocolText = builder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The dialog is built once; later calls only show it again.
        if (protocolDialog == null) {
            protocolDialog = new ProtocolDialog(this, getResources().getDimensionPixelSize(R.dimen.protocol_dialog_width),
                    getResources().getDimensionPixelSize(R.dimen.protocol_dialog_height));
            protocolDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnProtocol.setChecked(true);
                    protocolDialog.dismiss();
                }
            });
            protocolDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining the protocol closes the screen, so registration cannot go on
                    // without accepting it.
                    finish();
                }
            });
            protocolDialog.setProtocolText(protocolText);
            protocolDialog.loadUrl("https://m.courier-app.example/courier/kuaidiyuan/privacy");
        }
        protocolDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_number);
        ButterKnife.bind(this);
        // initViews runs first so that the checkbox the dialog's OK button ticks is already set
        // up.
        initViews();
        showProtocolDialog();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when the number field holds focus.
        if (editTxtNumber.hasFocus()) {
            FunctionUtils.hideKeyboard(editTxtNumber, activity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        editTxtNumber.requestFocus();
        FunctionUtils.showKeyboardDelayed(editTxtNumber, activity);
    }

    @Override
    protected void initViews() {
        super.initViews();
        editTxtNumber.addTextChangedListener(textWatcher);
        txtProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method set above is what lets the link spans in this text react to taps.
        txtProtocol.setText(buildPrivacySpan(getString(R.string.agree_protocol), "《示例快递员服务协议》", "《隐私政策》"));
        // Next stays disabled until onAfterTextChanged sees at least 11 characters.
        _btnNext.setEnabled(false);
    }

    @Override
    protected CaptchaSmsPresenter<DeliveryListView> createPresenter() {
        return new CaptchaSmsPresenter<>();
    }

    @OnClick({R.id.btn_next, R.id.btn_protocol})
    public void onClick(View v) {
        // Only btn_next has a case; a tap on btn_protocol changes nothing here beyond the
        // checkbox's own toggle.
        switch (v.getId()) {
            case R.id.btn_next:
                // Passing null with withOutPass true checks only the phone field.
                if (validateInputs(editTxtNumber, null, true)) {
                    if (btnProtocol.isChecked()) {
                        presenter.sendSmsCode(editTxtNumber.getText().toString().trim(), "register", 0);
                    } else {
                        ToastUtil.showToast(R.string.please_agree_protocol);
                    }
                }
                break;
        }
    }

    @Override
    protected void onAfterTextChanged(Editable s) {
        // Counts raw characters, spaces included: 10 characters keep Next disabled and 11 enable
        // it, while the number sent is trimmed.
        _btnNext.setEnabled(s.length() >= 11);
    }

    /**
     * 输入框非空验证
     */
    private boolean validateInputs(EditText editText, EditText editTxtPass, boolean withOutPass) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtil.showToast(R.string.phone_number_empty);
            editText.requestFocus();
            return false;
        } else if (withOutPass) {
            return true;
        } else if (TextUtils.isEmpty(editTxtPass.getText().toString().trim())) {
            ToastUtil.showToast(R.string.password_empty);
            editTxtPass.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Presenter callback after the SMS request succeeds: passes the trimmed number on to the code
     * check screen and closes this one.
     */
    @Override
    public void showEmpty() {
        SecurityCodeCheckActivity.start(activity, editTxtNumber.getText().toString().trim(), SecurityCodeCheckActivity.FROM_REGISTER);
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }


    /**
     * Here the message is treated as the captcha image path, which is turned into a URL and loaded
     * only while the captcha dialog is showing. Glide delivers the bitmap asynchronously, and the
     * progress bar is hidden once it is set.
     */
    @Override
    public void showToast(String msg) {
        if (captchaView != null && captchaDialog.isShowing()) {
            Glide.with(activity).asBitmap().load(FunctionUtils.buildUrl(msg)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap glideBitmap, Transition<? super Bitmap> transition) {
                    ImageView iv_captcha = (ImageView) captchaView.findViewById(R.id.iv_captcha);
                    iv_captcha.setImageBitmap(glideBitmap);
                    captchaView.findViewById(R.id.progressbar).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Stores the type, inflates the captcha view once, then clears the input and image and shows
     * the progress bar on every call. The dialog is created on the first call only, and it is made
     * non-cancelable so that only its buttons close it.
     */
    @Override
    public void onStateChanged(int type) {
        captchaType = type;
        if (captchaView == null) {
            captchaView = LayoutInflater.from(Register_NumberActivity.this).inflate(R.layout.dialog_verification_code, null);
            TextView tvRefresh = (TextView) captchaView.findViewById(R.id.tv_refresh);
            // Underlines the whole refresh label.
            tvRefresh.setText(FunctionUtils.setUnderlineSpan(tvRefresh.getText(), 0, tvRefresh.getText().toString().length()));
        }
        ClearEditText et_captcha = (ClearEditText) captchaView.findViewById(R.id.et_captcha);
        et_captcha.setText("");
        ImageView iv_captcha = (ImageView) captchaView.findViewById(R.id.iv_captcha);
        iv_captcha.setImageBitmap(null);
        captchaView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        // The positive-button lambda captures et_captcha from the first call; it stays valid
        // because captchaView is never inflated again.
        if (captchaDialog == null) {
            captchaDialog = new MessageDialog.Builder(activity)
                    .setMessageOnly(true)
                    .setCustomView(captchaView)
                    .setNegativeButton(R.string.cancel, (d, w) -> d.dismiss())
                    .setPositiveButton("确定", (d, w) -> {
                        if (!TextUtils.isEmpty(et_captcha.getText().toString())) {
                            // Reads the captchaType field rather than the captured parameter, so
                            // the latest state's type is the one sent.
                            presenter.sendSmsCodeWithCaptcha( editTxtNumber.getText().toString().trim(), "register", captchaType, et_captcha.getText().toString());
                            captchaDialog.dismiss();
                            d.dismiss();
                        } else {
                            ToastUtil.showToast("请输入验证码");
                        }
                    })
                    .create();
        }
        // The listener is replaced on every call. A tap clears the image, shows the progress bar
        // and asks the presenter for a new captcha, whose image arrives through showToast.
        captchaView.findViewById(R.id.tv_refresh).setOnClickListener((v) -> {
            iv_captcha.setImageResource(0);
            captchaView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
            presenter.loadCaptcha();
        });
        captchaDialog.setCancelable(false);
        captchaDialog.show();
    }
}
