/*
 * Binds the ten views of the exchange confirmation screen into the activity's fields, failing if
 * any id is missing from the source. It wires two of these views, the address row and the confirm
 * button, to the activity's single onClick method. unbind nulls every one of those fields.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class ConfirmExchangeActivity$$ViewBinder<T extends ConfirmExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_address_name, "field 'mTxtAddressName'");
    target.mTxtAddressName = finder.castView(view, R.id.txt_address_name, "field 'mTxtAddressName'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
    target.mTxtAddress = finder.castView(view, R.id.txt_address, "field 'mTxtAddress'");
    view = finder.findRequiredView(source, R.id.ll_address_body, "field 'mLlAddressBody'");
    target.mLlAddressBody = finder.castView(view, R.id.ll_address_body, "field 'mLlAddressBody'");
    view = finder.findRequiredView(source, R.id.txt_choose_address, "field 'mTxtChooseAddress'");
    target.mTxtChooseAddress = finder.castView(view, R.id.txt_choose_address, "field 'mTxtChooseAddress'");
    view = finder.findRequiredView(source, R.id.img_arrow_right, "field 'mImgArrowRight'");
    target.mImgArrowRight = finder.castView(view, R.id.img_arrow_right, "field 'mImgArrowRight'");
    // The address row is both stored in a field and given a click listener, so the view found once
    // serves both uses.
    view = finder.findRequiredView(source, R.id.rl_choose_address, "field 'mRlChooseAddress' and method 'onClick'");
    target.mRlChooseAddress = finder.castView(view, R.id.rl_choose_address, "field 'mRlChooseAddress'");
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_good_name, "field 'mTxtGoodName'");
    target.mTxtGoodName = finder.castView(view, R.id.txt_good_name, "field 'mTxtGoodName'");
    view = finder.findRequiredView(source, R.id.txt_good_price, "field 'mTxtGoodPrice'");
    target.mTxtGoodPrice = finder.castView(view, R.id.txt_good_price, "field 'mTxtGoodPrice'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'mEtMessage'");
    target.mEtMessage = finder.castView(view, R.id.et_message, "field 'mEtMessage'");
    // The confirm button gets the same debounced routing; onClick tells it apart from the address
    // row by view id.
    view = finder.findRequiredView(source, R.id.btn_confirm_exchange, "field 'mBtnConfirmExchange' and method 'onClick'");
    target.mBtnConfirmExchange = finder.castView(view, R.id.btn_confirm_exchange, "field 'mBtnConfirmExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this runs, every bound field on the target is null.
   */
  @Override public void unbind(T target) {
    target.mTxtAddressName = null;
    target.mTxtAddress = null;
    target.mLlAddressBody = null;
    target.mTxtChooseAddress = null;
    target.mImgArrowRight = null;
    target.mRlChooseAddress = null;
    target.mTxtGoodName = null;
    target.mTxtGoodPrice = null;
    target.mEtMessage = null;
    target.mBtnConfirmExchange = null;
  }
}
