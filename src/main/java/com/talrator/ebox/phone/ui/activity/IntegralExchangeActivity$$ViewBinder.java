/*
 * Connects the points-exchange screen's views to IntegralExchangeActivity. The points text and the
 * record link both send clicks to onClick(View), which tells them apart by view id, and each
 * listener is debounced. The goods grid is bound as a field only.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class IntegralExchangeActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.IntegralExchangeActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.txt_integral, "field '_txtIntegral' and method 'onClick'");
		target._txtIntegral = finder.castView(view, R.id.txt_integral, "field '_txtIntegral'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.grid_view_exchange, "field '_gridView'");
		target._gridView = finder.castView(view, R.id.grid_view_exchange, "field '_gridView'");
		// The record link is bound only for its click and has no field, so unbind leaves it alone
		// and clears only two fields.
		view = finder.findRequiredView(source, R.id.txt_integral_record, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target._txtIntegral = null;
		target._gridView = null;
	}
}
