/*
 * Binds MyHireFragment's list, state layout and pull-to-refresh frame to their layout ids and
 * clears all three in unbind.
 */
package com.talrator.ebox.phone.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.ui.view.MultipStateLayout.MultiStateLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyHireFragment$$ViewBinder<T extends MyHireFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
    target.mStateLayout = finder.castView(view, R.id.state_layout, "field 'mStateLayout'");
    // The view with id content must stay a PtrFrameLayout, or castView fails when the fragment
    // binds.
    view = finder.findRequiredView(source, R.id.content, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.content, "field 'ptrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mRvList = null;
    target.mStateLayout = null;
    target.ptrFrameLayout = null;
  }
}
