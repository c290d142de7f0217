/*
 * Connects the transfer screen's views to AccountTurnActivity. bind finds each of eight views by
 * id in source and casts it into the matching activity field. For the commit button and the back
 * text it also installs a click listener that forwards to the activity's onClick. unbind sets the
 * same eight fields back to null but leaves the listeners on the views.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class AccountTurnActivity$$ViewBinder<T extends AccountTurnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when its id is absent, quoting the description in the
   * message, so the layout must contain all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mEtBalance = finder.castView((View) finder.findRequiredView(source, R.id.et_balance, "field 'mEtBalance'"), R.id.et_balance, "field 'mEtBalance'");
    target.mTvBalance = finder.castView((View) finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'"), R.id.tv_balance, "field 'mTvBalance'");
    target.mEtNumber = finder.castView((View) finder.findRequiredView(source, R.id.cet_other_phone, "field 'mEtNumber'"), R.id.cet_other_phone, "field 'mEtNumber'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    // The debouncing listener ignores a repeat click that comes before the previous one was
    // handled, so a double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlContent = finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'"), R.id.ll_content, "field 'mLlContent'");
    target.mTvSuccessHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_success_hint, "field 'mTvSuccessHint'"), R.id.tv_success_hint, "field 'mTvSuccessHint'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlSuccess = finder.castView((View) finder.findRequiredView(source, R.id.ll_success, "field 'mLlSuccess'"), R.id.ll_success, "field 'mLlSuccess'");
  }

  @Override public void unbind(T target) {
    target.mEtBalance = null;
    target.mTvBalance = null;
    target.mEtNumber = null;
    target.mBtnCommit = null;
    target.mLlContent = null;
    target.mTvSuccessHint = null;
    target.mTvBack = null;
    target.mLlSuccess = null;
  }
}
