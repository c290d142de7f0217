/*
 * Edits the user's display name. onCreate binds the views, sets the title and pre-fills the field
 * from the stored user. The commit button trims the input, locks itself and sends the name as
 * "opname" through ReplenishInfoPresenter. The presenter answers through the DeliveryLoadView
 * callbacks: hideLoading closes the screen, while showLoadFailure unlocks the button and restores
 * its label. Callers open the screen with start and read the "name" extra from the activity
 * result.
 */
package com.talrator.ebox.phone.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.network.RequestParams;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.contract.DeliveryLoadView;
import com.talrator.ebox.phone.presenter.ReplenishInfoPresenter;
import com.talrator.ebox.phone.ui.view.ClearEditText;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.ToastUtil;

public class ModifyProfileNameActivity extends BaseMVPActivity<DeliveryLoadView, ReplenishInfoPresenter> implements DeliveryLoadView {
    @Bind(R.id.et_name)
    ClearEditText etName;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_profile_name);
        ButterKnife.bind(this);
        initViews();
        fillCurrentName();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.modify_profile_name);
    }

    @Override
    protected ReplenishInfoPresenter createPresenter() {
        return new ReplenishInfoPresenter();
    }

    /**
     * Opens the screen for a result, so requestCode comes back to the caller's onActivityResult
     * together with RESULT_OK or RESULT_CANCELED.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ModifyProfileNameActivity.class), requestCode);
    }


    @OnClick(R.id.btn_commit)
    void onClick() {
        // Whitespace is trimmed first, so an input of "   " counts as empty and is rejected with a
        // toast before any request is built.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("姓名不能为空");
            return;
        }

        btnCommit.setEnabled(false);
        // The button's current label is kept in its tag so showLoadFailure can put it back after
        // the temporary in-progress text.
        btnCommit.setTag(btnCommit.getText());
        btnCommit.setText("正在提交...");

        RequestParams params = new RequestParams();
        params.put("opname", name);
        presenter.replenishInfo(this, params);

        // The result is set as soon as the request is sent; a failed request resets it to
        // cancelled, so the caller only gets a name that was saved.
        Intent intent = new Intent(activity, ModifyProfileNameActivity.class);
        intent.putExtra("name", name);
        setResult(RESULT_OK, intent);  // 设置页面间传值
    }

    @Override
    public void hideLoading() {
        // Finishes the screen whenever the presenter calls this, and the caller receives whatever
        // result onClick or showLoadFailure last set.
        finish();
    }

    @Override
    public void showLoadFailure(int errorCode, String errorMessage) {
        setResult(RESULT_CANCELED);
        btnCommit.setEnabled(true);
        btnCommit.setText((CharSequence) btnCommit.getTag());
        ToastUtil.showToast(errorMessage);
    }

    private void fillCurrentName() {
        // The stored operator_name is shown and the cursor is placed after its last character, so
        // typing appends to the current name.
        String name = AppPreferences.getInstance().getUser().user.operator_name;
        etName.setText(name);
        etName.setCursorVisible(true);
        etName.setSelection(etName.getText().length());
    }
}
