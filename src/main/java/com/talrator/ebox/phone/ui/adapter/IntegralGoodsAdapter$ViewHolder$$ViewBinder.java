/*
 * Fills the five view fields of an IntegralGoodsAdapter.ViewHolder from a row view and clears them
 * again; ButterKnife.bind in the holder's constructor drives bind, and unbind drops the
 * references.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class IntegralGoodsAdapter$ViewHolder$$ViewBinder<T extends IntegralGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails when the id is absent from source, using the quoted field name
    // in its message; castView then casts to the field's declared type, so a view of another type
    // also fails here.
    view = finder.findRequiredView(source, R.id.txt_good_name, "field 'txtGoodName'");
    target.txtGoodName = finder.castView(view, R.id.txt_good_name, "field 'txtGoodName'");
    view = finder.findRequiredView(source, R.id.txt_integral_cost, "field 'txtIntegralCost'");
    target.txtIntegralCost = finder.castView(view, R.id.txt_integral_cost, "field 'txtIntegralCost'");
    view = finder.findRequiredView(source, R.id.img_good, "field 'imgGood'");
    target.imgGood = finder.castView(view, R.id.img_good, "field 'imgGood'");
    view = finder.findRequiredView(source, R.id.txt_empty_hint, "field 'txtEmptyHint'");
    target.txtEmptyHint = finder.castView(view, R.id.txt_empty_hint, "field 'txtEmptyHint'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'flRootImg'");
    target.flRootImg = finder.castView(view, R.id.rl_root, "field 'flRootImg'");
  }

  /**
   * Nulls every field so the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.txtGoodName = null;
    target.txtIntegralCost = null;
    target.imgGood = null;
    target.txtEmptyHint = null;
    target.flRootImg = null;
  }
}
