/*
 * Binds the message screen's list, state layout and pull-to-refresh container into
 * MessageActivity's fields, failing if an id is absent from the layout. The refresh container is
 * looked up under the id content.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class MessageActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
        target.mStateLayout = finder.castView(view, R.id.state_layout, "field 'mStateLayout'");
        view = finder.findRequiredView(source, R.id.content, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.content, "field 'ptrFrameLayout'");
    }

    /**
     * Clears the three fields that bind set, so the activity stops referring to the views.
     */
    @Override
    public void unbind(T target) {
        target.mRvList = null;
        target.mStateLayout = null;
        target.ptrFrameLayout = null;
    }
}
