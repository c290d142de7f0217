/*
 * Lets the user transfer part of the account balance to another phone number. onCreate fetches the
 * balance through exec; until that call returns, the balance field stays 0, so any positive amount
 * fails the balance check. A text watcher turns the recipient number red and sets invalidNumber as
 * the user types. onClick then checks the amount and number in a fixed order and asks for
 * confirmation in a dialog. Only after the server accepts the transfer does it hide the form and
 * show the success panel.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.paging.DecimalInputFilter;
import com.talrator.ebox.phone.ui.view.ClearEditText;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;

/**
 * Transfers part of the account balance to another phone number.
 */
public class AccountTurnActivity extends BaseActivity {

    @Bind(R.id.et_balance)
    EditText mEtBalance;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.cet_other_phone)
    ClearEditText mEtNumber;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.tv_success_hint)
    TextView mTvSuccessHint;
    @Bind(R.id.tv_back)
    TextView mTvBack;
    @Bind(R.id.ll_success)
    LinearLayout mLlSuccess;

    /**
     * Held in the same unit as getAmountInCents, since onClick compares the two directly. It
     * starts at 0 and is replaced by the value from getBalance.
     */
    private int balance;
    /**
     * Set by phoneNumberWatcher and read by isValidPhone; true means the number typed so far is
     * known to be wrong.
     */
    private boolean invalidNumber = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_turn);
        ButterKnife.bind(this);

        AnalyticsUtil.trackEvent(activity, "TransferAccounts");

        // Shows the starting balance of 0 at once; the getBalance callback overwrites it later.
        mTvBalance.setText(String.format("账户余额：%s", FunctionUtils.formatAmount(balance)));

        mEtNumber.addTextChangedListener(phoneNumberWatcher);
        InputFilter[] numbFilters = {new DecimalInputFilter()};
        mEtBalance.setFilters(numbFilters);

        exec(Api().getBalance(), (model -> {
            balance = model.balance;
            mTvBalance.setText(String.format("账户余额：%s", FunctionUtils.formatAmount(balance)));
        }));
    }

    protected TextWatcher phoneNumberWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Checks the first character, then the length. A number that does not start with 1 turns
        // red and returns at once. Otherwise, a number longer than 11 characters turns red: for
        // example, 12 characters starting with 1 is red and 5 characters starting with 1 is dark.
        // An empty field returns early and leaves both the color and the flag as they were.
        @Override
        public void afterTextChanged(Editable editable) {
            if (mEtNumber.getText().toString().length() == 0) {
                return;
            }
            if (mEtNumber.getText().toString().length() > 0) {
                if (!mEtNumber.getText().toString().substring(0, 1).equals("1")) {
                    mEtNumber.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    invalidNumber = true;
                    return;
                } else {
                    mEtNumber.setTextColor(ContextCompat.getColor(activity, R.color.textColorDark));
                    invalidNumber = false;
                }
            }

            if (mEtNumber.getText().toString().length() > 1) {
                if (mEtNumber.getText().toString().length() > 11) {
                    mEtNumber.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    invalidNumber = true;
                } else {
                    mEtNumber.setTextColor(ContextCompat.getColor(activity, R.color.textColorDark));
                    invalidNumber = false;
                }
            }
        }
    };

    // Entered amount is in yuan; the API expects cents.
    private int getAmountInCents() {
        if (TextUtils.isEmpty(mEtBalance.getText().toString())) {
            return 0;
        }
        // Multiplies yuan by 100 and rounds, so binary fractions don't lose a cent: "0.29" gives
        // 28.999999999999996 before rounding and 29 after.
        return (int) Math.round(Double.valueOf(mEtBalance.getText().toString()) * 100.0);
    }

    private boolean isValidPhone(String phone) {
        // Requires exactly 11 characters as well as the watcher's flag, because the watcher
        // accepts shorter numbers that start with 1. A 10-character number starting with 1 is
        // rejected here.
        return phone.length() == 11 && !invalidNumber;
    }

    @OnClick({R.id.btn_commit, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The checks run in this order: empty amount, more than balance, zero, empty
                // number, bad number, own number. Each shows a toast and stops at the first
                // failure, so with a balance of 0 an entered 0 passes the balance check and is
                // rejected by the zero check.
                if (TextUtils.isEmpty(mEtBalance.getText().toString())) {
                    ToastUtil.showToast("请输入金额");
                    return;
                }
                if (getAmountInCents() > balance) {
                    ToastUtil.showToast("不得超过账户余额");
                    return;
                }
                if (getAmountInCents() == 0) {
                    ToastUtil.showToast("不得低于0.01元");
                    return;
                }
                if (TextUtils.isEmpty(mEtNumber.getText().toString())) {
                    ToastUtil.showToast(R.string.please_input_other_phone_number);
                    return;
                }
                if (!isValidPhone(mEtNumber.getText().toString())) {
                    ToastUtil.showToast("请输入正确手机号码");
                    return;
                }
                if (mEtNumber.getText().toString().equals(AppPreferences.getInstance().getUsername())) {
                    ToastUtil.showToast("不得转账给自己");
                    return;
                }
                // Confirm sits on the dialog's negative button and cancel on its positive one;
                // only confirm sends the request.
                MessageDialog dialog = new MessageDialog.Builder(activity).setMessageOnly(true).setMessage("确定结转至\n" + mEtNumber.getText().toString() + "？").setNegativeButton(R.string.confirm, (confirmDialog, which) -> {
                    confirmDialog.dismiss();
                    // Reads the amount once and keeps it, so the request and the success text use
                    // the same number even if the field changes while the call runs.
                    int amountInCents = getAmountInCents();
                    exec(Api().postAccountTurn(mEtNumber.getText().toString(), amountInCents), o -> {
                        mLlContent.setVisibility(View.GONE);
                        mLlSuccess.setVisibility(View.VISIBLE);
                        // The success text shows the amount that was sent.
                        mTvSuccessHint.setText(String.format(getString(R.string.account_turn_success_hint), FunctionUtils.formatAmount(amountInCents)));
                        AnalyticsUtil.trackEvent(this, "TransferAccountsSuccess");
                    }, e -> {
                        ToastUtil.showToast(e.getMessage());
                        AnalyticsUtil.trackEvent(this, "TransferAccountsFail");
                    });
                }).setPositiveButton(R.string.cancel, ((cancelDialog, which) -> {
                    cancelDialog.dismiss();
                })).create();
                dialog.show();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Starts this screen from any context with no extras; the screen loads the balance itself.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AccountTurnActivity.class);
        context.startActivity(starter);
    }
}
