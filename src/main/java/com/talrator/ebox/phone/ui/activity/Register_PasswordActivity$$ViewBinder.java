/*
 * Binds the password field and the company, area and commit views into the activity's fields.
 * Clicks on the three views go through ButterKnife's DebouncingOnClickListener, which drops rapid
 * repeat taps, to chooseCompany, chooseLocal and commit in turn. These methods are package-private
 * in the activity, which the binder reaches because it sits in the same package; unbind clears the
 * four field references but leaves the listeners on the views.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class Register_PasswordActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.Register_PasswordActivity> implements ButterKnife.ViewBinder<T> {
    public Register_PasswordActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.editTxtPass = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.editTxt_pass, "field 'editTxtPass'"), R.id.editTxt_pass, "field 'editTxtPass'");
        // The description names both the field and the method, since one lookup provides the field
        // and the click target.
        View view = (View)finder.findRequiredView(source, R.id.txt_choose_company, "field 'txtChooseCompany' and method 'chooseCompany'");
        target.txtChooseCompany = (TextView)finder.castView(view, R.id.txt_choose_company, "field 'txtChooseCompany'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseCompany();
            }
        });
        // The same local is reused for each following view, with a fresh listener attached each
        // time.
        view = (View)finder.findRequiredView(source, R.id.txt_choose_local, "field 'txtChooseLocal' and method 'chooseLocal'");
        target.txtChooseLocal = (TextView)finder.castView(view, R.id.txt_choose_local, "field 'txtChooseLocal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseLocal();
            }
        });
        // The commit button's listener calls commit, which validates before registering.
        view = (View)finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commit'");
        target.btnCommit = (Button)finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, so no activity code may touch them later.
        target.editTxtPass = null;
        target.txtChooseCompany = null;
        target.txtChooseLocal = null;
        target.btnCommit = null;
    }
}
