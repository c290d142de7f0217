/*
 * Connects the about screen's views to AboutActivity. bind looks up each view by id in source,
 * stores three of them in the activity's fields, and routes clicks on four views to the activity's
 * single onClick. unbind clears those three fields again but leaves the click listeners attached
 * to the views.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, using the quoted text in its
   * message to name the field or method. DebouncingOnClickListener drops a second click that
   * arrives before the first has been handled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_call_server, "field 'txtCallServer' and method 'onClick'");
    target.txtCallServer = finder.castView(view, R.id.txt_call_server, "field 'txtCallServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_wx, "field 'txtWx' and method 'onClick'");
    target.txtWx = finder.castView(view, R.id.txt_wx, "field 'txtWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mGegeVersion = finder.castView((View) finder.findRequiredView(source, R.id.gege_version, "field 'mGegeVersion'"), R.id.gege_version, "field 'mGegeVersion'");
    // The privacy and protocol rows get only a click handler and no field, so unbind has nothing
    // of theirs to clear.
    view = finder.findRequiredView(source, R.id.txt_gege_privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_gege_ptotocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtCallServer = null;
    target.txtWx = null;
    target.mGegeVersion = null;
  }
}
