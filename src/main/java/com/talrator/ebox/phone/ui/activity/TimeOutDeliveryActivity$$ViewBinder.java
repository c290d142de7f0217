/*
 * Fills TimeOutDeliveryActivity's _listView with the required view whose id is list_item, cast to
 * its field type, and clears that field on unbind.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrator.ebox.phone.R;

public class TimeOutDeliveryActivity$$ViewBinder<T extends TimeOutDeliveryActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.list_item, "field '_listView'");
    target._listView = finder.castView(view, R.id.list_item, "field '_listView'");
  }

  @Override
  public void unbind(T target) {
    target._listView = null;
  }
}
