/*
 * Binds the login screen's views into LoginActivity's fields and routes clicks on three of them to
 * its single onClick method. bind looks up each view by id in source, casts it to the field's type
 * and stores it. findRequiredView fails with the quoted description if an id is missing from the
 * layout. unbind clears the same seven fields again.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class LoginActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
        target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
        view = finder.findRequiredView(source, R.id.editTxt_number, "field 'editTxtNumber'");
        target.editTxtNumber = finder.castView(view, R.id.editTxt_number, "field 'editTxtNumber'");
        view = finder.findRequiredView(source, R.id.editTxt_pass, "field 'editTxtPass'");
        target.editTxtPass = finder.castView(view, R.id.editTxt_pass, "field 'editTxtPass'");
        // The same looked-up view is both stored in the field and given the click listener, so the
        // id serves both bindings.
        view = finder.findRequiredView(source, R.id.txt_forget_password, "field 'txtForgetPassword' and method 'onClick'");
        target.txtForgetPassword = finder.castView(view, R.id.txt_forget_password, "field 'txtForgetPassword'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, so a quick double tap reaches onClick once. All three listeners
        // call the same target.onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_new_user_register, "field 'txtNewUserRegister' and method 'onClick'");
        target.txtNewUserRegister = finder.castView(view, R.id.txt_new_user_register, "field 'txtNewUserRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_privacy, "field 'txtPrivacy'");
        target.txtPrivacy = finder.castView(view, R.id.txt_privacy, "field 'txtPrivacy'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so the activity stops referring to the views. The click
        // listeners stay attached to the views themselves.
        target.flBack = null;
        target.editTxtNumber = null;
        target.editTxtPass = null;
        target.txtForgetPassword = null;
        target.txtNewUserRegister = null;
        target.btnLogin = null;
        target.txtPrivacy = null;
    }
}
