/*
 * Connects the points-record list to IntegralRecordActivity: bind finds the required
 * pull-to-refresh list by id and casts it into _listView, and unbind clears it.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class IntegralRecordActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.IntegralRecordActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list_item_integral_record, "field '_listView'");
		target._listView = finder.castView(view, R.id.list_item_integral_record, "field '_listView'");
	}

	@Override
	public void unbind(T target) {
		target._listView = null;
	}
}
