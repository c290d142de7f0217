/*
 * Connects the three TextView fields of MyInvitationActivity to views in the inflated layout. bind
 * finds each view by id in the source, casts it to the field's type and assigns it; unbind sets
 * the same three fields back to null.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class MyInvitationActivity$$ViewBinder<T extends MyInvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the source.
    view = finder.findRequiredView(source, R.id.tv_invitation_number, "field 'tvInvitationNumber'");
    target.tvInvitationNumber = finder.castView(view, R.id.tv_invitation_number, "field 'tvInvitationNumber'");
    view = finder.findRequiredView(source, R.id.tv_invitation_integral, "field 'tvInvitationIntegral'");
    target.tvInvitationIntegral = finder.castView(view, R.id.tv_invitation_integral, "field 'tvInvitationIntegral'");
    view = finder.findRequiredView(source, R.id.tv_rule_info, "field 'tvRuleInfo'");
    target.tvRuleInfo = finder.castView(view, R.id.tv_rule_info, "field 'tvRuleInfo'");
  }

  @Override public void unbind(T target) {
    target.tvInvitationNumber = null;
    target.tvInvitationIntegral = null;
    target.tvRuleInfo = null;
  }
}
