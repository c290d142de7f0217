/*
 * Finds the required list and state layout views in the source by id, casts them and assigns them
 * to the target activity's two fields; unbind sets both back to null. Each description string
 * names the field in the finder's error when a view is missing.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class HireBoxListActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.HireBoxListActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
        target.mStateLayout = finder.castView(view, R.id.state_layout, "field 'mStateLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRvList = null;
        target.mStateLayout = null;
    }
}
