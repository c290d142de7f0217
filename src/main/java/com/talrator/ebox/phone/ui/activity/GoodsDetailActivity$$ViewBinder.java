/*
 * Looks up each of GoodsDetailActivity's bound views by resource id, casts it to the field's
 * declared type and assigns it. findRequiredView fails with the quoted field description if a view
 * is missing from the layout. The exchange button also gets a debouncing click listener, and
 * unbind nulls every field again.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imgGood = finder.castView((View) finder.findRequiredView(source, R.id.img_good, "field 'imgGood'"), R.id.img_good, "field 'imgGood'");
    target.txtGoodName = finder.castView((View) finder.findRequiredView(source, R.id.txt_good_name, "field 'txtGoodName'"), R.id.txt_good_name, "field 'txtGoodName'");
    target.txtCountLeft = finder.castView((View) finder.findRequiredView(source, R.id.txt_count_left, "field 'txtCountLeft'"), R.id.txt_count_left, "field 'txtCountLeft'");
    target.txtGoodCost = finder.castView((View) finder.findRequiredView(source, R.id.txt_good_cost, "field 'txtGoodCost'"), R.id.txt_good_cost, "field 'txtGoodCost'");
    target.webViewDetailInfo = finder.castView((View) finder.findRequiredView(source, R.id.web_view_detail_info, "field 'webViewDetailInfo'"), R.id.web_view_detail_info, "field 'webViewDetailInfo'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'onClick'");
    target.btnExchange = finder.castView(view, R.id.btn_exchange, "field 'btnExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passes the clicked view through so the activity's onClick can match it against the
        // exchange button id.
        target.onClick(p0);
      }
    });
    target.rootDetailInfo = finder.castView((View) finder.findRequiredView(source, R.id.root_detail_info, "field 'rootDetailInfo'"), R.id.root_detail_info, "field 'rootDetailInfo'");
    // No cast here because the field is declared as a plain View.
    target._blankView = finder.findRequiredView(source, R.id.blank_space, "field '_blankView'");
  }

  /**
   * Clears every reference set in bind so the activity no longer keeps its views.
   */
  @Override public void unbind(T target) {
    target.imgGood = null;
    target.txtGoodName = null;
    target.txtCountLeft = null;
    target.txtGoodCost = null;
    target.webViewDetailInfo = null;
    target.btnExchange = null;
    target.rootDetailInfo = null;
    target._blankView = null;
  }
}
