/*
 * Connects the nearby fragment's list, location hint and pull-to-refresh container to the views
 * with matching ids under source, and routes taps on the relocate view to the fragment's onClick.
 * bind must run before those fields are used; unbind clears them once the fragment's view is gone.
 */
package com.talrator.ebox.phone.ui.terminalsearch.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class TerminalNearbyFragment$$ViewBinder<T extends TerminalNearbyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view has this id, and the quoted text names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.txt_locate_hint, "field 'mTxtLocateHint'");
    target.mTxtLocateHint = finder.castView(view, R.id.txt_locate_hint, "field 'mTxtLocateHint'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    // The relocate view is only given a listener and is kept in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.txt_relocate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mTxtLocateHint = null;
    target.mContent = null;
  }
}
