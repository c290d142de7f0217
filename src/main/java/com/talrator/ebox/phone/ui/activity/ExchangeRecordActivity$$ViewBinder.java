/*
 * Looks up the required list view by id in the given source, casts it into the activity's
 * _listView field, and clears that field again on unbind.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class ExchangeRecordActivity$$ViewBinder<T extends ExchangeRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_item_exchange_record, "field '_listView'");
        target._listView = finder.castView(view, R.id.list_item_exchange_record, "field '_listView'");
    }

    @Override
    public void unbind(T target) {
        target._listView = null;
    }

}
