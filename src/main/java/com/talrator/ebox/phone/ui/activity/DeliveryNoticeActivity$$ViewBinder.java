/*
 * Binds eight views of the delivery-notice screen to the activity's fields through ButterKnife's
 * finder, and routes clicks on the template name, add-phone text and commit button to the
 * activity's single OnClick method. bind casts each found view to the field's declared type before
 * storing it, and unbind sets the same eight fields back to null, so fields used after unbind read
 * null.
 */
package com.talrator.ebox.phone.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class DeliveryNoticeActivity$$ViewBinder<T extends DeliveryNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call carries a description string that names the field and any
        // method, for use in the failure message when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.txt_template_name, "field 'mTxtTemplateName' and method 'OnClick'");
        target.mTxtTemplateName = finder.castView(view, R.id.txt_template_name, "field 'mTxtTemplateName'");
        // A DebouncingOnClickListener is used so that rapid repeated taps on the view collapse
        // into a single call to target.OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_template_body, "field 'mTxtTemplateBody'");
        target.mTxtTemplateBody = finder.castView(view, R.id.txt_template_body, "field 'mTxtTemplateBody'");
        view = finder.findRequiredView(source, R.id.txt_add_phone, "field 'mTxtAddPhone' and method 'OnClick'");
        target.mTxtAddPhone = finder.castView(view, R.id.txt_add_phone, "field 'mTxtAddPhone'");
        // The add-phone view shares OnClick with the other clickable views, and OnClick tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_number_count, "field 'mTxtNumberCount'");
        target.mTxtNumberCount = finder.castView(view, R.id.txt_number_count, "field 'mTxtNumberCount'");
        view = finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'");
        target.mEtNumber = finder.castView(view, R.id.et_number, "field 'mEtNumber'");
        view = finder.findRequiredView(source, R.id.rv_phone_number, "field 'mRvPhoneNumber'");
        target.mRvPhoneNumber = finder.castView(view, R.id.rv_phone_number, "field 'mRvPhoneNumber'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'OnClick'");
        target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
        // The commit button is the third and last view wired to OnClick, which matches the three
        // ids listed in the activity's @OnClick annotation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_below_title_hint, "field 'tvBelowTitleHint'");
        target.tvBelowTitleHint = finder.castView(view, R.id.tv_below_title_hint, "field 'tvBelowTitleHint'");
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.mTxtTemplateName = null;
        target.mTxtTemplateBody = null;
        target.mTxtAddPhone = null;
        target.mTxtNumberCount = null;
        target.mEtNumber = null;
        target.mRvPhoneNumber = null;
        target.mBtnCommit = null;
        target.tvBelowTitleHint = null;
    }
}
