/*
 * Finds the security-code screen's five views in the layout, stores them in the activity's fields
 * and sends clicks on three of them to the activity's single onClick handler. bind fills the
 * fields and attaches listeners. unbind clears the same fields again, so bind must run before the
 * activity touches any of them.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class SecurityCodeCheckActivity$$ViewBinder<T extends SecurityCodeCheckActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then cast to its field type; the text argument is
   * only the label used in the error raised when a view is missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTxt_code, "field '_editTxtCode'");
    target._editTxtCode = finder.castView(view, R.id.editTxt_code, "field '_editTxtCode'");
    view = finder.findRequiredView(source, R.id.txt_get_voice_code, "field '_txtGetVoiceCode' and method 'onClick'");
    target._txtGetVoiceCode = finder.castView(view, R.id.txt_get_voice_code, "field '_txtGetVoiceCode'");
    // The debouncing listener passes the clicked view through, so onClick can tell the buttons
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field '_btnNext' and method 'onClick'");
    target._btnNext = finder.castView(view, R.id.btn_next, "field '_btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_phone, "field '_txtPhone'");
    target._txtPhone = finder.castView(view, R.id.txt_phone, "field '_txtPhone'");
    view = finder.findRequiredView(source, R.id.btn_count_down, "field '_btnCountDown' and method 'onClick'");
    target._btnCountDown = finder.castView(view, R.id.btn_count_down, "field '_btnCountDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target._editTxtCode = null;
    target._txtGetVoiceCode = null;
    target._btnNext = null;
    target._txtPhone = null;
    target._btnCountDown = null;
  }
}
