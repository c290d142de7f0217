/*
 * Binds the address list screen's recycler view, pull-to-refresh container and add-address text to
 * the activity's fields. bind finds and casts each required view, and unbind nulls all three
 * again.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import com.talrator.ebox.phone.R;

public class AddressListActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.AddressListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.crv_record, "field 'mCrvRecord'");
        target.mCrvRecord = finder.castView(view, R.id.crv_record, "field 'mCrvRecord'");
        view = finder.findRequiredView(source, R.id.content, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.content, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.txt_add_address, "field 'mTxtAddAddress'");
        target.mTxtAddAddress = finder.castView(view, R.id.txt_add_address, "field 'mTxtAddAddress'");
    }

    @Override
    public void unbind(T target) {
        // Must clear the same fields that bind set, so the activity keeps no views after
        // unbinding.
        target.mCrvRecord = null;
        target.ptrFrameLayout = null;
        target.mTxtAddAddress = null;
    }
}
