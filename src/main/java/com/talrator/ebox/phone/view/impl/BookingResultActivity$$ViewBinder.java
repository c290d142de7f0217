/*
 * Wires BookingResultActivity's TextView fields to the views found in the source by resource id,
 * and routes clicks on four of those views to the activity's single onClick method. The activity
 * calls ButterKnife.bind after setContentView, so every field is set before initViews reads it.
 * unbind later clears the field references.
 */
package com.talrator.ebox.phone.view.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class BookingResultActivity$$ViewBinder<T extends BookingResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.tv_box_name, "field 'mTvBoxName'");
    target.mTvBoxName = finder.castView(view, R.id.tv_box_name, "field 'mTvBoxName'");
    view = finder.findRequiredView(source, R.id.tv_number_sub, "field 'mTvNumberSub'");
    target.mTvNumberSub = finder.castView(view, R.id.tv_number_sub, "field 'mTvNumberSub'");
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'mTvReceiver'");
    target.mTvReceiver = finder.castView(view, R.id.tv_receiver, "field 'mTvReceiver'");
    view = finder.findRequiredView(source, R.id.tv_sub_box_type, "field 'mTvSubBoxType' and method 'onClick'");
    target.mTvSubBoxType = finder.castView(view, R.id.tv_sub_box_type, "field 'mTvSubBoxType'");
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a rapid double tap
    // reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sub_time, "field 'mTvSubTime' and method 'onClick'");
    target.mTvSubTime = finder.castView(view, R.id.tv_sub_time, "field 'mTvSubTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lock_time, "field 'mTvLockTime'");
    target.mTvLockTime = finder.castView(view, R.id.tv_lock_time, "field 'mTvLockTime'");
    view = finder.findRequiredView(source, R.id.txt_tips, "field 'mTxtTips'");
    target.mTxtTips = finder.castView(view, R.id.txt_tips, "field 'mTxtTips'");
    // tv_booking_other and tv_booking_continue have no field, so only a click listener is attached
    // to each.
    view = finder.findRequiredView(source, R.id.tv_booking_other, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_booking_continue, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight field references are cleared here; the click listeners set in bind remain on
    // the views.
    target.mTvNumber = null;
    target.mTvBoxName = null;
    target.mTvNumberSub = null;
    target.mTvReceiver = null;
    target.mTvSubBoxType = null;
    target.mTvSubTime = null;
    target.mTvLockTime = null;
    target.mTxtTips = null;
  }
}
