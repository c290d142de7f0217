/*
 * Connects the eleven view fields of TerminalSearchAdapter.ViewHolder to the views inside a row
 * layout, and later clears them. ButterKnife.bind(holder, view) in the holder's constructor
 * reaches this class through its name. bind then looks up each id in the source view and casts the
 * result to the field's type. Every id must be present in the inflated row, and unbind sets the
 * same eleven fields back to null.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class TerminalSearchAdapter$ViewHolder$$ViewBinder<T extends com.talrator.ebox.phone.ui.adapter.TerminalSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_terminal_name, "field 'txtTerminalName'");
    target.txtTerminalName = finder.castView(view, R.id.txt_terminal_name, "field 'txtTerminalName'");
    view = finder.findRequiredView(source, R.id.img_rate_status, "field 'imgRateStatus'");
    target.imgRateStatus = finder.castView(view, R.id.img_rate_status, "field 'imgRateStatus'");
    view = finder.findRequiredView(source, R.id.txt_rate_status, "field 'txtRateStatus'");
    target.txtRateStatus = finder.castView(view, R.id.txt_rate_status, "field 'txtRateStatus'");
    view = finder.findRequiredView(source, R.id.ll_rate, "field 'llRate'");
    target.llRate = finder.castView(view, R.id.ll_rate, "field 'llRate'");
    view = finder.findRequiredView(source, R.id.box_big, "field 'boxBig'");
    target.boxBig = finder.castView(view, R.id.box_big, "field 'boxBig'");
    view = finder.findRequiredView(source, R.id.box_middle, "field 'boxMiddle'");
    target.boxMiddle = finder.castView(view, R.id.box_middle, "field 'boxMiddle'");
    view = finder.findRequiredView(source, R.id.box_small, "field 'boxSmall'");
    target.boxSmall = finder.castView(view, R.id.box_small, "field 'boxSmall'");
    view = finder.findRequiredView(source, R.id.box_micro, "field 'boxMicro'");
    target.boxMicro = finder.castView(view, R.id.box_micro, "field 'boxMicro'");
    view = finder.findRequiredView(source, R.id.txt_begin_subscribe, "field 'txtBeginSubscribe'");
    target.txtBeginSubscribe = finder.castView(view, R.id.txt_begin_subscribe, "field 'txtBeginSubscribe'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.iv_terminal_error, "field 'ivTerminalError'");
    target.ivTerminalError = finder.castView(view, R.id.iv_terminal_error, "field 'ivTerminalError'");
  }

  @Override
  public void unbind(T target) {
    target.txtTerminalName = null;
    target.imgRateStatus = null;
    target.txtRateStatus = null;
    target.llRate = null;
    target.boxBig = null;
    target.boxMiddle = null;
    target.boxSmall = null;
    target.boxMicro = null;
    target.txtBeginSubscribe = null;
    target.txtDistance = null;
    target.ivTerminalError = null;
  }
}
