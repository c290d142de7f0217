/*
 * Connects a BookingDetailActivity to its inflated views. bind looks up each view by resource ID
 * in the given source and casts it into the matching field of the target. For five IDs it also
 * installs a click listener that forwards to the target's single onClick method. unbind nulls
 * every field that bind assigned. The same local view variable is reused, so each field assignment
 * and listener install must stay right after its own lookup.
 */
package com.talrator.ebox.phone.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class BookingDetailActivity$$ViewBinder<T extends BookingDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If a view ID is absent from the source, ButterKnife reports an error
   * naming the field or method from the description string instead of leaving a null field. The
   * cast also fails when the view's class does not match the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_booking_code, "field 'mTvBookingCode'");
    target.mTvBookingCode = finder.castView(view, R.id.tv_booking_code, "field 'mTvBookingCode'");
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'mTvReceiver'");
    target.mTvReceiver = finder.castView(view, R.id.tv_receiver, "field 'mTvReceiver'");
    view = finder.findRequiredView(source, R.id.tv_waybil, "field 'mTvWaybil'");
    target.mTvWaybil = finder.castView(view, R.id.tv_waybil, "field 'mTvWaybil'");
    view = finder.findRequiredView(source, R.id.tv_booking_time, "field 'mTvBookingTime'");
    target.mTvBookingTime = finder.castView(view, R.id.tv_booking_time, "field 'mTvBookingTime'");
    // This view fills a field and also gets a listener. DebouncingOnClickListener drops a click
    // that arrives while another debounced click is still pending, so a rapid double tap reaches
    // onClick once.
    view = finder.findRequiredView(source, R.id.tv_box_type, "field 'mTvBoxType' and method 'onClick'");
    target.mTvBoxType = finder.castView(view, R.id.tv_box_type, "field 'mTvBoxType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_expired_time, "field 'mTvExpiredTime' and method 'onClick'");
    target.mTvExpiredTime = finder.castView(view, R.id.tv_expired_time, "field 'mTvExpiredTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_box_name, "field 'mTvBoxName'");
    target.mTvBoxName = finder.castView(view, R.id.tv_box_name, "field 'mTvBoxName'");
    view = finder.findRequiredView(source, R.id.et_receiver, "field 'mEtReceiver'");
    target.mEtReceiver = finder.castView(view, R.id.et_receiver, "field 'mEtReceiver'");
    view = finder.findRequiredView(source, R.id.ll_input_phone, "field 'mLlInputPhone'");
    target.mLlInputPhone = finder.castView(view, R.id.ll_input_phone, "field 'mLlInputPhone'");
    view = finder.findRequiredView(source, R.id.bt_modify, "field 'mBtModify' and method 'onClick'");
    target.mBtModify = finder.castView(view, R.id.bt_modify, "field 'mBtModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.keyboardGridView, "field 'mKeyboardView'");
    target.mKeyboardView = finder.castView(view, R.id.keyboardGridView, "field 'mKeyboardView'");
    view = finder.findRequiredView(source, R.id.tv_expired_time_tag, "field 'mTvTimeTag'");
    target.mTvTimeTag = finder.castView(view, R.id.tv_expired_time_tag, "field 'mTvTimeTag'");
    view = finder.findRequiredView(source, R.id.tv_booking_state, "field 'mTvBookingState'");
    target.mTvBookingState = finder.castView(view, R.id.tv_booking_state, "field 'mTvBookingState'");
    view = finder.findRequiredView(source, R.id.tv_booking_price, "field 'mTvBookingPrice'");
    target.mTvBookingPrice = finder.castView(view, R.id.tv_booking_price, "field 'mTvBookingPrice'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel' and method 'onClick'");
    target.mBtCancel = finder.castView(view, R.id.bt_cancel, "field 'mBtCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets only a listener and no field, which is why unbind has no line for it.
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views. Each field bound
   * above has exactly one matching null assignment here, so a new binding needs a line in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.mTvBookingCode = null;
    target.mTvReceiver = null;
    target.mTvWaybil = null;
    target.mTvBookingTime = null;
    target.mTvBoxType = null;
    target.mTvExpiredTime = null;
    target.mTvBoxName = null;
    target.mEtReceiver = null;
    target.mLlInputPhone = null;
    target.mBtModify = null;
    target.mKeyboardView = null;
    target.mTvTimeTag = null;
    target.mTvBookingState = null;
    target.mTvBookingPrice = null;
    target.mBtCancel = null;
  }
}
