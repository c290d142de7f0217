/*
 * Binds an exchange-record row holder to its layout by finding the image, name and cost views by
 * id and casting them into the holder's fields. unbind nulls those fields so the holder releases
 * the row's views.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class ExchangeRecordAdapter$ViewHolder$$ViewBinder<T extends ExchangeRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If this id is missing, binding fails with an error quoting this field label.
    view = finder.findRequiredView(source, R.id.img_good, "field 'imgGood'");
    target.imgGood = finder.castView(view, R.id.img_good, "field 'imgGood'");
    view = finder.findRequiredView(source, R.id.txt_good_name, "field 'txtGoodName'");
    target.txtGoodName = finder.castView(view, R.id.txt_good_name, "field 'txtGoodName'");
    view = finder.findRequiredView(source, R.id.txt_integral_cost, "field 'txtIntegralCost'");
    target.txtIntegralCost = finder.castView(view, R.id.txt_integral_cost, "field 'txtIntegralCost'");
  }

  @Override public void unbind(T target) {
    target.imgGood = null;
    target.txtGoodName = null;
    target.txtIntegralCost = null;
  }
}
