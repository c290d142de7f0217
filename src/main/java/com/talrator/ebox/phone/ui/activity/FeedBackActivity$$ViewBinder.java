/*
 * Binds FeedBackActivity's text field and commit button by resource id and sends button clicks to
 * its commit method; unbind clears both references again.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.editTxtContent = finder.castView((View) finder.findRequiredView(source, R.id.editTxt_content, "field 'editTxtContent'"), R.id.editTxt_content, "field 'editTxtContent'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // Clicks go through a debouncing listener, so rapid repeat taps do not each call commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
  }

  /**
   * Nulls the fields set in bind so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.editTxtContent = null;
    target.btnCommit = null;
  }
}
