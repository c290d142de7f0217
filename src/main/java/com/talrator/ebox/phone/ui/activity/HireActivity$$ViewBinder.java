/*
 * Looks up four required views in the given source by id, casts each to its field's type and
 * assigns it to the matching field of the target activity; unbind later sets the same four fields
 * back to null. The string passed with each lookup names the field in the finder's error when a
 * view is missing or of the wrong type.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class HireActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.HireActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_empty_view, "field 'mTxtEmptyView'");
        target.mTxtEmptyView = finder.castView(view, R.id.txt_empty_view, "field 'mTxtEmptyView'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
        target.mFlRoot = finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the target's references to the views once it is unbound.
        target.mTxtEmptyView = null;
        target.mRvList = null;
        target.mFlRoot = null;
        target.mSwipeLayout = null;
    }
}
