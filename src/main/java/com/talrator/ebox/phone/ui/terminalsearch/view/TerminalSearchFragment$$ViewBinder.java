/*
 * Connects the search fragment's list and pull-to-refresh container to the views with matching ids
 * under source, failing when either is missing; unbind clears both fields.
 */
package com.talrator.ebox.phone.ui.terminalsearch.view;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class TerminalSearchFragment$$ViewBinder<T extends TerminalSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mContent = null;
  }
}
