/*
 * Looks up the list view and the pull-to-refresh container by id in the given source and casts
 * them into the activity's two bound fields; unbind clears both again.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class ChooseProxyAddressActivity$$ViewBinder<T extends ChooseProxyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.crv_record, "field 'mCrvRecord'");
    target.mCrvRecord = finder.castView(view, R.id.crv_record, "field 'mCrvRecord'");
    view = finder.findRequiredView(source, R.id.content, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.content, "field 'ptrFrameLayout'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.mCrvRecord = null;
    target.ptrFrameLayout = null;
  }
}
