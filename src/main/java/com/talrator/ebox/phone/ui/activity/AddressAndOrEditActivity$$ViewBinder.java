/*
 * Binds the add-or-edit address screen's views to the activity's fields and routes the commit
 * button to its onClick. bind looks up each required view in source, casts it into the matching
 * field and then attaches the click listener. unbind nulls the same six fields so the activity
 * stops holding its views.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import com.talrator.ebox.phone.R;

public class AddressAndOrEditActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.AddressAndOrEditActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.et_phone_nummber, "field 'mEtPhoneNummber'");
        target.mEtPhoneNummber = finder.castView(view, R.id.et_phone_nummber, "field 'mEtPhoneNummber'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
        target.mEtAddress = finder.castView(view, R.id.et_address, "field 'mEtAddress'");
        view = finder.findRequiredView(source, R.id.txt_select_area, "field 'mTxtSelectArea'");
        target.mTxtSelectArea = finder.castView(view, R.id.txt_select_area, "field 'mTxtSelectArea'");
        view = finder.findRequiredView(source, R.id.txt_select_gege_box, "field 'mTxtSelectGegeBox'");
        target.mTxtSelectGegeBox = finder.castView(view, R.id.txt_select_gege_box, "field 'mTxtSelectGegeBox'");
        // The description names both the field and the onClick method, so a layout without
        // btn_commit fails with a message that mentions both uses.
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
        target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
        // DebouncingOnClickListener passes the tap to doClick, which ignores the view and calls
        // target.onClick with no arguments, so the handler's signature must stay parameterless.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set. A view added to bind also needs a line here, or the
        // activity keeps a reference to it after unbinding.
        target.mEtName = null;
        target.mEtPhoneNummber = null;
        target.mEtAddress = null;
        target.mTxtSelectArea = null;
        target.mTxtSelectGegeBox = null;
        target.mBtnCommit = null;
    }
}
