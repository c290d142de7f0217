/*
 * Binds the BoxHireActivity layout to the activity's fields and click handler. bind looks up each
 * required view in source by id, casts it to the field's declared type, stores it on target, and
 * for clickable views attaches a listener that forwards to target.onClick. unbind later nulls the
 * same fields so the activity no longer holds its views. bind must run after the layout exists,
 * because every lookup is required and a missing id fails with the quoted description.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

/**
 * Generic over T, so a subclass of BoxHireActivity binds with the same code. The bound fields are
 * package-private in the activity, which is why this binder sits in the same package.
 */
public class BoxHireActivity$$ViewBinder<T extends BoxHireActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below attaches to whatever view it holds
    // at that moment, so the find, cast and setOnClickListener steps for one id must stay together
    // and in this order.
    View view;
    view = finder.findRequiredView(source, R.id.tv_terminal_name, "field 'mTvTerminalName'");
    target.mTvTerminalName = finder.castView(view, R.id.tv_terminal_name, "field 'mTvTerminalName'");
    view = finder.findRequiredView(source, R.id.tv_price_big, "field 'mTvPriceBig'");
    target.mTvPriceBig = finder.castView(view, R.id.tv_price_big, "field 'mTvPriceBig'");
    view = finder.findRequiredView(source, R.id.ipv_big, "field 'mIpvBig'");
    target.mIpvBig = finder.castView(view, R.id.ipv_big, "field 'mIpvBig'");
    view = finder.findRequiredView(source, R.id.tv_price_middle, "field 'mTvPriceMiddle'");
    target.mTvPriceMiddle = finder.castView(view, R.id.tv_price_middle, "field 'mTvPriceMiddle'");
    view = finder.findRequiredView(source, R.id.ipv_middle, "field 'mIpvMiddle'");
    target.mIpvMiddle = finder.castView(view, R.id.ipv_middle, "field 'mIpvMiddle'");
    view = finder.findRequiredView(source, R.id.tv_price_small, "field 'mTvPriceSmall'");
    target.mTvPriceSmall = finder.castView(view, R.id.tv_price_small, "field 'mTvPriceSmall'");
    view = finder.findRequiredView(source, R.id.ipv_small, "field 'mIpvSmall'");
    target.mIpvSmall = finder.castView(view, R.id.ipv_small, "field 'mIpvSmall'");
    view = finder.findRequiredView(source, R.id.tv_price_micro, "field 'mTvPriceMicro'");
    target.mTvPriceMicro = finder.castView(view, R.id.tv_price_micro, "field 'mTvPriceMicro'");
    view = finder.findRequiredView(source, R.id.ipv_micro, "field 'mIpvMicro'");
    target.mIpvMicro = finder.castView(view, R.id.ipv_micro, "field 'mIpvMicro'");
    view = finder.findRequiredView(source, R.id.tv_price_total, "field 'mTvPriceTotal'");
    target.mTvPriceTotal = finder.castView(view, R.id.tv_price_total, "field 'mTvPriceTotal'");
    // The description names both the field and the method, so if this view is missing the error
    // reports that both bindings failed.
    view = finder.findRequiredView(source, R.id.tv_price_explain, "field 'mTvPriceExplain' and method 'onClick'");
    target.mTvPriceExplain = finder.castView(view, R.id.tv_price_explain, "field 'mTvPriceExplain'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not run
    // onClick twice in a row. That matters most for the commit button below, which opens the order
    // confirmation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The price explain, commit, end-time row, protocol button and protocol text all route to the
    // same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_hire_commit, "field 'mTvHireCommit' and method 'onClick'");
    target.mTvHireCommit = finder.castView(view, R.id.tv_hire_commit, "field 'mTvHireCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_end_time, "field 'mLlSelectEndTime' and method 'onClick'");
    target.mLlSelectEndTime = finder.castView(view, R.id.ll_select_end_time, "field 'mLlSelectEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.rv_rules, "field 'rvRules'");
    target.rvRules = finder.castView(view, R.id.rv_rules, "field 'rvRules'");
    view = finder.findRequiredView(source, R.id.btn_protocol, "field 'btn_protocol' and method 'onClick'");
    target.btn_protocol = finder.castView(view, R.id.btn_protocol, "field 'btn_protocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_custom_content, "field 'llCustomeContent'");
    target.llCustomeContent = finder.castView(view, R.id.ll_custom_content, "field 'llCustomeContent'");
    view = finder.findRequiredView(source, R.id.ll_protocal, "field 'mLlProtocal'");
    target.mLlProtocal = finder.castView(view, R.id.ll_protocal, "field 'mLlProtocal'");
    view = finder.findRequiredView(source, R.id.tv_rules_hint, "field 'mTvRulesHint'");
    target.mTvRulesHint = finder.castView(view, R.id.tv_rules_hint, "field 'mTvRulesHint'");
    // txt_protocol gets only a click binding and no field. It is looked up but never stored, so
    // unbind has nothing to clear for it. onClick handles it exactly like btn_protocol, so tapping
    // the label ticks the checkbox too.
    view = finder.findRequiredView(source, R.id.txt_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Drops the activity's references to its views by nulling all 19 bound fields. The click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTvTerminalName = null;
    target.mTvPriceBig = null;
    target.mIpvBig = null;
    target.mTvPriceMiddle = null;
    target.mIpvMiddle = null;
    target.mTvPriceSmall = null;
    target.mIpvSmall = null;
    target.mTvPriceMicro = null;
    target.mIpvMicro = null;
    target.mTvPriceTotal = null;
    target.mTvPriceExplain = null;
    target.mTvHireCommit = null;
    target.mLlSelectEndTime = null;
    target.mTvEndTime = null;
    target.rvRules = null;
    target.btn_protocol = null;
    target.llCustomeContent = null;
    target.mLlProtocal = null;
    target.mTvRulesHint = null;
  }
}
