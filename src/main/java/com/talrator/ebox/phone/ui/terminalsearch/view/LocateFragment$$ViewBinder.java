/*
 * Binds the map and pager fields of LocateFragment and routes clicks on the locate image to its
 * onClick through ButterKnife's debouncing listener. unbind clears only the two fields and leaves
 * the click listener attached.
 */
package com.talrator.ebox.phone.ui.terminalsearch.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class LocateFragment$$ViewBinder<T extends com.talrator.ebox.phone.ui.terminalsearch.view.LocateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.img_locate, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.mViewPager = null;
  }
}
