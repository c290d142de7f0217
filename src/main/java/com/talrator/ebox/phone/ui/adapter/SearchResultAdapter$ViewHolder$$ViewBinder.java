/*
 * Binds a SearchResultAdapter.ViewHolder to its row view. bind finds each of the four views by
 * resource id and casts it into the matching holder field. unbind sets those same four fields back
 * to null, so the holder no longer points at the row's views.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class SearchResultAdapter$ViewHolder$$ViewBinder<T extends SearchResultAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if an id is missing from source, findRequiredView fails and uses
    // the quoted text to name the field, so the inflated row must contain all four ids.
    view = finder.findRequiredView(source, R.id.txt_delivery_time, "field 'txtDeliveryTime'");
    target.txtDeliveryTime = finder.castView(view, R.id.txt_delivery_time, "field 'txtDeliveryTime'");
    view = finder.findRequiredView(source, R.id.txt_delivery_code, "field 'txtDeliveryCode'");
    target.txtDeliveryCode = finder.castView(view, R.id.txt_delivery_code, "field 'txtDeliveryCode'");
    view = finder.findRequiredView(source, R.id.txt_delivery_status, "field 'txtDeliveryStatus'");
    target.txtDeliveryStatus = finder.castView(view, R.id.txt_delivery_status, "field 'txtDeliveryStatus'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rlRootView'");
    target.rlRootView = finder.castView(view, R.id.root_view, "field 'rlRootView'");
  }

  @Override public void unbind(T target) {
    target.txtDeliveryTime = null;
    target.txtDeliveryCode = null;
    target.txtDeliveryStatus = null;
    target.rlRootView = null;
  }
}
