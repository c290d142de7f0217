/*
 * Wires the layout of BookingActivity to its fields and click handling. bind looks up each view by
 * id in source, casts it into one of twelve fields on the target, and attaches a debouncing
 * listener to ten of those views that forwards every click to target.onClick, which then switches
 * on the view id. unbind only nulls the twelve field references, so it belongs after bind and
 * before the views are discarded.
 */
package com.talrator.ebox.phone.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.view.help.BoxTypeView;

/**
 * The type bound T lets one binder serve BookingActivity or any subclass, and the fields it writes
 * must stay non-private in BookingActivity for these direct assignments to compile.
 */
public class BookingActivity$$ViewBinder<T extends BookingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from source, and castView
    // fails when the view is not of the field's type; the quoted description is the text Butter
    // Knife puts into those error messages.
    view = finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'");
    target.mEtNumber = finder.castView(view, R.id.et_number, "field 'mEtNumber'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    // For ids that carry both a field and a click handler, the view is found once and the same
    // reference is both cast into the field and given the listener.
    view = finder.findRequiredView(source, R.id.btv_big, "field 'mBtvBig' and method 'onClick'");
    target.mBtvBig = finder.castView(view, R.id.btv_big, "field 'mBtvBig'");
    // Butter Knife's DebouncingOnClickListener ignores further clicks on debounced views until the
    // one in progress has been handled on the main thread, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_middle, "field 'mBtvMiddle' and method 'onClick'");
    target.mBtvMiddle = finder.castView(view, R.id.btv_middle, "field 'mBtvMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_small, "field 'mBtvSmall' and method 'onClick'");
    target.mBtvSmall = finder.castView(view, R.id.btv_small, "field 'mBtvSmall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_micro, "field 'mBtvMicro' and method 'onClick'");
    target.mBtvMicro = finder.castView(view, R.id.btv_micro, "field 'mBtvMicro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_terminal, "field 'mTvTerminal'");
    target.mTvTerminal = finder.castView(view, R.id.tv_terminal, "field 'mTvTerminal'");
    view = finder.findRequiredView(source, R.id.txt_total_price, "field 'mTxtTotalPrice'");
    target.mTxtTotalPrice = finder.castView(view, R.id.txt_total_price, "field 'mTxtTotalPrice'");
    view = finder.findRequiredView(source, R.id.txt_price_explain, "field 'mTxtPriceExplain' and method 'onClick'");
    target.mTxtPriceExplain = finder.castView(view, R.id.txt_price_explain, "field 'mTxtPriceExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_2, "field 'mTvTime2' and method 'onClick'");
    target.mTvTime2 = finder.castView(view, R.id.tv_time_2, "field 'mTvTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_4, "field 'mTvTime4' and method 'onClick'");
    target.mTvTime4 = finder.castView(view, R.id.tv_time_4, "field 'mTvTime4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_6, "field 'mTvTime6' and method 'onClick'");
    target.mTvTime6 = finder.castView(view, R.id.tv_time_6, "field 'mTvTime6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_subscribe and iv_scan are only click sources with no backing field, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.txt_subscribe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are released here; the listeners set in bind stay attached to the
   * views, and the activity must not touch these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.mEtNumber = null;
    target.mEtPhone = null;
    target.mBtvBig = null;
    target.mBtvMiddle = null;
    target.mBtvSmall = null;
    target.mBtvMicro = null;
    target.mTvTerminal = null;
    target.mTxtTotalPrice = null;
    target.mTxtPriceExplain = null;
    target.mTvTime2 = null;
    target.mTvTime4 = null;
    target.mTvTime6 = null;
  }
}
