/*
 * Looks up each view the send-record screen needs by its resource id in the given source, casts
 * it, and stores it in the matching field of the target activity. unbind sets the same six fields
 * back to null. bind must run before the activity touches these fields, because they stay null
 * until then.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talrator.ebox.phone.R;

public class SMSSendRecordActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.SMSSendRecordActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every field goes through findRequiredView, so a layout without one of these ids fails right
    // here instead of leaving a null field behind. The quoted text names that field in the failure
    // message.
    view = finder.findRequiredView(source, R.id.crv_record, "field 'mCrvRecord'");
    target.mCrvRecord = finder.castView(view, R.id.crv_record, "field 'mCrvRecord'");
    view = finder.findRequiredView(source, R.id.content, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.content, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.txt_month, "field 'mTxtMonth'");
    target.mTxtMonth = finder.castView(view, R.id.txt_month, "field 'mTxtMonth'");
    view = finder.findRequiredView(source, R.id.txt_year, "field 'mTxtYear'");
    target.mTxtYear = finder.castView(view, R.id.txt_year, "field 'mTxtYear'");
    view = finder.findRequiredView(source, R.id.txt_sms_counts, "field 'mTxtSmsCounts'");
    target.mTxtSmsCounts = finder.castView(view, R.id.txt_sms_counts, "field 'mTxtSmsCounts'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    target.mRlTop = finder.castView(view, R.id.rl_top, "field 'mRlTop'");
  }

  @Override
  public void unbind(T target) {
    // After this the target must not use these fields again until bind runs once more.
    target.mCrvRecord = null;
    target.ptrFrameLayout = null;
    target.mTxtMonth = null;
    target.mTxtYear = null;
    target.mTxtSmsCounts = null;
    target.mRlTop = null;
  }
}
