/*
 * Binds HomeActivity's bottom navigation and root layout from source into the target's two fields,
 * throwing if either id is missing or holds a view of another type.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bottom_navigation, "field 'mBottomNavigation'");
        target.mBottomNavigation = finder.castView(view, R.id.bottom_navigation, "field 'mBottomNavigation'");
        view = finder.findRequiredView(source, R.id.activity_main, "field 'mActivityMain'");
        target.mActivityMain = finder.castView(view, R.id.activity_main, "field 'mActivityMain'");
    }

    /**
     * Nulls both fields, so the activity must not touch them after unbinding.
     */
    @Override public void unbind(T target) {
        target.mBottomNavigation = null;
        target.mActivityMain = null;
    }
}
