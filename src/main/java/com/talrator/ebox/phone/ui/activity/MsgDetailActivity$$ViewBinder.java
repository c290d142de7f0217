/*
 * Binds the title, time and content text views into MsgDetailActivity's fields, failing if an id
 * is missing from the layout.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class MsgDetailActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.MsgDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
        target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    }

    /**
     * Clears the three fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.txtTitle = null;
        target.txtTime = null;
        target.txtContent = null;
    }
}
