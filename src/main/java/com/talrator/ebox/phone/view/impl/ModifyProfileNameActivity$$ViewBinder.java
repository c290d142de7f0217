/*
 * Wires ModifyProfileNameActivity's views for ButterKnife. bind looks up the name field and the
 * commit button in the source, failing if either is missing, and sends button clicks through a
 * debouncing listener to target.onClick(). unbind nulls both fields so the activity no longer
 * holds them.
 */
package com.talrator.ebox.phone.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class ModifyProfileNameActivity$$ViewBinder<T extends ModifyProfileNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        // One lookup serves both the btnCommit field and its click listener, which is why the
        // description names both in case the view is missing.
        View view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etName = null;
        target.btnCommit = null;
    }
}
