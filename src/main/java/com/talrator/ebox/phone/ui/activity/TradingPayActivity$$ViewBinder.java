/*
 * Wires TradingPayActivity's pay page views to its fields and click handler. bind looks up each
 * view by id in the source, casts it into the matching target field, and gives the pay and cancel
 * views debounced listeners that both forward to target.onClick. unbind later clears the three
 * fields again.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class TradingPayActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.TradingPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every listed
    // view must exist in the layout.
    view = finder.findRequiredView(source, R.id.payTypeList, "field 'mPayTypeList'");
    target.mPayTypeList = finder.castView(view, R.id.payTypeList, "field 'mPayTypeList'");
    view = finder.findRequiredView(source, R.id.payOrderText, "field 'mPayOrderText' and method 'onClick'");
    target.mPayOrderText = finder.castView(view, R.id.payOrderText, "field 'mPayOrderText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_cost, "field 'mTxtCost'");
    target.mTxtCost = finder.castView(view, R.id.txt_cost, "field 'mTxtCost'");
    // The cancel view gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cancelOrderText, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPayTypeList = null;
    target.mPayOrderText = null;
    target.mTxtCost = null;
  }
}
