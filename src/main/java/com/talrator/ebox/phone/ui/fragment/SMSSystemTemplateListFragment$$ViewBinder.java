/*
 * Binds mCrvRecord and ptrFrameLayout of SMSSystemTemplateListFragment from the source by id,
 * casting each to its field type; unbind nulls both. The pull-to-refresh layout is found under
 * R.id.content, not an id of its own.
 */
package com.talrator.ebox.phone.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class SMSSystemTemplateListFragment$$ViewBinder<T extends com.talrator.ebox.phone.ui.fragment.SMSSystemTemplateListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.crv_record, "field 'mCrvRecord'");
    target.mCrvRecord = finder.castView(view, R.id.crv_record, "field 'mCrvRecord'");
    view = finder.findRequiredView(source, R.id.content, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.content, "field 'ptrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mCrvRecord = null;
    target.ptrFrameLayout = null;
  }
}
