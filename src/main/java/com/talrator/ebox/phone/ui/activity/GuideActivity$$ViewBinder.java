/*
 * Binds GuideActivity's view pager by resource id, and clears the reference again in unbind.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target._viewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field '_viewPager'"), R.id.view_pager, "field '_viewPager'");
  }

  @Override public void unbind(T target) {
    target._viewPager = null;
  }
}
