/*
 * Binds the recharge record screen's list and pull-to-refresh layout into the activity's fields by
 * resource id, and clears both fields again on unbind.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RechargeRecordActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.RechargeRecordActivity> implements ButterKnife.ViewBinder<T> {
    public RechargeRecordActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup passes a field description, which the finder uses when reporting an id that
        // is absent or a view of the wrong type.
        target.mCrvRecord = (CommonRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.crv_record, "field 'mCrvRecord'"), R.id.crv_record, "field 'mCrvRecord'");
        target.ptrFrameLayout = (PtrFrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.content, "field 'ptrFrameLayout'"), R.id.content, "field 'ptrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the activity stop holding its views after it is unbound.
        target.mCrvRecord = null;
        target.ptrFrameLayout = null;
    }
}
