/*
 * Binds the three annotated view fields of SMSTemplateListFragment from a root view and sets them
 * back to null on unbind. Each lookup is required, so a layout that lacks one of these ids fails
 * during bind instead of leaving a null field.
 */
package com.talrator.ebox.phone.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class SMSTemplateListFragment$$ViewBinder<T extends com.talrator.ebox.phone.ui.fragment.SMSTemplateListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a failed lookup or cast reports which
    // binding broke.
    view = finder.findRequiredView(source, R.id.crv_record, "field 'mCrvRecord'");
    target.mCrvRecord = finder.castView(view, R.id.crv_record, "field 'mCrvRecord'");
    view = finder.findRequiredView(source, R.id.content, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.content, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.btn_add_address, "field 'mBtnAddAddress'");
    target.mBtnAddAddress = finder.castView(view, R.id.btn_add_address, "field 'mBtnAddAddress'");
  }

  @Override
  public void unbind(T target) {
    target.mCrvRecord = null;
    target.ptrFrameLayout = null;
    target.mBtnAddAddress = null;
  }
}
