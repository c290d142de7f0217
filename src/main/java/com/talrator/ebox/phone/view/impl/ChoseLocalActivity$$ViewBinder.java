/*
 * Finds the crv_city view in the source and assigns it to ChoseLocalActivity.mCrvCity, throwing if
 * that id is absent; unbind clears the reference.
 */
package com.talrator.ebox.phone.view.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;

public class ChoseLocalActivity$$ViewBinder<T extends ChoseLocalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.crv_city, "field 'mCrvCity'");
    target.mCrvCity = finder.castView(view, R.id.crv_city, "field 'mCrvCity'");
  }

  @Override
  public void unbind(T target) {
    target.mCrvCity = null;
  }
}
