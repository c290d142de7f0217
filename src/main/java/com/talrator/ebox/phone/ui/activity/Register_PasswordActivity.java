/*
 * Final registration step: the user enters a password and picks a delivery company and a local
 * area, then registration is sent with the phone and code from the starting intent. The company
 * arrives as a CompanyChangedEvent over EventBus, and the area through onActivityResult. commit
 * checks the password, then the company, then the area, and disables the button while the request
 * runs. On success with a model it logs in and opens HomeActivity; otherwise it posts
 * PasswordChangedEvent, and in both cases it finishes.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.util.ActivityUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.BookingOtherEvent;
import com.talrator.ebox.phone.event.CompanyChangedEvent;
import com.talrator.ebox.phone.event.PasswordChangedEvent;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.impl.ChoseLocalActivity;
import com.talrator.ebox.phone.view.impl.DeliveryCompanyActivity;

import de.greenrobot.event.EventBus;

public class Register_PasswordActivity extends BaseActivity {
    private static final String TAG = Register_PasswordActivity.class.getSimpleName();
    /**
     * Equal to ChoseLocalActivity.REQUEST_CODE so that onActivityResult matches results carrying
     * that code.
     */
    private static final int REQUEST_CHOOSE_LOCAL = ChoseLocalActivity.REQUEST_CODE;
    @Bind(R.id.editTxt_pass)
    EditText editTxtPass;
    @Bind(R.id.txt_choose_company)
    TextView txtChooseCompany;

    @Bind(R.id.txt_choose_local)
    TextView txtChooseLocal;

    /**
     * Both flags must be true before commit sends anything; they are set by onEvent and
     * onActivityResult.
     */
    private boolean companyChosen = false;
    private boolean localChosen = false;

    @Bind(R.id.btn_commit)
    Button btnCommit;

    private int companyId;
    private String localId;

    /**
     * Intent extra keys read by initData for the phone and SMS code sent with the registration.
     */
    public final static String EXTRA_PHONE = "phone";
    public final static String EXTRA_CODE = "code";

    private String phone, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Receives the picked company, marks it chosen and keeps its id for doRegister.
     */
    public void onEvent(CompanyChangedEvent event) {
        this.companyChosen = true;
        companyId = event.getCompanyId();
        String name = event.getCompanyName();
        txtChooseCompany.setText(name);
    }

    @OnClick(R.id.txt_choose_company)
    void chooseCompany() {
        DeliveryCompanyActivity.start(this, DeliveryCompanyActivity.TYPE_ADD);
    }

    @OnClick(R.id.txt_choose_local)
    void chooseLocal() {
        ChoseLocalActivity.start(this, ChoseLocalActivity.TYPE_SELECT);
    }

    @OnClick(R.id.btn_commit)
    void commit() {
        // Checks run in order: password first, then company, then area, each with its own toast.
        if (validatePassword(editTxtPass)) {
            String password = editTxtPass.getText().toString().trim();
            if (!companyChosen) {
                ToastUtil.showToast(R.string.choose_delivery_company);
            } else if(!localChosen){
                ToastUtil.showToast(R.string.please_chose_local);
            } else{
                // Disabled so the request cannot be sent twice; every doRegister callback enables
                // it again.
                btnCommit.setEnabled(false);
                doRegister(password);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so data is read only when the picker returned
        // one.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode){
            case REQUEST_CHOOSE_LOCAL:
                localChosen = true;
                // The area id comes from the "rid" extra and the shown name from "opened_city".
                localId = data.getStringExtra("rid");
                txtChooseLocal.setText(data.getStringExtra("opened_city"));
                break;
        }
    }

    private void doRegister(String password) {
        // Sends phone, password, code, company id as a string and area id. All three callbacks
        // enable the commit button again.
        exec(Api().register(phone, password, code, String.valueOf(companyId),localId), model -> {
            ToastUtil.showToast(R.string.register_success);
            btnCommit.setEnabled(true);
            // A null model means no login: PasswordChangedEvent with the phone is posted instead
            // of opening the home screen.
            if (model != null) {
                App.onLogin(model);
                ActivityUtils.startActivity(activity, HomeActivity.class);
                EventBus.getDefault().post(new BookingOtherEvent(true));
            } else {
                EventBus.getDefault().post(new PasswordChangedEvent(phone));
            }
            finish();
        }, e -> {
            ToastUtil.showToast(e.getMessage());
            btnCommit.setEnabled(true);
        }, e -> {
            btnCommit.setEnabled(true);
            return false;
        });
    }

    /**
     * 输入框非空验证
     */
    private boolean validatePassword(EditText editText) {
        String password = editText.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.password_empty);
            editText.requestFocus();
            return false;
        } else if (password.length() < 6) {
            ToastUtil.showToast(R.string.password_length);
            editText.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        // phone and code come from the extras named by EXTRA_PHONE and EXTRA_CODE.
        this.phone = getIntent().getStringExtra(EXTRA_PHONE);
        this.code = getIntent().getStringExtra(EXTRA_CODE);
    }

    @Override
    protected void onEditTextAfterChanged(Editable s) {
        // Enables commit after any one character; the 6-character rule is enforced only in
        // validatePassword.
        this.btnCommit.setEnabled(s.length() > 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.register);
        editTxtPass.addTextChangedListener(editTextWatcher);
    }
}
