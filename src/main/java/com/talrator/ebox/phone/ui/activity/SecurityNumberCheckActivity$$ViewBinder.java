/*
 * Binds the security-check screen's views to the activity's fields and routes clicks on the next
 * button and the SMS-code link to its onClick. bind finds each view by id, fails if the view is
 * missing, casts it to the field's type and assigns it. unbind clears the same five fields so the
 * activity stops holding the views.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class SecurityNumberCheckActivity$$ViewBinder<T extends SecurityNumberCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field in the error raised when the view is absent or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.txt_security_info, "field '_txtSecurityInfo'");
    target._txtSecurityInfo = (TextView) finder.castView(view, R.id.txt_security_info, "field '_txtSecurityInfo'");
    view = finder.findRequiredView(source, R.id.editTxt_phone, "field '_editTxtPhone'");
    target._editTxtPhone = (EditText) finder.castView(view, R.id.editTxt_phone, "field '_editTxtPhone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field '_btnNext' and method 'onClick'");
    target._btnNext = (Button) finder.castView(view, R.id.btn_next, "field '_btnNext'");
    // Both listeners debounce repeated taps and pass the clicked view to the same onClick, which
    // tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_check_by_sms_code, "field '_txtCheckBySmsCode' and method 'onClick'");
    target._txtCheckBySmsCode = (TextView) finder.castView(view, R.id.txt_check_by_sms_code, "field '_txtCheckBySmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'mLlContent'");
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target._txtSecurityInfo = null;
    target._editTxtPhone = null;
    target._btnNext = null;
    target._txtCheckBySmsCode = null;
    target.mLlContent = null;
  }
}
