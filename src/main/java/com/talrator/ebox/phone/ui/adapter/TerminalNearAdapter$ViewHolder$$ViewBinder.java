/*
 * Binds a TerminalNearAdapter.ViewHolder to its row view. bind finds eleven views by resource id
 * and casts each one into its holder field. unbind sets the same eleven fields back to null.
 * ButterKnife.bind in the holder's constructor runs bind, so every field is filled before the
 * adapter writes to a row.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class TerminalNearAdapter$ViewHolder$$ViewBinder<T extends TerminalNearAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: if an id is missing from the source view, findRequiredView fails
    // and uses the quoted text to name the field, so the row layout must contain all eleven ids.
    view = finder.findRequiredView(source, R.id.txt_terminal_name, "field 'txtTerminalName'");
    target.txtTerminalName = finder.castView(view, R.id.txt_terminal_name, "field 'txtTerminalName'");
    view = finder.findRequiredView(source, R.id.img_rate_status, "field 'imgRateStatus'");
    target.imgRateStatus = finder.castView(view, R.id.img_rate_status, "field 'imgRateStatus'");
    view = finder.findRequiredView(source, R.id.txt_rate_status, "field 'txtRateStatus'");
    target.txtRateStatus = finder.castView(view, R.id.txt_rate_status, "field 'txtRateStatus'");
    view = finder.findRequiredView(source, R.id.ll_rate, "field 'llRate'");
    // castView must be able to convert each view to its field's declared type; for example,
    // ll_rate must be a LinearLayout and the four box ids must be TextViews.
    target.llRate = finder.castView(view, R.id.ll_rate, "field 'llRate'");
    view = finder.findRequiredView(source, R.id.box_big, "field 'boxBig'");
    target.boxBig = finder.castView(view, R.id.box_big, "field 'boxBig'");
    view = finder.findRequiredView(source, R.id.box_middle, "field 'boxMiddle'");
    target.boxMiddle = finder.castView(view, R.id.box_middle, "field 'boxMiddle'");
    view = finder.findRequiredView(source, R.id.box_small, "field 'boxSmall'");
    target.boxSmall = finder.castView(view, R.id.box_small, "field 'boxSmall'");
    view = finder.findRequiredView(source, R.id.box_micro, "field 'boxMicro'");
    target.boxMicro = finder.castView(view, R.id.box_micro, "field 'boxMicro'");
    view = finder.findRequiredView(source, R.id.txt_begin_guide, "field 'txtBeginGuide'");
    target.txtBeginGuide = finder.castView(view, R.id.txt_begin_guide, "field 'txtBeginGuide'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.iv_terminal_error, "field 'ivTerminalError'");
    target.ivTerminalError = finder.castView(view, R.id.iv_terminal_error, "field 'ivTerminalError'");
  }

  /**
   * Clears exactly the fields bind sets; a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.txtTerminalName = null;
    target.imgRateStatus = null;
    target.txtRateStatus = null;
    target.llRate = null;
    target.boxBig = null;
    target.boxMiddle = null;
    target.boxSmall = null;
    target.boxMicro = null;
    target.txtBeginGuide = null;
    target.txtDistance = null;
    target.ivTerminalError = null;
  }
}
