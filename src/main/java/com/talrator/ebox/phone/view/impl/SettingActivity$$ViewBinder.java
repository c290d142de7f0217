/*
 * Wires SettingActivity's clickable rows and logout button for ButterKnife. Each of the four views
 * found in bind gets a debouncing listener that passes the clicked view to target.onClick, which
 * tells them apart by id. Only three of them are kept in fields, and unbind clears exactly those
 * three.
 */
package com.talrator.ebox.phone.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single view variable is reused for every lookup, and each listener is attached right
        // after its own lookup, before the variable is overwritten.
        view = finder.findRequiredView(source, R.id.rl_modify, "field 'mRlModify' and method 'onClick'");
        target.mRlModify = finder.castView(view, R.id.rl_modify, "field 'mRlModify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onClick'");
        target.mRlAbout = finder.castView(view, R.id.rl_about, "field 'mRlAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_logout, "field 'mBtLogout' and method 'onClick'");
        target.mBtLogout = finder.castView(view, R.id.bt_logout, "field 'mBtLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cancellation row is bound only for clicks and has no field, so unbind has no entry
        // for it.
        view = finder.findRequiredView(source, R.id.rl_cancellation, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRlModify = null;
        target.mRlAbout = null;
        target.mBtLogout = null;
    }
}
