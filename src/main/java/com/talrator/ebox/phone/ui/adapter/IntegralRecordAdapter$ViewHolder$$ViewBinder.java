/*
 * Assigns the date, amount and action text views of an IntegralRecordAdapter.ViewHolder from a row
 * view, failing if any id is missing; unbind nulls the three fields again.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class IntegralRecordAdapter$ViewHolder$$ViewBinder<T extends IntegralRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_plus, "field 'txtPlus'");
    target.txtPlus = finder.castView(view, R.id.txt_plus, "field 'txtPlus'");
    view = finder.findRequiredView(source, R.id.txt_action, "field 'txtAction'");
    target.txtAction = finder.castView(view, R.id.txt_action, "field 'txtAction'");
  }

  /**
   * Drops the view references when the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.txtDate = null;
    target.txtPlus = null;
    target.txtAction = null;
  }
}
