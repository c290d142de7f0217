/*
 * Connects the template editor activity to its layout. Each view is looked up by id in the source,
 * cast, and stored in the target's field, and the commit button also gets a click listener that
 * calls the target's onClick. unbind sets all ten fields back to null. bind must run before the
 * activity reads any of these fields, because they stay null until then.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class SMSTemplateAndOrEditActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.SMSTemplateAndOrEditActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every field is fetched with findRequiredView, so a layout without one of these ids fails
    // during bind, and the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.et_template_name, "field 'mEtTemplateName'");
    target.mEtTemplateName = finder.castView(view, R.id.et_template_name, "field 'mEtTemplateName'");
    view = finder.findRequiredView(source, R.id.txt_template_body, "field 'mTxtTemplateBody'");
    target.mTxtTemplateBody = finder.castView(view, R.id.txt_template_body, "field 'mTxtTemplateBody'");
    view = finder.findRequiredView(source, R.id.et_template_company, "field 'mEtTemplateCompany'");
    target.mEtTemplateCompany = finder.castView(view, R.id.et_template_company, "field 'mEtTemplateCompany'");
    view = finder.findRequiredView(source, R.id.et_template_phone, "field 'mEtTemplatePhone'");
    target.mEtTemplatePhone = finder.castView(view, R.id.et_template_phone, "field 'mEtTemplatePhone'");
    view = finder.findRequiredView(source, R.id.et_template_address, "field 'mEtTemplateAddress'");
    target.mEtTemplateAddress = finder.castView(view, R.id.et_template_address, "field 'mEtTemplateAddress'");
    view = finder.findRequiredView(source, R.id.et_template_custom, "field 'mEtTemplateCustom'");
    target.mEtTemplateCustom = finder.castView(view, R.id.et_template_custom, "field 'mEtTemplateCustom'");
    view = finder.findRequiredView(source, R.id.txt_word_count, "field 'mTxtWordCount'");
    target.mTxtWordCount = finder.castView(view, R.id.txt_word_count, "field 'mTxtWordCount'");
    // The same view object is stored in mBtnCommit and then given the listener, so the click
    // handler and the field both refer to one commit button.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    // DebouncingOnClickListener filters out a click that arrives right after one it has just
    // handled, so a quick double tap does not call onClick, and submit the template, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_location, "field 'mFlLocation'");
    target.mFlLocation = finder.castView(view, R.id.fl_location, "field 'mFlLocation'");
    view = finder.findRequiredView(source, R.id.ll_custom, "field 'mLlCustom'");
    target.mLlCustom = finder.castView(view, R.id.ll_custom, "field 'mLlCustom'");
  }

  @Override
  public void unbind(T target) {
    // After this the target must not use these fields until bind runs again.
    target.mEtTemplateName = null;
    target.mTxtTemplateBody = null;
    target.mEtTemplateCompany = null;
    target.mEtTemplatePhone = null;
    target.mEtTemplateAddress = null;
    target.mEtTemplateCustom = null;
    target.mTxtWordCount = null;
    target.mBtnCommit = null;
    target.mFlLocation = null;
    target.mLlCustom = null;
  }
}
