/*
 * Looks up each view this activity needs from the given source by id, stores six of them in the
 * target's fields, and routes clicks on the scan image and the search text view to the target's
 * onClick. bind must run after the target's layout is set, because every lookup is required and
 * fails instead of returning null. unbind then clears the same six fields.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class SearchDeliveryActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.SearchDeliveryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is absent or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.editTxt_search, "field 'editTxtSearch'");
    target.editTxtSearch = finder.castView(view, R.id.editTxt_search, "field 'editTxtSearch'");
    view = finder.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onClick'");
    target.imgScan = finder.castView(view, R.id.img_scan, "field 'imgScan'");
    // The debouncing listener keeps rapid repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.list_view_search_result, "field '_listView'");
    target._listView = finder.castView(view, R.id.list_view_search_result, "field '_listView'");
    view = finder.findRequiredView(source, R.id.search_result, "field '_llSearchResult'");
    target._llSearchResult = finder.castView(view, R.id.search_result, "field '_llSearchResult'");
    view = finder.findRequiredView(source, R.id.grid_view_keyboard, "field '_gridViewKeyboard'");
    target._gridViewKeyboard = finder.castView(view, R.id.grid_view_keyboard, "field '_gridViewKeyboard'");
    view = finder.findRequiredView(source, R.id.root_keyboard, "field '_rootKeyboard'");
    target._rootKeyboard = finder.castView(view, R.id.root_keyboard, "field '_rootKeyboard'");
    // txt_search gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.txt_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.editTxtSearch = null;
    target.imgScan = null;
    target._listView = null;
    target._llSearchResult = null;
    target._gridViewKeyboard = null;
    target._rootKeyboard = null;
  }
}
